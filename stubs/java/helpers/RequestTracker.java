// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

public final class RequestTracker {
    private static final RequestTracker instance = new RequestTracker();
    private int sent;
    private int completed;

    public static RequestTracker getInstance() {
        return instance;
    }

    public void clearCompleted() {
        completed = 0;
    }

    public void resetCounters() {
        sent = 0;
        completed = 0;
    }

    public void stop() {
        resetCounters();
    }
}
