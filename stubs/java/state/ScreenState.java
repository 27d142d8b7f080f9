// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package state;

public final class ScreenState {
    private static boolean locked;

    private ScreenState() {
    }

    public static boolean isLocked() {
        return locked;
    }
}
