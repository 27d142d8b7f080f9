// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package cache;

public final class CacheManager {
    private static boolean enabled = true;

    private CacheManager() {
    }

    public static void setEnabled(boolean enabled) {
        CacheManager.enabled = enabled;
    }
}
