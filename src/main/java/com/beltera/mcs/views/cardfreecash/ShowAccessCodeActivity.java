/*
 * Shows a cardless cash access code with its amount and a live expiry countdown, and moves the
 * user on when the code expires. initLayout reads the launch extras through restoreState, binds
 * the views, and then shows the split code, the bolded amount and a one-second CountDownTimer.
 * Each tick rewrites the expiry text and, every few ticks, may ask SdkSessionManager to update the
 * host app. When the timer finishes, goToCardDetail opens the card detail screen. If the app is in
 * the background at that moment, pendingCardDetail makes onResume retry the navigation.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.sdk.internal.SdkSessionManager;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.customruntimeviews.OnDotBrandedTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class ShowAccessCodeActivity extends BaseActivity {
    /**
     * Set by goToCardDetail and checked in onResume, so an expiry that happens while the app is in
     * the background still leads to card detail once the user returns.
     */
    private boolean pendingCardDetail = false;
    /**
     * Counts ticks since the last host app update. With an interval resource of 5, the counter
     * climbs from 0 to 5, the sixth tick triggers the update and resets it, so updates come every
     * six seconds.
     */
    private AtomicInteger tickCounter = new AtomicInteger();
    /**
     * Kept so that onDestroy can cancel it.
     */
    private CountDownTimer countdownTimer;

    private String cardId;
    private String cardNumber;
    private CardFreeCashStatus cardFreeCashStatus;
    private String currency;

    private TextView amountView;
    private TextView accessCodePart1View;
    private TextView accessCodePart2View;
    private TextView accessCodePart3View;
    private TextView expiryView;
    private OnDotBrandedTextView locationView;
    private OnDotBrandedTextView newCodeView;
    private Button doneButton;
    private LinearLayout bottomBar;

    /**
     * lifeSpan is in seconds and the timer works in milliseconds, so 600 becomes 600000. A
     * lifeSpan of 0 gives a timer that CountDownTimer.start finishes at once, which calls
     * goToCardDetail right away.
     */
    private void startCountdown(long lifeSpan) {
        countdownTimer = new RefreshCountdownTimer(this, lifeSpan*1000, 1000).start();
    }

    /**
     * For 125000 ms this gives 2 minutes and 5 seconds, formatted as longs into the expiry string
     * resource.
     */
    private void updateExpiryText(long millisUntilFinished) {
        long minutes = millisUntilFinished / 1000 / 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        expiryView.setText(String.format(getString(R.string.cfc_expiry_text), minutes, seconds));
    }

    /**
     * Packs the four launch values into extras under keys produced by StringDecoder, for
     * restoreState to read back.
     */
    public static Intent createIntent(Context context, String cardId, String transactionAmount, CardFreeCashStatus cardFreeCashStatus, String currency) {
        Intent intent = new Intent(context, ShowAccessCodeActivity.class);
        intent.putExtra(StringDecoder.decode("", 4), cardId);
        intent.putExtra(StringDecoder.decode("", 3339), transactionAmount);
        intent.putExtra(StringDecoder.decode("", -75), cardFreeCashStatus);
        intent.putExtra(StringDecoder.decode("", 2173), currency);
        return intent;
    }

    /**
     * Each field is assigned only when its key is present, so absent keys and a null bundle leave
     * the current values unchanged.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(StringDecoder.decode("", 575))) {
                cardId = bundle.getString(StringDecoder.decode("", 142));
            }

            if (bundle.containsKey(StringDecoder.decode("", 19))) {
                cardNumber = bundle.getString(StringDecoder.decode("", 54));
            }

            if (bundle.containsKey(StringDecoder.decode("", 64))) {
                cardFreeCashStatus = (CardFreeCashStatus) bundle.getSerializable(StringDecoder.decode("", 5));
            }

            if (bundle.containsKey(StringDecoder.decode("", -56))) {
                currency = bundle.getString(StringDecoder.decode("", 6));
            }
        }
    }

    /**
     * The bold span starts where the currency first appears and runs for the formatted amount's
     * length plus one. With currency "$" and "20.00", it covers the six characters "$20.00".
     */
    private void showAmount(double amount) {
        NumberFormat format = new DecimalFormat(StringLookup.lookup(1537, ""));
        String formatedAmount = format.format(amount);
        String status = getString(R.string.cfc_enter_amount_at_the_atm, currency, formatedAmount);
        SpannableStringBuilder spanRange = new SpannableStringBuilder(status);
        int start = status.indexOf(currency);
        spanRange.setSpan(new StyleSpan(Typeface.BOLD), start, start + formatedAmount.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountView.setText(spanRange);
    }

    // The 11-character access code is shown in groups of 4, 3 and 4
    private void showAccessCode(String accessCode) {
        // An empty code or one of any other length leaves the three views with their layout text.
        // An 11-character code splits at indices 0 to 3, 4 to 6 and 7 to 10.
        if (!TextUtils.isEmpty(accessCode) && accessCode.length() == 11) {
            String part1 = accessCode.substring(0, 4);
            String part2 = accessCode.substring(4, 4 + 3);
            String part3 = accessCode.substring(4 + 3);
            accessCodePart1View.setText(part1);
            accessCodePart2View.setText(part2);
            accessCodePart3View.setText(part3);
        }
    }

    @Override
    public void onPrepareContent() {

    }

    @Override
    public void initLayout() {
        // The content must replace the base layout before bindViews can find its views.
        // restoreState runs before the currency default, so the default is used only when the
        // extras supply no currency. With no status, the screen shows an empty code and an amount
        // of 0, and a zero-length timer sends the user straight to card detail.
        View content = ((LayoutInflater) getSystemService(StringLookup.lookup(94, ""))).inflate(R.layout.activity_show_access_code, null);
        replaceContent(content);
        restoreState(getIntent().getExtras());
        if (TextUtils.isEmpty(currency)) {
            currency = getString(R.string.default_currency);
        }
        bindViews();
        setupClickListeners();
        configureTitleBar(true, false, false, getString(R.string.cfc_cardless_code));
        showAccessCode(cardFreeCashStatus != null ? cardFreeCashStatus.getAccessCode() : "");
        showAmount(cardFreeCashStatus != null ? cardFreeCashStatus.getAmount() : 0);
        startCountdown(cardFreeCashStatus != null ? cardFreeCashStatus.getMaxLifeSpan() : 0);
        // Focus and an accessibility event on the title make screen readers start there, and
        // forward focus then moves to the access code layout.
        titleText.setFocusable(true);
        titleText.requestFocus();
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleText.setNextFocusForwardId(R.id.layout_access_code);
    }

    private void bindViews() {
        amountView = findViewById(R.id.textViewTransactionAmount);
        accessCodePart1View = findViewById(R.id.textViewAccessCodePart1);
        accessCodePart2View = findViewById(R.id.textViewAccessCodePart2);
        accessCodePart3View = findViewById(R.id.textViewAccessCodePart3);
        expiryView = findViewById(R.id.textViewExpiry);
        locationView = findViewById(R.id.textViewCardlessLocation);
        newCodeView = findViewById(R.id.textViewNewCode);
        doneButton = findViewById(R.id.buttonDone);
        bottomBar = findViewById(R.id.layout_bottom_bar);
    }

    /**
     * The bottom bar item is added here because bottomBar has to be bound first.
     */
    private void setupClickListeners() {
        locationView.setOnClickListener(this::onInfoClicked);
        newCodeView.setOnClickListener(this::onNewCodeClick);
        doneButton.setOnClickListener(this::onDoneClick);
        addBottomBarItem();
    }

    /**
     * With CLEAR_TOP, an existing amount selection activity in the task is brought forward and the
     * activities above it are cleared. finish also closes this screen in case it is not above that
     * activity.
     */
    private void openSelectCashAmount() {
        Intent intent = CFCSelectCashAmountActivity.createIntent(this, cardId, cardNumber, cardFreeCashStatus, currency);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void launchWebsite() {
        startActivity(new Intent(StringDecoder.decode("", 27), Uri.parse(StringDecoder.decode("", 837))));
    }

    /**
     * The flag is set before the background check, so a call made while the app is hidden is
     * repeated by onResume. In the foreground, card detail opens with CLEAR_TOP and a true extra,
     * and this screen finishes.
     */
    private void goToCardDetail() {
        pendingCardDetail = true;
        if (!MCSApplicationInstance.isAppInBackground()) {
            Intent intent = new Intent(this, CardDetailFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            intent.putExtra(StringDecoder.decode("", 34), true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The enroll screen opens on top without finishing this one, so pressing back returns here
     * while the timer keeps running.
     */
    private void openEnroll() {
        startActivity(CFCEnrollActivity.createIntent(this,cardId,cardNumber,cardFreeCashStatus,currency,true));
    }

    private void addBottomBarItem() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(675, ""));
        View customView = inflater.inflate(R.layout.item_landingpage_bottom_bar, null);
        // MATCH_PARENT with a weight of 1.0 lets this item share the bar's width with any other
        // weighted children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );
        customView.setLayoutParams(params);

        ImageView imageView = customView.findViewById(R.id.icon);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.help_icon));

        TextView textView = customView.findViewById(R.id.title);
        TextViewCompat.setTextAppearance(textView, R.style.menu_text_gray);
        textView.setText(getString(R.string.cfc_how_it_works));
        textView.setSelected(true);
        customView.setOnClickListener(this::onBottomBarClick);
        // The same text is set as the content description, so accessibility services announce the
        // whole item.
        customView.setContentDescription(getString(R.string.cfc_how_it_works));
        bottomBar.addView(customView);
    }

    private void onInfoClicked(View view) {
        showExternalWebsiteDialog();
    }

    /**
     * The website opens only if the user confirms the dialog. Cancel simply closes it.
     */
    private void showExternalWebsiteDialog(){
        showAlertDialog(new DialogCallback() {
            @Override
            public void onConfirm() {
                launchWebsite();
            }
        }, getString(R.string.app_appName_value), getString(R.string.cfc_alert_message_opening_external_website), getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text), null);
    }

    private void onNewCodeClick(View view) {
        openSelectCashAmount();
    }

    /**
     * Finishing leads to onDestroy, which stops the countdown.
     */
    private void onDoneClick(View view) {
        finish();
    }

    private void onBottomBarClick(View view) {
        openEnroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This picks up an expiry that goToCardDetail could not act on while the app was in the
        // background.
        if (pendingCardDetail){
            goToCardDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and stops onFinish from calling goToCardDetail on a
        // destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * As an inner class, it reads tickCounter from the enclosing activity, and it also holds an
     * explicit activity reference for its UI and navigation calls.
     */
    private class RefreshCountdownTimer extends CountDownTimer {
        private final ShowAccessCodeActivity activity;

        public RefreshCountdownTimer(ShowAccessCodeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.updateExpiryText(millisUntilFinished);

            // Update the host app once every configured number of ticks
            if (tickCounter.get() == activity.getResources().getInteger(R.integer.app_update_host_app_time_interval)) {
                // The counter resets whether or not host app updates are enabled, so the update
                // spacing stays the same.
                if (OnDotAppUtils.isHostAppUpdateEnabled()) {
                    SdkSessionManager.getInstance().updateHostApp();
                }

                tickCounter.set(0);
            } else {
                tickCounter.incrementAndGet();
            }
        }

        @Override
        public void onFinish() {
            // This runs when the code's lifespan runs out, or at once when the lifespan is zero.
            activity.goToCardDetail();
        }
    }
}
