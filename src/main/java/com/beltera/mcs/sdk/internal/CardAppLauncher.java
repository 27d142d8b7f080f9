/*
 * Lazily creates one shared launcher, guarded by synchronized getInstance. Its launcherType starts
 * as CARD_APP and is switched to SDK by successful SDK initialization. launch opens the landing
 * page from whatever context it is given. openLaunchedScreen opens the card detail activity, using
 * the parameters held by CardAppLaunchState as extras.
 */
package com.beltera.mcs.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.helper.CardAppLaunchState;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.LandingPageActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Keeps how the Card App was launched (as the app itself or from a host app through the SDK) and opens its screens:
 * the first screen when the host launches it, the card screen when a launch is asked for through
 * {@link CardAppLaunchState}.
 */
public class CardAppLauncher {

    private static CardAppLauncher instance;
    private LauncherType launcherType = LauncherType.CARD_APP;

    private CardAppLauncher() {
    }

    public static synchronized CardAppLauncher getInstance() {
        if (instance == null) {
            instance = new CardAppLauncher();
        }
        return instance;
    }

    public LauncherType getLauncherType() {
        return launcherType;
    }

    public void setLauncherType(LauncherType launcherType) {
        this.launcherType = launcherType;
    }

    public void launch(Context context) {
        Intent intent = new Intent(context, LandingPageActivity.class);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it; an Activity context starts the
        // landing page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openLaunchedScreen() {
        Context context = MCSApplicationInstance.getContext();
        Intent intent = new Intent(context, CardDetailFragmentActivity.class);
        // The flag is always added because the application context is never an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CardAppScreenParams screenParams = CardAppLaunchState.getInstance().getScreenParams();
        // With no stored parameters, the activity opens with no extras.
        if (screenParams != null) {
            for (Map.Entry<String, Object> param : screenParams.getIntentParams().entrySet()) {
                Object value = param.getValue();
                // Parcelable is tested first, so a value implementing both interfaces uses the
                // Parcelable overload. A null value is stored as a null Serializable extra, and
                // values of neither type are left out. For example, a Bundle goes in as Parcelable
                // and a String as Serializable.
                if (value instanceof Parcelable) {
                    intent.putExtra(param.getKey(), (Parcelable) value);
                } else if (value == null || value instanceof Serializable) {
                    intent.putExtra(param.getKey(), (Serializable) value);
                }
            }
        }
        context.startActivity(intent);
    }

    public enum LauncherType {
        CARD_APP,
        SDK
    }

    public interface CardAppLaunchCallback {
        void onLaunch();
    }
}
