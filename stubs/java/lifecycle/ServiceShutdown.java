// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package lifecycle;

public final class ServiceShutdown {
    private ServiceShutdown() {
    }

    public static void shutdownAll() {
    }
}
