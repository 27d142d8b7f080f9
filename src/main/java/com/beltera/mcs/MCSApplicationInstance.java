/*
 * Keeps process-wide state in static fields: the application context, the current activity and
 * fragment, a started-activity count, a logged-in flag and the PayPal push provisioning screen
 * state. initialize stores the context and registers screenTracking, which updates that state from
 * activity events and attaches fragmentCallbacks to each FragmentActivity. Getters only read the
 * fields, so they return null or defaults until the matching events have been seen.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class MCSApplicationInstance extends Application {

    public enum PayPalActivityState {
        ACTIVE,
        INACTIVE
    }

    public static final String TAG = MCSApplicationInstance.class.getSimpleName();

    /**
     * Set only in onCreate, so it stays null when initialize is called by a host app whose own
     * Application runs instead.
     */
    private static MCSApplicationInstance instance;

    private static Context appContext;

    private static boolean initialized;

    private static boolean active;

    private static Activity currentActivity;

    private static Fragment currentFragment;

    /**
     * Activities between onStart and onStop, counted from registration onward.
     */
    private static int startedActivities;

    private static PayPalActivityState payPalActivityState = PayPalActivityState.INACTIVE;

    /**
     * One shared instance, registered recursively on each FragmentActivity, so child fragments
     * also become currentFragment when they resume.
     */
    private static final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            currentFragment = f;
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // Clears only if this fragment is still current, so a destroy arriving after another
            // fragment resumed does not erase the newer one.
            if (currentFragment == f) {
                currentFragment = null;
            }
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
            // Post-increment tests the old count, so only a start from 0 refreshes the logged-in
            // flag: 0 to 1 does, 1 to 2 does not; Android starts the next activity before stopping
            // the last, so screen changes keep the count above 0.
            if (startedActivities++ == 0) {
                setActive(com.beltera.mcs.model.MCSUserModel.getSharedInstance(activity).getUniqueSubscriberCredentials() != null);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // Also set on resume, so returning to an earlier activity makes it current again.
            currentActivity = activity;
            // The PayPal state turns ACTIVE on resume and back to INACTIVE only on destroy, so it
            // stays ACTIVE while that screen is paused or stopped.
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
     * Once per process: from the Application, from a host app that runs the card app as an SDK, or from a worker that
     * starts the process cold.
     */
    public static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext();
        // Registers only when the application context differs from the stored one, so repeated
        // calls with the same Application register the callbacks once.
        if (application != appContext && application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(screenTracking);
        }
        appContext = application;
        // Image loader setup runs on the first call only; later calls just refresh appContext.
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

    public static boolean isInitialized() {
        return initialized;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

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

    /**
     * The lifecycle callbacks overwrite this on the next resume or destroy of the PayPal screen.
     */
    public static void setPayPalActivityState(PayPalActivityState state) {
        payPalActivityState = state;
    }
}
