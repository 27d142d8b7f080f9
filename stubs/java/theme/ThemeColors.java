// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package theme;

import android.graphics.Color;

public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getHeaderColor() {
        return Color.rgb(0xE0, 0xE0, 0xE0);
    }
}
