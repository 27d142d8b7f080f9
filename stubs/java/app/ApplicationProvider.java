// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package app;

import android.content.Context;

public final class ApplicationProvider {
    private static Context context;

    private ApplicationProvider() {
    }

    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
