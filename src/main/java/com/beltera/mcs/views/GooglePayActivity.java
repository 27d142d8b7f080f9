/*
 * Shows GooglePayFragment for one card and starts in-app push provisioning when its add button is
 * tapped. setupContent reads six card values, each from a primary intent key with a fallback key,
 * and titles the screen with the card type and last four digits. onClick forwards those values to
 * InAppPushProvisioningActivity under request code 200. An OK result with data passes one value
 * back to this screen's caller and finishes; the later button finishes with canceled.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.GooglePayFragment;
import com.beltera.mcs.utils.GooglePayWalletHelper;

/** GooglePayFragment's buttons reach onClick through their layout's android:onClick. */
public class GooglePayActivity extends BaseActivity {

    /**
     * These six fields are set in setupContent and only read by onClick when provisioning starts.
     */
    private String cardId;
    private String cardNumber;
    private String pno;
    private String cardType;
    private String cardHolderName;
    private String cardGroupId;

    @Override
    public void setupContent() {
        Intent intent = getIntent();
        cardId = extra(intent, StringDecoder.decode("", 83), StringLookup.lookup(2793, ""));
        cardNumber = extra(intent, StringDecoder.decode("", 1085), StringLookup.lookup(-64, ""));
        pno = extra(intent, StringDecoder.decode("", 76), StringLookup.lookup(95, ""));
        cardType = extra(intent, StringDecoder.decode("", 27), StringLookup.lookup(6, ""));
        cardHolderName = extra(intent, StringDecoder.decode("", 39), StringLookup.lookup(28, ""));
        cardGroupId = extra(intent, StringDecoder.decode("", 4), StringLookup.lookup(325, ""));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.google_pay_fragment_container);
        replaceContent(container);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.google_pay_fragment_container, GooglePayFragment.newInstance()).commit();
        String title = getString(R.string.push_provisioning_google_pay);
        // Without a card number, the title stays the generic push provisioning text.
        if (cardNumber != null) {
            title = AssetsManager.getTitleValue(this, cardType, cardGroupId) + " " + GooglePayWalletHelper.lastFourDigits(cardNumber);
        }
        configureTitleBar(true, false, true, title);
    }

    /**
     * The primary key wins whenever it holds a string. If neither key holds one, the result is
     * null.
     */
    private static String extra(Intent intent, String key, String otherKey) {
        String value = intent.getStringExtra(key);
        return value != null ? value : intent.getStringExtra(otherKey);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.addToGooglePay) {
            Intent provisioningIntent = new Intent(this, InAppPushProvisioningActivity.class);
            provisioningIntent.putExtra(StringLookup.lookup(1849, ""), cardId);
            provisioningIntent.putExtra(StringLookup.lookup(81, ""), cardNumber);
            provisioningIntent.putExtra(StringLookup.lookup(305, ""), pno);
            provisioningIntent.putExtra(StringLookup.lookup(-17, ""), cardType);
            provisioningIntent.putExtra(StringLookup.lookup(119, ""), cardHolderName);
            provisioningIntent.putExtra(StringLookup.lookup(-74, ""), cardGroupId);
            provisioningIntent.putExtra(StringLookup.lookup(-32, ""), true);
            // Request code 200 must match the check in onReceiveActivityResult, or the
            // provisioning result is ignored.
            getDcsHelper().launch(provisioningIntent, 200, this);
        } else if (view.getId() == R.id.textLater) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, or one without data, leaves this screen open.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra(StringLookup.lookup(-34, ""), data.getStringExtra(StringDecoder.decode("", 4)));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
