/*
 * Shows a one-message screen whose text is the app name, a space, then the version from
 * OnDotApiUtils.getAppVersion.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotApiUtils;

public class AppInfo extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_info_title), getString(R.string.app_appName_value) + " " + OnDotApiUtils.getAppVersion(this));
    }
}
