/*
 * Builds a summary list row for either a card or an account. The choice comes from the flag given
 * at construction, which isCard reports. The adapter calls createCardView or createAccountView to
 * match, so the matching setCard or setAccount must be called first, because each builder uses the
 * stored model without a null check. Each call inflates a fresh layout with no parent and fills in
 * the masked number, icons, the balance or on/off state, and accessibility descriptions.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class SummaryRowEntry implements SummaryListAdapter.SummaryEntry {
    /**
     * Used only to record an account balance that fails to parse.
     */
    private AppLogger logger = new AppLogger();
    private boolean cardFlag;
    private Context context;
    private OndotCard card;
    private OndotAccount account;

    public void setCard(OndotCard card) {
        try {
            this.card = card;
        } catch (SummaryListItem$IOException e) {
        }
    }

    public void setAccount(OndotAccount account) {
        try {
            this.account = account;
        } catch (SummaryListItem$IOException e) {
        }
    }

    public SummaryRowEntry(Context context, boolean cardFlag, List<ClickToCallModel> listViewModels, ClickToCallManager.ClickToCallListener listener) {
        this.context = context;
        // cardFlag decides which of the two builders the adapter calls for this entry.
        this.cardFlag = cardFlag;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public boolean isActionable() {
        return false;
    }

    @Override
    public boolean isCard() {
        return this.cardFlag;
    }

    public OndotAccount getAccount() {
        return account;
    }

    /**
     * Inflates row_account_summary, tags the view with the account name, and fills in the number,
     * type icon and balance from the stored account.
     */
    public View createAccountView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(StringLookup.lookup(585, ""));
        View view = inflater.inflate(R.layout.row_account_summary, null);
        view.setTag(account.getactName());
        ImageView lockunlock = view.findViewById(R.id.imgCardLockUnlock);
        lockunlock.setVisibility(View.VISIBLE);

        TextView actnumber = view.findViewById(R.id.txtAccountTypeNumber);
        // Every occurrence of the number's first character becomes '*', not only the first
        // position. For example, "1231 45" becomes "*23* 45", and then "*23*45" once the spaces
        // are removed.
        String actMaskedNumber = account.getactNumber().replace(account.getactNumber().charAt(0), '*');
        actMaskedNumber = actMaskedNumber.replace(" ", "");
        actnumber.setText(actMaskedNumber);
        // The description is built from the last four characters of the masked text, passed
        // through CommaJoiner.toCommaSeparated. The text must have at least four characters, or
        // substring throws.
        actnumber.setContentDescription(this.context.getString(R.string.account_number_masked_accessibility) + " " +
                CommaJoiner.toCommaSeparated(actnumber.getText().toString().substring(actnumber.length() - 4, actnumber.length())) +
                StringLookup.lookup(18, ""));

        TextView actType = view.findViewById(R.id.txtAccountState);
        actType.setText(account.getactType());

        ImageView img = view.findViewById(R.id.account_icon);

        // The type is compared, ignoring case, with two looked-up names. Only a match on the
        // second name gives the checking icon. A match on the first name, or on neither, gives the
        // saving icon.
        if (StringLookup.lookup(644 / 184, "").equalsIgnoreCase(account.getactType())) {
            img.setImageResource(R.drawable.account_type_saving_icon);
        } else {
            String name = ((Integer.parseInt("") != 0) ? null : StringLookup.lookup(5, ""));
            if (name.equalsIgnoreCase(account.getactType()))
                img.setImageResource(R.drawable.account_type_checking_icon);
            else
                img.setImageResource(R.drawable.account_type_saving_icon);
        }

        TextView acctBalance = view.findViewById(R.id.txtActBalance);

        // A missing balance shows the no-amount strings instead. A balance that will not parse is
        // logged and shown as 0.0.
        if (account.getactBalance() != null) {
            double bal;
            try {
                bal = Double.parseDouble(account.getactBalance());
            } catch (NumberFormatException e) {
                logger.logMessage(StringLookup.lookup(577 / 190, ""), new StringBuilder().append(StringLookup.lookup(-50, "")).append(e.toString()).toString());
                bal = 0.0;
            }
            Context applicationContext = this.context.getApplicationContext();
            String currencySymbol = account.getcurrencySymbol();
            String str = OnDotAppUtils.formatCurrency(applicationContext, bal, currencySymbol);
            acctBalance.setText(str);
            acctBalance.setContentDescription(str + StringLookup.lookup(4, ""));
            // Only a negative balance is recolored red; otherwise the inflated text color stays.
            if (bal < 0.0d) {
                acctBalance.setTextColor(ContextCompat.getColor(this.context, R.color.Red));
            }
        } else {
            acctBalance.setText(this.context.getString(R.string.app_noAmountAvailable_value));
            acctBalance.setContentDescription(this.context.getString(R.string.app_noAmountAvailable_value_desc) + StringLookup.lookup(-20, ""));
        }
        return view;
    }

    public OndotCard getCard() {
        return this.card;
    }

    public View createCardView() {
        // Holds the card's operational status. When it is 0, the row layout is passed to
        // setLayoutVisible(false, ...) at the end.
        int isCardSuspended = ((Integer.parseInt("") != 0) ? 1 : this.card.getOperationalStatus());
        View view = ((LayoutInflater) this.context.getSystemService(
                StringDecoder.decode("", 18 + 89))).inflate(R.layout.row_card_list, null);
        ImageView img = view.findViewById(R.id.imgcard);
        img.setVisibility(View.VISIBLE);
        ImageView img1 = view.findViewById(R.id.imgCardLockUnlock);
        img1.setVisibility(View.VISIBLE);
        TextView tv = view
                .findViewById(R.id.txtCardNumber);
        Button activateBtn = view
                .findViewById(R.id.button_activate);
        // The card number text and its description are set only when a number exists; otherwise
        // the inflated defaults remain.
        if (this.card.getCrdNo() != null) {
            String cardNo = this.card.getCrdNo().replace(" ", "");
            // After spaces are removed, a number longer than five characters keeps only its last
            // four, so "1234 5678" becomes "12345678" and then "5678". A number of five or fewer
            // characters is shown whole.
            if (cardNo.length() > 5) {
                cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
            StringBuilder append = new StringBuilder();
            Context applicationContext = this.context.getApplicationContext();
            tv.setContentDescription(append.append(
                    AssetsManager.getTitleValue(applicationContext, this.card.getcardType(),
                            this.card.getCardGroupId())).append(
                    this.context.getString(R.string.app_card_number_prefix_text)).append(
                    CommaJoiner.toCommaSeparated(cardNo)).toString().replace("", this.context.getString(R.string.card_number_masked_accessibility)));

            // The visible text is the title for the card type and group, then the number prefix
            // string, then the shortened number.
            tv.setText(AssetsManager.getTitleValue(this.context.getApplicationContext(),
                    this.card.getcardType(), this.card.getCardGroupId())
                    + this.context.getString(R.string.app_card_number_prefix_text) + cardNo);
        }

        // getCard() returns the same stored card, so the card must be set before this builder
        // runs.
        String userName = getCard().getcardUserName();
        OnDotAppUtils.setUserNames(this.context, userName, (ViewFlipper) view.findViewById(R.id.vfUserNames), null, true);

        TextView onoffTextView = view.findViewById(R.id.onOffTextView);
        ImageView img2 = view.findViewById(R.id.imgCardOnOff);
        img2.setVisibility(View.VISIBLE);
        // The row starts in the "on" state; the block below switches the icon, text and
        // description only when the card reads as off.
        int img2Res = R.drawable.card_on_icon;
        onoffTextView.setText(R.string.app_landingscreen__cardsrow_on_text);
        img2.setContentDescription(this.context.getString(R.string.app_cards_cardOn));

        // Compares getisCardOn() with the decoded value, ignoring case, so a null status throws
        // here.
        boolean isCOO = this.card.getisCardOn().equalsIgnoreCase(StringDecoder.decode("", 1068 / 226));
        if (isCOO) {
            img2Res = R.drawable.card_off_icon;
            onoffTextView.setText(R.string.app_landingscreen__cardsrow_off_text);
            img2.setContentDescription(this.context.getString(R.string.app_cards_cardOff));
        }
        // Applies whichever icon the on/off check left selected.
        img2.setImageResource(img2Res);
        if (isCardSuspended == 0) {
            OnDotAppUtils.setLayoutVisible(false, (LinearLayout) view);
        }

        return view;
    }
}
