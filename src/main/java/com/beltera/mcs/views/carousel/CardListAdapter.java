/*
 * Supplies a list of OndotCard objects to an Android adapter view, with one row per card. getView
 * stores the card at the requested position in the shared selectedCard field, then calls
 * buildCardRow. buildCardRow reads only that field, so it must run after selectedCard is set. It
 * inflates a new row and fills in the masked card number, user names and on/off state, and
 * disables the row when the card's operational status is 0. getSelectedCard therefore returns the
 * card most recently rendered, not one picked by the user.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

    private final AppLogger logger = new AppLogger();
    private List<OndotCard> cards;
    /**
     * Null until the first getView call; calling buildCardRow before then fails at the first
     * getOperationalStatus call.
     */
    private OndotCard selectedCard;
    private Context context;

    public void setCards(List<OndotCard> cards) {
        try {
            this.cards = cards;
            notifyDataSetChanged();
        } catch (CardListAdapter$ArrayOutOfBoundsException e) {

        }
    }

    public OndotCard getSelectedCard() {
        return selectedCard;
    }

    /**
     * The context is used later by buildCardRow for inflation, resource strings and asset title
     * lookup.
     */
    public CardListAdapter(List<OndotCard> cardList, Context context) {
        setCards(cardList);
        this.context = context;
    }

    /**
     * Builds a rows information to be set in the LinearLayout in the carousel view
     *
     * @return Linear layout displaying a row for rendering card in carousel view
     */
    public View buildCardRow() {

        logger.logMessage(StringDecoder.decode("", 61), StringDecoder.decode("", 28));
        // Read up front and checked only at the end, where a value of 0 disables the whole row.
        int operationalStatus = this.selectedCard.getOperationalStatus();
        Context context = this.context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("", 6));
        // Inflated with a null parent, so each call creates a fresh view that is not attached to
        // any container.
        View rowView = inflater.inflate(R.layout.row_card_list, null);

        ImageView imgcard = (ImageView) rowView.findViewById(R.id.imgcard);
        imgcard.setVisibility(View.VISIBLE);
        ImageView imgCardLockUnlock = (ImageView) rowView.findViewById(R.id.imgCardLockUnlock);
        imgCardLockUnlock.setVisibility(View.VISIBLE);
        TextView txtCardNumber = (TextView) rowView.findViewById(R.id.txtCardNumber);

        // When the card number is null, the number view keeps whatever the layout defines.
        if (this.selectedCard.getCrdNo() != null) {// Extract the last 4 digits of the card number
            String maskedCreditCardNumber;
            String crdNo = this.selectedCard.getCrdNo();
            // Spaces are removed before the length check, so "4111 1111 1111 1234" becomes 16
            // digits and shows "1234"; a number of 5 characters or fewer, such as "12345", is
            // shown in full.
            crdNo = crdNo.replace(" ", "");

            if (crdNo.length() > 5) {
                maskedCreditCardNumber = crdNo.substring(crdNo.length() - 4);

            } else {
                maskedCreditCardNumber = crdNo;
            }

            // The content description passes the digits through CommaJoiner, while the visible
            // text below uses the same title and prefix with the plain digits.
            StringBuilder sb = new StringBuilder();
            Context applicationContext = context.getApplicationContext();
            String cardType = this.selectedCard.getcardType();
            String cardGroupId = this.selectedCard.getCardGroupId();
            sb.append(AssetsManager.getTitleValue(applicationContext, cardType, cardGroupId));
            sb.append(context.getString(R.string.app_card_number_prefix_text));
            sb.append(CommaJoiner.toCommaSeparated(maskedCreditCardNumber));
            String description = sb.toString();
            description = description.replace("", context.getString(R.string.card_number_masked_accessibility));

            txtCardNumber.setContentDescription(description);
            txtCardNumber.setText(AssetsManager.getTitleValue(this.context.getApplicationContext(), this.selectedCard.getcardType(), this.selectedCard.getCardGroupId()) + context.getString(R.string.app_card_number_prefix_text) + maskedCreditCardNumber);

        }
        OnDotAppUtils.setUserNames(context, getSelectedCard().getcardUserName(), (ViewFlipper) rowView.findViewById(R.id.vfUserNames), null, true);
        TextView onOffText = (TextView) rowView.findViewById(R.id.onOffTextView);
        ImageView onOffIcon = (ImageView) rowView.findViewById(R.id.imgCardOnOff);
        onOffIcon.setVisibility(View.VISIBLE);

        // Defaults to the "on" icon, text and description; all three switch to "off" when isCardOn
        // matches the decoded flag, ignoring case.
        int imgId = R.drawable.card_on_icon;
        onOffText.setText(R.string.app_landingscreen__cardsrow_on_text);
        onOffIcon.setContentDescription(context.getString(R.string.app_cards_cardOn));

        if (StringDecoder.decode("", 7).equalsIgnoreCase(this.selectedCard.getisCardOn())) {
            imgId = R.drawable.card_off_icon;
            onOffText.setText(R.string.app_landingscreen__cardsrow_off_text);
            onOffIcon.setContentDescription(context.getString(R.string.app_cards_cardOff));
        }
        onOffIcon.setImageResource(imgId);

        // The cast requires the row layout's root to be a LinearLayout; setEnabledRecursive is
        // passed false for that root.
        if (operationalStatus == 0) {
            OnDotAppUtils.setEnabledRecursive(false, (LinearLayout) rowView);
        }
        return rowView;
    }

    @Override
    public int getCount() {
        try {
            return cards.size();
        } catch (CardListAdapter$ArrayOutOfBoundsException e) {

        }
        return 0;
    }

    @Override
    public Object getItem(int position) {

        try {
            return cards.get(position);
        } catch (CardListAdapter$ArrayOutOfBoundsException e) {

        }
        return null;
    }

    /**
     * Every position reports id 0, so ids never tell rows apart.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * convertView is never reused and a new row is built on each call; if the card at the position
     * is null, the incoming convertView is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        this.selectedCard = cards.get(position);
        if (selectedCard != null) {
            convertView = buildCardRow();
        }
        return convertView;
    }

}
