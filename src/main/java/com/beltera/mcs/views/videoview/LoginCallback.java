/*
 * Turns the outcome of a login state submission into flag changes and navigation on the
 * VideoViewFragment that started it. VideoViewFragment.onData creates this callback through
 * LoginStateHelper.submitState. Every branch first marks the fragment's flags as onboarded. A
 * state change then stores the intent to open next and re-checks the status UI. A failure either
 * opens the account-disabled screen or hands the data back and pauses the video, and completion
 * clears the supported flag and moves on to the click-to-call lookup or the provisioning check.
 */
package com.beltera.mcs.views.videoview;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.login.LoginIntentFactory;
import com.beltera.mcs.login.LoginStateHelper;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.account.AccountDisabledActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;

import java.util.Map;

class LoginCallback implements LoginStateHelper.StateCallback {
    final VideoViewFragment fragment;
    /**
     * The same map that was submitted; onFailure passes it back to the fragment when the
     * disabled-account branch does not apply.
     */
    final Map data;

    LoginCallback(VideoViewFragment fragment, Map data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onStateChanged(State state, McsResponseStatus status) {
        VideoViewFragment.getLogger(fragment).logMessage("", StringDecoder.decode("", 6));
        // Setting onboarded and supported with a non-null next intent satisfies
        // checkProvisioningFlags, except for registered, which resetVideo sets when the video
        // ends.
        VideoViewFragment.VideoFlags.setOnboarded(VideoViewFragment.getFlags(fragment), true);
        VideoViewFragment.VideoFlags.setSupported(VideoViewFragment.getFlags(fragment), true);
        VideoViewFragment.VideoFlags.setNextIntent(VideoViewFragment.getFlags(fragment), LoginIntentFactory.buildLoginIntent(fragment.getActivity(), state, null));
        VideoViewFragment.applyFlags(fragment, VideoViewFragment.getFlags(fragment));
    }

    @Override
    public void onFailure(McsResponseStatus status) {
        VideoViewFragment.getLogger(fragment).logMessage("", StringLookup.decode(162, ""));
        VideoViewFragment.VideoFlags.setOnboarded(VideoViewFragment.getFlags(fragment), true);
        // The disabled-account path needs the feature switch, SDK navigation and a matching
        // message code all at once; any other failure takes the else branch.
        if (OnDotAppUtils.isFeatureEnabled() && CardAppSDK.isNavigationSupported() && StringLookup.decode(1947, "").equalsIgnoreCase(status.getMessageCode())) {
            fragment.startActivity(AccountDisabledActivity.newIntent(fragment.getContext()));
            LandingPageDecider.reset();
            // Stopping playback and clearing the prepared listener keeps onVideoPrepared from
            // firing later and starting another login request after the screen has been left.
            if (VideoViewFragment.getVideoView(fragment) != null && VideoViewFragment.getVideoView(fragment).isPlaying()) {
                VideoViewFragment.getVideoView(fragment).stopPlayback();
                VideoViewFragment.getVideoView(fragment).setOnPreparedListener(null);
            }
        } else {
            // dispatchData sends the map to the base fragment's onData, not to VideoViewFragment's
            // override, so it is not submitted a second time.
            fragment.dispatchData(data);
            fragment.pauseVideo();
        }
    }

    @Override
    public void onCompleted() {
        VideoViewFragment.getLogger(fragment).logMessage("", StringLookup.decode(3, ""));
        VideoViewFragment.VideoFlags.setOnboarded(VideoViewFragment.getFlags(fragment), true);
        // With supported false, checkProvisioningFlags can only pass through needsLogin, which
        // proceedToNextScreen sets later on the provisioning path.
        VideoViewFragment.VideoFlags.setSupported(VideoViewFragment.getFlags(fragment), false);
        if (ClickToCallManager.getInstance().isEnabled(fragment.getActivity())) {
            fragment.getClickToCallNumbers();
        } else {
            VideoViewFragment.triggerNavigation(fragment);
        }
        // Runs on both branches, after the click-to-call or provisioning step has started.
        fragment.getApiKeyDetails();
    }
}
