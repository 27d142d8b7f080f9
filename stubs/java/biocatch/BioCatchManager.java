// Stand-in for the BioCatch behavioural-biometrics SDK (not on Maven Central): the members the banking library calls.
package biocatch;

public enum BioCatchManager {
    INSTANCE;

    private String sessionId;
    private String context;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /** Sends the collected behaviour data; the stand-in collects none. */
    public void flush() {
    }
}
