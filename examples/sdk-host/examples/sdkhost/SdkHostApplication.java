package examples.sdkhost;

import android.app.Application;

/**
 * Example host: a banking app of its own that embeds the Card App as an SDK. Its Application is not the Card App's,
 * so the Card App runs in SDK mode inside it.
 */
public class SdkHostApplication extends Application {
}
