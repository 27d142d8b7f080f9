package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import callbacks.CallbackHost;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.interfaces.OnTouchOutsideListener;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.interfaces.ViewActionListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TellMeMore;
import com.beltera.mcs.widgets.CustomDialog;
import com.beltera.mcs.widgets.CustomInputDialog;
import java.util.ArrayList;

public abstract class BaseMcsFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener, RequestListener, CardIssuanceListener, CallbackHost.Callback,
        ActivityResultHelper.ResultListener {

    //For fingerSensorAuth
    protected String biometricText;
    CustomDialog blockingMsgDialog;
    CustomInputDialog blockingMsgDialogWithInput;
    private boolean isOtherAppLaunched = false;
    private NavigationView navigationView;
    private View mTouchOutsideView;
    private OnTouchOutsideListener mOnTouchOutsideViewListener;
    private LocationToggleListener myLocationToggleListener;
    protected static boolean appIsCompanionAppEnabled;
    protected AppLogger logger = new AppLogger();


    public void setDataDrawer() {
        Context context = getContext();
        if (context == null)
            return;
        try {
            if (navigationView != null) {
                navigationView.setNavigationItemSelectedListener(this);
                Menu menu = navigationView.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.getItemId() == R.id.item_home) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.home_link));
                    } else if (menuItem.getItemId() == R.id.item_transactions) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.transaction_link));
                    } else if (menuItem.getItemId() == R.id.item_deposit_check) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.deposit_check_link));
                    } else if (menuItem.getItemId() == R.id.item_get_new_card) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.get_new_card_link));
                    } else if (menuItem.getItemId() == R.id.item_find_us) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.find_us_link));
                    } else if (menuItem.getItemId() == R.id.item_contact_us) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.contact_us_link));
                    } else if (menuItem.getItemId() == R.id.item_legal_and_help) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.legal_and_help_link));
                    } else if (menuItem.getItemId() == R.id.item_manage_portfolio) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.show_hide_cards_link));
                    } else if (menuItem.getItemId() == R.id.item_settings) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.settings_link));
                    } else if (menuItem.getItemId() == R.id.item_parentAppName_value) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.mobile_banking_link));
                    } else if (menuItem.getItemId() == R.id.item_logout) {
                        MenuItemCompat.c(menuItem,
                                getString(R.string.logout_link));
                    } else if (menuItem.getItemId() == R.id.item_title) {
                        MenuItemCompat.c(menuItem,
                                menuItem.getTitle());
                    }

                    if (menuItem.getItemId() == R.id.item_title) {
                        SpannableString s = new SpannableString(menuItem.getTitle());

                        if (Integer.parseInt("") != 0) {
                            s = null;
                        } else {
                            s.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.text_menu_title), 0, menuItem.getTitle().length(), 33);
                        }
                        menuItem.setTitle(s);
                    }

                    // Hide the entries whose features are not enabled
                    boolean isEnabled = true;
                    if (menuItem.getItemId() == R.id.item_parentAppName_value) {
                        isEnabled = (appIsCompanionAppEnabled);
                    } else if (menuItem.getItemId() == R.id.item_deposit_check) {
                        isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                                .isFeatureSupported(StringLookup.decode(76 - 65, "")));
                    } else if (menuItem.getItemId() == R.id.item_get_new_card) {
                        isEnabled = DcsManager.getInstance().isCardIssuanceAvailable(getContext());
                    } else if (menuItem.getItemId() == R.id.item_find_us) {
                        isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                                .isFeatureSupported(StringLookup.decode(59 - 1, "")))
                                || (PreferenceListStore.getInstance(getApplicationContext())
                                .isFeatureSupported(StringLookup.decode(17 - 16, "")));
                    } else if (menuItem.getItemId() == R.id.item_contact_us) {
                        isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                                .isFeatureSupported(StringLookup.decode(342 / 86, "")));
                    } else if (menuItem.getItemId() == R.id.item_manage_portfolio) {
                        isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                                .isFeatureSupported(StringLookup.decode(72 + 29, "")));
                    }

                    menuItem.setVisible(isEnabled);
                }
            }

        } catch (BaseFragment$IOException e) {
        }
    }


    public void showBottomBar(boolean show) {
    }

    public void setFlagForOtherAppLaunched() {
        if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getData() != null) {

            isOtherAppLaunched = true;
        } else if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getExtras() != null) {
            if (BaseMcsFragment.this.getIntent().getExtras().getString(StringDecoder.decode("", 51 * 39)) != null) {
                isOtherAppLaunched = true;
            }
        }
        if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getExtras() != null) {
            if (BaseMcsFragment.this.getIntent().getExtras().getString(StringDecoder.decode("", 59 + 24)) != null) {
                isOtherAppLaunched = true;
            }
        }

        if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getExtras() != null) {
            if (BaseMcsFragment.this.getIntent().getExtras().getString(StringDecoder.decode("", 15 * 19)) != null) {
                isOtherAppLaunched = true;
            }
        }
    }

    public void setFocusOnEditText() {

    }

    public void setMyLocationToggleListener(LocationToggleListener myLocationToggleListener) {
        try {
            this.myLocationToggleListener = myLocationToggleListener;
        } catch (BaseFragment$IOException e) {
        }
    }

    public void setOnTouchOutsideViewListener(View view, OnTouchOutsideListener onTouchOutsideViewListener) {
        try {
            mTouchOutsideView = view;
            mOnTouchOutsideViewListener = onTouchOutsideViewListener;
        } catch (BaseFragment$IOException e) {

        }
    }

    public void setProgressBarVisibility(int visibility, int visibilityBottom, int state, String messageText) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setProgressVisibility(visibility, visibilityBottom, state, messageText);
    }

    public void setResult(int mode, Intent data) {
        try {
            getActivity().setResult(mode, data);
        } catch (BaseFragment$IOException e) {
        }
    }

    public void setVisibility(boolean isVisible, View view) {

        if (view == null) {
            return;
        }

        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void showAddtionalTips(ArrayList<Tip> tips) {
        try {
            Intent intent = new Intent(getContext(), TellMeMore.class);

            if (Integer.parseInt("") == 0) {
                intent.putExtra(StringDecoder.decode("", 70 / 2), tips);
            } else {
                intent = null;
            }
            startActivity(intent);
        } catch (BaseFragment$IOException e) {
        }
    }

    public void showAlertToEnableGPS(Activity activity) {
        LocationRequest locationRequest = LocationRequest.create();
        int i = 0;
        String s = "";
        if (Integer.parseInt("") == 0) {
            locationRequest.setPriority(100);
            s = "";
            i += 15;
        } else {
            i += 7;
        }
        if (Integer.parseInt(s) == 0) {
            locationRequest.setInterval(10000);
            i += 14;
            s = "";
        } else {
            i += 4;
        }
        if (Integer.parseInt(s) == 0) {
            locationRequest.setFastestInterval(5000);
            i += 14;
            s = "";
        } else {
            i += 6;
        }
        LocationSettingsRequest.Builder builder = null;
        if (Integer.parseInt(s) == 0) {
            builder = new LocationSettingsRequest.Builder();
            i += 13;
            s = "";
        } else {
            i += 13;
        }
        if (Integer.parseInt(s) == 0) {
            builder = builder.addLocationRequest(locationRequest);
            i += 5;
            s = "";
        } else {
            i += 12;
        }
        if (Integer.parseInt(s) == 0) {
            builder.setAlwaysShow(true);
            i += 13;
        } else {
            i += 13;
        }
        Context context = null;
        if (Integer.parseInt(s) == 0) {
            context = getContext();
            i += 10;
        } else {
            i += 9;
        }
        SettingsClient settingsClient = null;
        LocationSettingsRequest locationSettingsRequest = null;
        if (Integer.parseInt(s) == 0) {
            settingsClient = LocationServices.getSettingsClient(context);
            locationSettingsRequest = builder.build();
        }
        settingsClient.checkLocationSettings(locationSettingsRequest).addOnCompleteListener(task1 -> resolveApiFailure(activity, task1));
    }

    public void showBiometricErrorDialog(int errorCode) {
        if (errorCode == 101) {
            OnDotDialogUtils.showDialog(getContext(), null, (Integer.parseInt("") == 0) ? getString(R.string.app_appName_value) : null,
                    ((Integer.parseInt("") == 0) ? String.format((Integer.parseInt("") == 0) ? getString(R.string.app_too_many_attempts) : null,
                            (Integer.parseInt("") == 0) ? this.biometricText.toLowerCase() : null) : null),
                    (Integer.parseInt("") == 0) ? getString(R.string.app_global_ok_text) : null, null, null);
        }
    }

    public void showBlockingMessage(DialogCallback callback, String str, final String message,
                                    final String firstButton, final String secondButton, final String thirdButton) {
        try {
            if (blockingMsgDialog != null && blockingMsgDialog.isShowing()) {
                blockingMsgDialog.dismiss();
            }
        } catch (Exception e) {
            logger.logDebug((Integer.parseInt("") == 0) ? StringDecoder.decode("", 52) : null, e.getMessage());
        } finally {
            blockingMsgDialog = null;
        }

        CustomDialog customDialog = null;
        int i = 0;
        String s = "";

        if (Integer.parseInt(s) == 0) {
            customDialog = new CustomDialog(getContext(),
                    firstButton,
                    secondButton,
                    thirdButton);
            blockingMsgDialog = customDialog;
            i += 13;
            s = "";
        } else {
            i += 8;
        }
        if (Integer.parseInt(s) == 0) {
            customDialog.setCancelable(false);
            i += 13;
            s = "";
        } else {
            i += 2;
        }
        if (Integer.parseInt(s) == 0) {
            blockingMsgDialog.setTitle (str);
            i += 5;
        } else {
            i += 11;
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialog.setMessage(message);
            i += 4;
        }


        blockingMsgDialog.setIcon(R.drawable.alert_icon);


        if (firstButton != null) {
            blockingMsgDialog.setButton1(firstButton.intern(), view -> onBlockingDialogPrimary(callback, view));
        }

        if (secondButton != null) {
            blockingMsgDialog.setButton2(secondButton.intern(), view -> onBlockingDialogSecondary(callback, view));
        }

        if (thirdButton != null) {
            blockingMsgDialog.setButton3(thirdButton.intern(), view -> dismissBlockingMessage(callback, view));
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialog.setOnKeyListener((dialogInterface, keyCode, event) -> isSearchKeyFirstPress(dialogInterface, keyCode, event));
            i += 10;
        } else {
            i += 15;
        }

        getActivity().runOnUiThread(() -> showBlockingDialogIfValid(message));
    }

    public void showBlockingMessageWithInput(ViewActionListener callback, String str, String str2, String inputDefault, String hint, String[] buttons) {
        String firstButton = buttons[0];
        String secondButton = buttons[1];
        String thirdButton = buttons[2];
        try {
            if (blockingMsgDialogWithInput != null && blockingMsgDialogWithInput.isShowing()) {
                blockingMsgDialogWithInput.dismiss();
            }
        } catch (Exception e) {
            logger.logDebug(
                    (Integer.parseInt("") == 0) ?
                            StringLookup.decode(47 * (11), "") :
                            null,
                    e.getMessage());
        } finally {
            blockingMsgDialogWithInput = null;
        }

        CustomInputDialog customInputDialog = null;
        int i = 0;
        String s = "";

        if (Integer.parseInt("") == 0) {
            customInputDialog = new CustomInputDialog(getContext(),
                    firstButton,
                    secondButton,
                    thirdButton);
            blockingMsgDialogWithInput = customInputDialog;
            i += 10;
            s = "";
        } else {
            i += 7;
        }
        if (Integer.parseInt(s) == 0) {
            customInputDialog.setCancelable(false);
            i += 9;
            s = "";
        } else {
            i += 6;
        }
        if (Integer.parseInt(s) == 0) {
            blockingMsgDialogWithInput.setTitle(str);
            i += 6;
            s = "";
        } else {
            i += 9;
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialogWithInput.setMessage(str2);
            i += 5;
        }

        blockingMsgDialogWithInput.setInput(inputDefault, hint);

        if (firstButton != null) {
            blockingMsgDialogWithInput.setButton1(firstButton.intern(), view -> onInputDialogSubmit(callback, view));
        }

        if (secondButton != null) {
            blockingMsgDialogWithInput.setButton2(secondButton.intern(), view -> onInputDialogNeutral(callback, view));
        }

        if (thirdButton != null) {
            blockingMsgDialogWithInput.setButton3(thirdButton.intern(), view -> onInputDialogCancel(callback, view));
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialogWithInput.setOnKeyListener((dialogInterface, keyCode, event) -> isSearchKeyFirstPressChecked(dialogInterface, keyCode, event));
            i += 10;
        } else {
            i += 15;
        }

        getActivity().runOnUiThread(this::showBlockingDialog);
    }
}
