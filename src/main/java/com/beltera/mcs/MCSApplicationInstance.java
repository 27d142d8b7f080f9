package com.beltera.mcs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The Application: runs the start-up body once, and keeps the process-wide state that the screens,
 * services and workers ask for (the application context, the screen in front, whether the app is in
 * the background, whether the user's session is active).
 */
public class MCSApplicationInstance extends Application {

    public enum PayPalActivityState {
        ACTIVE,
        INACTIVE
    }

    public static final String TAG = MCSApplicationInstance.class.getSimpleName();

    private static MCSApplicationInstance instance;

    private static Context appContext;

    private static boolean initialized;

    private static boolean active;

    private static Activity currentActivity;

    private static Fragment currentFragment;

    private static int startedActivities;

    private static PayPalActivityState payPalActivityState = PayPalActivityState.INACTIVE;

    private static final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            currentFragment = f;
        }
    };

    private static final Application.ActivityLifecycleCallbacks screenTracking = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (startedActivities++ == 0) {
                // Back in the foreground: the session is active while a signed-in user is kept.
                setActive(com.beltera.mcs.model.MCSUserModel.getSharedInstance(activity).getUniqueSubscriberCredentials() != null);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            currentActivity = activity;
            if (activity instanceof com.beltera.mcs.views.PaypalPushProvisioningActivity) {
                payPalActivityState = PayPalActivityState.ACTIVE;
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (activity instanceof com.beltera.mcs.views.PaypalPushProvisioningActivity) {
                payPalActivityState = PayPalActivityState.INACTIVE;
            }
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initialize(this);
    }

    /**
     * Runs the start-up body once per process: from the Application, from a host app that runs the card app as an
     * SDK, or from a worker that starts the process cold. The screens are tracked on whichever Application runs.
     */
    public static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext();
        if (application != appContext && application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(screenTracking);
        }
        appContext = application;
        if (!initialized) {
            initialized = true;
            ImageLoaderProvider.getInstance().initialize(appContext);
        }
    }

    public static MCSApplicationInstance getInstance() {
        return instance;
    }

    public static MCSApplicationInstance getApplicationInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getCachedContext() {
        return appContext;
    }

    public static Context b() {
        return appContext;
    }

    public static Context d() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The fragment screen that was resumed last. */
    public static Fragment current() {
        return currentFragment;
    }

    public static Fragment getActiveScreen() {
        return currentFragment;
    }

    public static boolean isAppInBackground() {
        return startedActivities == 0;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isLoggedIn() {
        return active;
    }

    public static PayPalActivityState getPayPalActivityState() {
        return payPalActivityState;
    }

    /** Marks whether the user is away linking a PayPal account, which a deep link back then continues. */
    public static void setPayPalActivityState(PayPalActivityState state) {
        payPalActivityState = state;
    }
}
