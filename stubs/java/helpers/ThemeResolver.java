// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

import android.content.Context;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static int getThemeId(Context context) {
        return 0;
    }
}
