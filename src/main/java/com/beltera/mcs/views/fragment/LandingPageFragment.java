package com.beltera.mcs.views.fragment;

/**
 * The pre-sign-in page's part that BaseMcsFragment runs: its landing page branches (passcode on start,
 * the start-up requests, force upgrade) and the bottom bar's handler. LandingPageActivity hosts it and
 * shows the page itself.
 */
public class LandingPageFragment extends BaseMcsFragment {

    /** The requests of the landing page, as when the app comes back from the background. */
    @Override
    public void requestData() {
        callRequiredApisOnAppResumeFromBackground(false);
    }

    /** The page is shown by LandingPageActivity. */
    @Override
    public void buildUserInterface() {
    }
}
