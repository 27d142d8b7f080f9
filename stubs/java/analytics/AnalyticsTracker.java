// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package analytics;

import android.app.Activity;
import android.util.Log;

public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    private AnalyticsTracker() {
    }

    public static void attach(Activity activity) {
        Log.d(TAG, "attach " + activity.getClass().getSimpleName());
    }

    public static void detach() {
        Log.d(TAG, "detach");
    }

    public static void trackLogout(Activity activity) {
        Log.d(TAG, "logout");
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void setLoginState(String loginState) {
        Log.d(TAG, "login state " + loginState);
    }

    public static void setMobileAppRequired(boolean required) {
        Log.d(TAG, "mobile app required " + required);
    }
}
