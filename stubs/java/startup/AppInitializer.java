// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package startup;

import android.app.Application;

public final class AppInitializer {
    private AppInitializer() {
    }

    public static void reset(Application application) {
    }
}
