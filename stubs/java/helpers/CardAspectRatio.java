// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

public enum CardAspectRatio {
    INSTANCE;

    /** "2:1" gives 0.5, the height for a width of 1. */
    public double toHeightRatio(String aspectRatio) {
        String[] parts = aspectRatio.split(":");
        return Double.parseDouble(parts[1]) / Double.parseDouble(parts[0]);
    }
}
