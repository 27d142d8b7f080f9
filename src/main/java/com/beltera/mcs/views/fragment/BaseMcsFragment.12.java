package com.beltera.mcs.views.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.AccountManagement;
import com.beltera.mcs.views.AppHelpMenuActivity;
import com.beltera.mcs.views.AppSettingsActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.DepositCheckRecentList;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.WebViewActivity;
import dispatch.Dispatch;

public abstract class BaseMcsFragment extends Fragment implements Dispatch.Callback, RequestListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {
    Intent openApp;
    protected Resources resources;
    boolean isOtherTransaction = false;
    boolean hasCard = false;

    public boolean openDrawerOption(int menuItemId) {
        closeDrawer();
        if (menuItemId == R.id.item_home) {
            if (getActivity() instanceof LandingScreenActivity) {
                return true;
            }
            if (getActivity() instanceof CardDetailFragmentActivity && ((CardDetailFragment) this).isHomeView && !hasCard) {
                return true;
            }

            if (!PreferenceListStore.getInstance(getActivity()).isFeatureSupported(StringDecoder.decode("", -4 + 26))) {
                if (PreferenceListStore.getInstance(getActivity()).isFeatureSupported(StringDecoder.decode("", 444 / 94))
                        && getActivity() instanceof CardDetailFragmentActivity) {
                    return true;
                }
            }
            Intent landingIntent = OnDotAppUtils.getHomeIntent(getContext());
            landingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(landingIntent);
        } else if (menuItemId == R.id.item_transactions) {
            if (getActivity() instanceof TransactionActivity && !isOtherTransaction) {
                closeDrawer();
                Intent intent = new Intent(StringDecoder.decode("", 20));
                intent.setPackage(getContext().getPackageName());
                getActivity().sendBroadcast(intent, getContext().getPackageName() + StringDecoder.decode("", 1015));
                return true;
            }
            Intent intent = new Intent(getActivity(), TransactionActivity.class);
            startActivity(intent);
            if (getActivity() instanceof TransactionActivity) {
                finish();
            }

        } else if (menuItemId == R.id.item_find_us) {
            findUs(1);
        } else if (menuItemId == R.id.item_contact_us) {
            if (getActivity() instanceof ContactUs) {
                return true;
            }
            showContactUs(true);
        } else if (menuItemId == R.id.item_legal_and_help) {
            if (getActivity() instanceof AppHelpMenuActivity) {
                return true;
            }
            if (getActivity() instanceof WebViewActivity) {
                finish();
                return true;
            }
            Intent legalAndHelpIntent = new Intent(getActivity(), AppHelpMenuActivity.class);
            startActivity(legalAndHelpIntent);
        } else if (menuItemId == R.id.item_manage_portfolio) {
            if (getActivity() instanceof AccountManagement) {
                return true;
            }
            Intent managePortIntent = new Intent(getActivity(), AccountManagement.class);
            startActivity(managePortIntent);

        } else if (menuItemId == R.id.item_settings) {
            if (getActivity() instanceof AppSettingsActivity) {
                return true;
            }
            Intent appSettings = new Intent(getActivity(), AppSettingsActivity.class);
            startActivity(appSettings);
        } else if (menuItemId == R.id.item_parentAppName_value) {

            String packageName = getString(R.string.app_parentAppPackageName_value);
            if (isAppInstalled(packageName)) {
                boolean isUniversalLinkingEnabled = resources.getBoolean(R.bool.isUniversalLinkEnabledForParentApp);
                String uniVersallink = resources.getString(R.string.app_parentApp_universal_link);

                // Prefer the universal link; fall back to the parent app's launch intent if nothing handles it
                if (isUniversalLinkingEnabled && !TextUtils.isEmpty(uniVersallink)) {
                    StringBuilder universalLinkUrlBuilder = new StringBuilder();
                    universalLinkUrlBuilder.append(uniVersallink);
                    universalLinkUrlBuilder.append(StringDecoder.decode("", 29 * 47));
                    universalLinkUrlBuilder.append(MCSUserModel.getSharedInstance(getContext()).getPageRef());
                    universalLinkUrlBuilder.append(StringDecoder.decode("", 39 + 15));
                    universalLinkUrlBuilder.append(PushNavHander.getSharedInstance(getApplicationContext()).isLogoutWhileNavigating());
                    String universalLinkUrl = universalLinkUrlBuilder.toString();

                    if (getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                        StringBuilder autoRedirectUrlBuilder = new StringBuilder();
                        autoRedirectUrlBuilder.append(universalLinkUrl);
                        autoRedirectUrlBuilder.append(StringDecoder.decode("", 6));
                        autoRedirectUrlBuilder.append(StringDecoder.decode("", 94 + 24));
                        autoRedirectUrlBuilder.append(StringDecoder.decode("", 324 / 60));
                        autoRedirectUrlBuilder.append(OnDotAppUtils.getDeviceId(getContext()));
                        universalLinkUrl = autoRedirectUrlBuilder.toString();

                        String targetPage = getString(R.string.app_targetPage_parameter_value);
                        if (targetPage.length() > 0) {
                            StringBuilder targetPageBuilder = new StringBuilder();
                            targetPageBuilder.append(universalLinkUrl);
                            targetPageBuilder.append(StringDecoder.decode("", 194));
                            targetPageBuilder.append("");
                            targetPageBuilder.append(getString(R.string.app_targetPage_parameter_value));
                            universalLinkUrl = targetPageBuilder.toString();
                        }
                    } else {
                        StringBuilder deviceIdBuilder = new StringBuilder();
                        deviceIdBuilder.append(universalLinkUrl);
                        deviceIdBuilder.append(StringDecoder.decode("", 45));
                        deviceIdBuilder.append(OnDotAppUtils.getDeviceId(getContext()));
                        universalLinkUrl = deviceIdBuilder.toString();
                    }

                    openApp = new Intent(StringDecoder.decode("", 885), Uri.parse(universalLinkUrl));
                    if (openApp.resolveActivity(getApplicationContext().getPackageManager()) == null) {
                        openApp = getActivity().getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                    }
                } else {
                    openApp = getActivity().getPackageManager()
                            .getLaunchIntentForPackage(packageName);
                }

                if (getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                    openApp.putExtra(StringDecoder.decode("", 106 + -85), "");
                    openApp.putExtra(StringDecoder.decode("", 115 + -3), OnDotAppUtils.getDeviceId(getContext()));
                    String targetPage = getString(R.string.app_targetPage_parameter_value);
                    if (targetPage.length() > 0) {
                        openApp.putExtra(StringDecoder.decode("", 63 * 11), getString(R.string.app_targetPage_parameter_value));
                    }
                } else {
                    openApp.putExtra(StringDecoder.decode("", 110 + 25), OnDotAppUtils.getDeviceId(getContext()));
                }
                openApp.putExtra(StringDecoder.decode("", 63 + 43), MCSUserModel.getSharedInstance(getContext()).getPageRef());
                openApp.putExtra(StringDecoder.decode("", 1155), PushNavHander.getSharedInstance(getApplicationContext()).isLogoutWhileNavigating());
                openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(openApp);
                pringLogForParam(openApp);
            } else {
                OnDotDialogUtils.showDialog(getContext(), new GooglePlayIntentHandler(this), getString(R.string.app_appName_value), String.format(getString(R.string.message_install_from_google_play), new Object[]{getString(R.string.app_parentAppName_value)})
                        , getString(R.string.install), null, null);
            }
        } else if (menuItemId == R.id.item_logout) {
            handleLogout(true, false, null, null);
        } else if (menuItemId == R.id.item_deposit_check) {
            if (getActivity() instanceof DepositCheckRecentList) {
                return true;
            }
            startActivity(new Intent(getContext(), DepositCheckRecentList.class));
        } else if (menuItemId == R.id.item_get_new_card) {
            startDcsJourney();
        }

        return menuItemId != -1;
    }

}
