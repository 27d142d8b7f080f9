// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clear() {
    }
}
