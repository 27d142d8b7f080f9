// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

public class FISpecificConfiguration {
    private final AppRatings appRatings = new AppRatings();

    public AppRatings getAppRatings() {
        return appRatings;
    }

    public static class AppRatings {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
