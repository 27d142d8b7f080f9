// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package lifecycle;

/** Stops the host app's background services at logout. */
public final class ServiceShutdown {
    private ServiceShutdown() {
    }

    public static void shutdownAll() {
    }
}
