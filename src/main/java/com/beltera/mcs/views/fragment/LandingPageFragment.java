/*
 * A fragment that builds no views of its own and, when asked for data, only calls the shared
 * resume-from-background request routine with false.
 */
package com.beltera.mcs.views.fragment;

public class LandingPageFragment extends BaseMcsFragment {

    @Override
    public void requestData() {
        callRequiredApisOnAppResumeFromBackground(false);
    }

    /** The page is shown by LandingPageActivity. */
    @Override
    public void buildUserInterface() {
    }
}
