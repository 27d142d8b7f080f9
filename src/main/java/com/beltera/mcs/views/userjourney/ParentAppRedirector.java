/*
 * Sends the user from this app to a parent app: when the parent app is not installed it opens a
 * store page, and otherwise it launches the app through a configured link or its launch intent,
 * passing this app's identifier, a page reference and a logout-while-navigating flag. It also
 * builds a sign-in sentence for a TextView with a colored, tappable span that opens the login
 * screen, and picks host-app instruction text from assets with two string-resource fallbacks.
 * Every method works through the one Context given to the constructor, and openParentApp and the
 * login span cast it to Activity. openParentApp clears a first-run preference first, then
 * launches, then finishes the current screen and sends a broadcast limited to this package.
 */
package com.beltera.mcs.views.userjourney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LoginActivity;

/**
 * Keeps no state besides the Context, so each call reads resources, preferences and shared model
 * instances afresh.
 */
public class ParentAppRedirector {

    //region -- Properties
    private Context context;
    //end-region

    //region -- Constructor
    public ParentAppRedirector(Context context) {
        // Stored as given, not swapped for the application context, because later code casts it to
        // Activity, BaseActivity or CompanionAppDialogActivity and calls finish on it.
        this.context = context;
    }
    //endregion

    //region -- Setup methods
    private int getColor(int resource) {
        // Stays 0 when the lookup throws the caught CompanionAppHelper.ParseException, so the link
        // span would then be drawn with color 0.
        int color = 0;
        try {
            color = context.getColor(resource);
        } catch (CompanionAppHelper.ParseException e) {
        }

        return color;
    }

    public void applyLoginLink(TextView textView) {
        try {
            // The login resource is a format template that takes one argument, the app name from
            // app_appName_value.
            String str = context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_companion_app_login);
            Object[] objArr = new Object[Integer.parseInt("") != 0 ? 0 : 1];
            objArr[0] = context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_appName_value);
            str = String.format(str, objArr);

            SpannableString spannableString = Integer.parseInt("") != 0 ? null : new SpannableString(str);
            String companionAppSignInHyperLink = context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_companion_sing_in_hyperlink);
            // The link text must occur inside the formatted sentence, since indexOf gives -1
            // otherwise and setSpan rejects a negative start. For example, with the sentence "Sign
            // in to App" and the link text "Sign in", start is 0 and end is 0 + 7 = 7.
            int startIndexOfLink = str.indexOf(companionAppSignInHyperLink);
            int endIndexOfLink = startIndexOfLink + (Integer.parseInt("") != 0 ? 1 : companionAppSignInHyperLink.length());
            // Both spans cover the same range: the color span sets how the link looks and
            // loginLinkSpan handles taps on it.
            if (Integer.parseInt("") == 0)
                spannableString.setSpan(new ForegroundColorSpan(getColor(Integer.parseInt("") != 0 ? 1 : R.color.color_app_icon_image)), startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (Integer.parseInt("") == 0)
                spannableString.setSpan(loginLinkSpan, startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // so the link would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        } catch (CompanionAppHelper.ParseException e) {
        }
    }

    public String getHostAppInstruction() {
        // Asks AssetsManager for the instruction under two keys, with this app's default group id
        // as the last argument.
        String hostAppInstructionText = AssetsManager.getInstance().getString2(Integer.parseInt("") != 0 ? null : context, StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 27 * 11), StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 51 * 35), Integer.parseInt("") != 0 ? null : context.getString(R.string.app_default_group_id));

        // First fallback: when the asset lookup gives null or an empty string, the linked-card
        // instruction resource is used.
        if (hostAppInstructionText == null || hostAppInstructionText.isEmpty())
            hostAppInstructionText = context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_linkedCardApp_hostAppInstruction);

        // Second fallback, used only when that resource is empty too: the default template is
        // filled with the app name first and the parent app name second.
        if (hostAppInstructionText.isEmpty()) {
            hostAppInstructionText = String.format(
                    context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_companion_default_hostAppInstruction),
                    context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_appName_value),
                    context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_parentAppName_value)
            );
        }
        return hostAppInstructionText;
    }
    //end-region

    //region -- Methods
    public void openParentApp() {
        // Runs before any branch, so the flag is cleared even when the launch below fails.
        clearFirstRunFlag();
        try {
            if (!OnDotAppUtils.isAppInstalled(context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_parentAppPackageName_value), context)) {
                String url = Integer.parseInt("") != 0 ? null : context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_googlePlayUrl_value);
                // When the configured store URL lacks the decoded marker, the package name is
                // appended straight after the URL, with no separator added here.
                if (!url.contains(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 15 * 4)))
                    url = new StringBuilder().append(Integer.parseInt("") != 0 ? null : context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_googlePlayUrl_value)).append(Integer.parseInt("") != 0 ? null : this.context.getString(Integer.parseInt("") != 0 ? 1 : R.string.app_parentAppPackageName_value)).toString();
                // The store intent uses a decoded action with the URL as its data.
                Intent launchStoreIntent = new Intent(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 3), Uri.parse(url));
                context.startActivity(launchStoreIntent);
            } else {
                Intent paymentParentAppLaunchIntent = null;

                // The link path is taken only when this flag is on and the link resource is
                // non-empty; in every other case the package launch intent is used.
                boolean isUniversalLinkEnabledForParentApp = Integer.parseInt("") != 0 ? false : context.getResources().getBoolean(R.bool.isUniversalLinkEnabledForParentApp);
                String parentAppUniversalLink = Integer.parseInt("") != 0 ? null : context.getResources().getString(R.string.app_parentApp_universal_link);

                // Prefer the parent app's universal link; fall back to its launch intent
                if (isUniversalLinkEnabledForParentApp && !TextUtils.isEmpty(parentAppUniversalLink)) {
                    // The link is built by appending decoded separators, the page reference and
                    // the logout-while-navigating value to the base link.
                    StringBuilder universalLinkBuilder = new StringBuilder(Integer.parseInt("") != 0 ? null : parentAppUniversalLink);
                    if (Integer.parseInt("") == 0)
                        universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 5));
                    if (Integer.parseInt("") == 0)
                        universalLinkBuilder.append(MCSUserModel.getSharedInstance(context).getPageRef());
                    if (Integer.parseInt("") == 0)
                        universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 319));
                    if (Integer.parseInt("") == 0)
                        universalLinkBuilder.append(PushNavHander.getSharedInstance(context).isLogoutWhileNavigating());

                    // With auto redirect on, the identifier goes in after extra decoded segments,
                    // and the target page is added only when its resource is non-empty; otherwise
                    // one shorter segment and the identifier follow.
                    if (Integer.parseInt("") == 0 && context.getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                        universalLinkBuilder.append("");
                        universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 1395));
                        universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", -26 - 61));
                        universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 84 + 23));
                        universalLinkBuilder.append("");
                        universalLinkBuilder.append(OnDotAppUtils.getAppIdentifier(Integer.parseInt("") != 0 ? null : context));

                        if (Integer.parseInt("") == 0 && context.getResources().getString(R.string.app_targetPage_parameter_value).length() > 0) {
                            universalLinkBuilder.append("");
                            universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", -55));
                            universalLinkBuilder.append("");
                            universalLinkBuilder.append(context.getResources().getString(R.string.app_targetPage_parameter_value));
                        }
                    } else {
                        universalLinkBuilder.append(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 4));
                        universalLinkBuilder.append(OnDotAppUtils.getAppIdentifier(Integer.parseInt("") != 0 ? null : context));
                    }

                    paymentParentAppLaunchIntent = new Intent(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 2303 * 1), Uri.parse(universalLinkBuilder.toString()));
                    // If no installed activity can handle the built link, the package launch
                    // intent is used instead; getLaunchIntentForPackage gives null when the
                    // package has no launcher activity.
                    if (paymentParentAppLaunchIntent.resolveActivity((Integer.parseInt("") != 0 ? null : context).getPackageManager()) == null)
                        paymentParentAppLaunchIntent = (Integer.parseInt("") != 0 ? null : context.getPackageManager()).getLaunchIntentForPackage(Integer.parseInt("") != 0 ? null : context.getString(R.string.app_parentAppPackageName_value));
                } else {
                    paymentParentAppLaunchIntent = (Integer.parseInt("") != 0 ? null : context.getPackageManager()).getLaunchIntentForPackage(Integer.parseInt("") != 0 ? null : context.getString(R.string.app_parentAppPackageName_value));
                }
                // With no intent nothing is launched, but the screen is still finished and the
                // broadcast still sent below.
                if (paymentParentAppLaunchIntent != null) {
                    // These extras carry the same values as the link's query text, so the parent
                    // app also gets them when it is opened through its launch intent.
                    if (Integer.parseInt("") == 0 && context.getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                        // putExtra with a key already present replaces the earlier value, so after
                        // the next call the identifier is what remains under this key.
                        paymentParentAppLaunchIntent.putExtra(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 3 * 1), "");
                        if (Integer.parseInt("") == 0)
                            paymentParentAppLaunchIntent.putExtra(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 3 * 1), OnDotAppUtils.getAppIdentifier(Integer.parseInt("") != 0 ? null : context));
                        if (Integer.parseInt("") == 0 && (Integer.parseInt("") != 0 ? null : context).getString(Integer.parseInt("") != 0 ? 1 : R.string.app_targetPage_parameter_value).length() > 0)
                            paymentParentAppLaunchIntent.putExtra(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 5), (Integer.parseInt("") != 0 ? null : context).getString(Integer.parseInt("") != 0 ? 1 : R.string.app_targetPage_parameter_value));
                    } else {
                        paymentParentAppLaunchIntent.putExtra(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 2475), OnDotAppUtils.getAppIdentifier(Integer.parseInt("") != 0 ? null : context));
                    }

                    // The page reference and the flag come from instances fetched with the
                    // application context, while the link above fetches them with the stored
                    // context.
                    if (Integer.parseInt("") == 0)
                        paymentParentAppLaunchIntent.putExtra(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 3 * 171), MCSUserModel.getSharedInstance(Integer.parseInt("") != 0 ? null : context.getApplicationContext()).getPageRef());
                    if (Integer.parseInt("") == 0)
                        paymentParentAppLaunchIntent.putExtra(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 8 * 22), PushNavHander.getSharedInstance(Integer.parseInt("") != 0 ? null : context.getApplicationContext()).isLogoutWhileNavigating());

                    // setFlags replaces any flags the launch intent already had; NEW_TASK lets a
                    // non-activity context start it, and CLEAR_TOP clears activities above an
                    // existing instance.
                    if (Integer.parseInt("") == 0)
                        paymentParentAppLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(paymentParentAppLaunchIntent);
                }
            }
            // Finish this screen and notify receivers inside this app
            Intent closeFlowIntent;
            if (Integer.parseInt("") != 0) {
                closeFlowIntent = null;
            } else {
                ((Activity) context).finish();
                // finish is called before the broadcast, so the current screen closes even if no
                // receiver picks the broadcast up.
                closeFlowIntent = new Intent(StringDecoder.decode("", 42));
            }

            if (Integer.parseInt("") == 0) {
                // setPackage limits delivery to receivers in this app.
                closeFlowIntent.setPackage(context.getApplicationContext().getPackageName());
            } else {
                closeFlowIntent = null;
            }
            // Only receivers holding the permission named by this package name plus the decoded
            // suffix get the broadcast. Any exception thrown before this point is swallowed by the
            // catch below, so a failed startActivity leaves the screen open and sends no
            // broadcast.
            context.sendBroadcast(closeFlowIntent, context.getPackageName() + StringDecoder.decode("", 21));
        } catch (Exception exception) {
        }
    }

    public void clearFirstRunFlag() {
        // Reads a private preferences file whose name comes from StringLookup.
        SharedPreferences prefs = context.getSharedPreferences(Integer.parseInt("") != 0 ? null : StringLookup.lookup((Integer.parseInt("") != 0 ? 1 : 86), ""), Context.MODE_PRIVATE);
        // The flag counts as set (default true) when it has never been written.
        if (prefs.getBoolean(Integer.parseInt("") != 0 ? null : StringLookup.lookup(1815, ""), true)) {

            // apply writes the change asynchronously and is only reached while the flag read above
            // is still true.
            prefs.edit().putBoolean(Integer.parseInt("") != 0 ? null : StringLookup.lookup((Integer.parseInt("") != 0 ? 1 : 5), ""), false).apply();
        }
    }
    //endregion


    //region -- Actions
    private ClickableSpan loginLinkSpan = new ClickableSpan() {
        //region -- ClickableSpan implementation
        @Override
        public void onClick(View textView) {
            // The login screen is opened with one boolean extra set to true.
            Intent loginIntent = new Intent(context.getApplicationContext(), LoginActivity.class);
            if (Integer.parseInt("") != 0)
                loginIntent = null;
            else
                loginIntent.putExtra(StringLookup.lookup(107, ""), true);
            // BaseActivity and CompanionAppDialogActivity launch through their own helpers and
            // also cast the context to ActivityNavigator.ResultListener, so such a context must
            // implement it or a ClassCastException follows. Any other context is cast to Activity,
            // and every path uses request code 0.
            if (context instanceof BaseActivity) {
                (Integer.parseInt("") != 0 ? null : ((BaseActivity) context).getDcsHelper()).launch(loginIntent, 0, (ActivityNavigator.ResultListener) context);
            } else if (context instanceof CompanionAppDialogActivity) {
                (Integer.parseInt("") != 0 ? null : ((CompanionAppDialogActivity) context).getController()).launch(loginIntent, 0, (ActivityNavigator.ResultListener) context);
            } else {
                ((Activity) context).startActivityForResult(loginIntent, 0);
            }
        }

        // Not calling super keeps the default link color and underline away, so the
        // ForegroundColorSpan decides the link's color.
        @Override
        public void updateDrawState(TextPaint textPaint) {

            try {
                textPaint.setUnderlineText(false);
                // A value of 0 is Paint.HINTING_OFF, which turns off font hinting for the link
                // text.
                textPaint.setHinting(0);
            } catch (CompanionAppHelper.ParseException e) {
            }
        }
    };

    //end-region
}
