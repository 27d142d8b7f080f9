// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

import android.app.Activity;
import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static Context getThemedContext(Activity activity) {
        return activity;
    }

    public static boolean isFullScreenEnabled() {
        return false;
    }
}
