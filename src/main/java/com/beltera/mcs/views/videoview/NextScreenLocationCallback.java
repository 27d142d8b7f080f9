/*
 * Handles the result of a location lookup by choosing the next screen's intent. Each outcome
 * stores the intent in the fragment's flags, marks the video as played, then applies the flags
 * back to the fragment. That order lets the applied flags already hold the new intent.
 */
package com.beltera.mcs.views.videoview;

import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.utils.subscriberlocation.SubscriberLocationHelper;
import com.beltera.mcs.views.OnboardingSetupScreeen;
import com.beltera.mcs.views.LoginFingerprint;

import java.util.Map;

class NextScreenLocationCallback implements SubscriberLocationHelper.LocationResultCallback {
    final VideoViewFragment fragment;
    final LandingPageDecider.NextPage page;
    final boolean forward;

    NextScreenLocationCallback(VideoViewFragment fragment, LandingPageDecider.NextPage nextPage, boolean forward) {
        this.fragment = fragment;
        this.page = nextPage;
        this.forward = forward;
    }

    /**
     * A fragment opened from an intent always goes to LoginFingerprint with two extras set to
     * true. Otherwise the intent is built from the stored next page and direction.
     */
    @Override
    public void onLocationReady() {
        if (VideoViewFragment.isLaunchedFromIntent(fragment))
            VideoViewFragment.VideoFlags.setNextIntent(VideoViewFragment.getFlags(fragment), new Intent(fragment.getActivity(), LoginFingerprint.class).putExtra(StringLookup.decode(851, ""), true).putExtra(StringLookup.decode(693, ""), true));
        else
            VideoViewFragment.VideoFlags.setNextIntent(VideoViewFragment.getFlags(fragment), VideoViewFragment.buildNextIntent(fragment, page, forward));
        VideoViewFragment.VideoFlags.setPlayed(VideoViewFragment.getFlags(fragment), true);
        VideoViewFragment.applyFlags(fragment, VideoViewFragment.getFlags(fragment));
    }

    /**
     * Forwards received data to the fragment unchanged.
     */
    @Override
    public void onDataReceived(Map<String, Object> data) {
        fragment.onData(data);
    }

    /**
     * Without a location, the next screen is always the onboarding setup screen, with its extra
     * set to false, whatever page was stored.
     */
    @Override
    public void onLocationMissing() {
        Intent intent = new Intent(fragment.getActivity(), OnboardingSetupScreeen.class).putExtra(StringLookup.decode(-81, ""), false);
        VideoViewFragment.VideoFlags.setNextIntent(VideoViewFragment.getFlags(fragment), intent);
        VideoViewFragment.VideoFlags.setPlayed(VideoViewFragment.getFlags(fragment), true);
        VideoViewFragment.applyFlags(fragment, VideoViewFragment.getFlags(fragment));
    }
}
