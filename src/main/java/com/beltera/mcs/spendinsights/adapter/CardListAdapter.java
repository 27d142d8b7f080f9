/*
 * Shows a RecyclerView list of cards, where each row is one text view holding the card's number
 * label, and reports taps back through OnCardClickListener. The adapter owns its card list, which
 * is filled only through setCards. onBindViewHolder hands each card to its holder, and the holder
 * sets the label, an accessibility description and a tag holding the card. onClick reads that tag
 * back, so the listener receives whichever card the tapped row was last bound with.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.CommaJoiner;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    /**
     * Created empty in the constructor and changed only by setCards, so getItemCount is 0 until
     * the first non-empty list arrives.
     */
    private final List<OndotCard> cards;
    private final Context context;
    private final OnCardClickListener listener;

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Passing the parent with attachToRoot false gives the row its layout params but
            // leaves attaching it to RecyclerView.
            View v = Integer.parseInt("") != 0 ? null
                    : LayoutInflater.from(context).inflate(R.layout.item_card_list, parent, false);
            return new CardViewHolder(v);
        } catch (CardListAdapter$IOException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        try {
            holder.bindCard(cards.get(position));
        } catch (CardListAdapter$IOException e) {

        }
    }

    @Override
    public int getItemCount() {
        try {
            return cards.size();
        } catch (CardListAdapter$IOException e) {
            return 0;
        }
    }

    /**
     * Inner rather than static, so it reads the adapter's context and listener directly.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView cardNumberText;
        public CardViewHolder(View itemView) {
            super(itemView);
            cardNumberText = itemView.findViewById(R.id.txt_card_number);
            // Only the number text receives clicks, so in onClick the view is this text view and
            // its tag is the bound card.
            cardNumberText.setOnClickListener(this);
        }
        private void bindCard(OndotCard card) {
            // A null card or a null card number leaves the row's text, description and tag as they
            // were.
            if (card != null && card.getCrdNo() != null) {
                String cardNo = card.getCrdNo();
                Context cardContext = Integer.parseInt("") != 0 ? null : context;
                String cardNumber = SpendInsightUtils.getLastFourDigitsLabel(cardNo, cardContext);
                cardNumberText.setText(cardNumber);
                cardNumberText.setContentDescription(new StringBuilder().append(cardNumber).append(StringDecoder.decode("", 4)).toString());
                if (!cardNumber.equalsIgnoreCase(StringDecoder.decode("", 3127))) {
                    // Accessibility text announces the masked number by its last four digits
                    StringBuilder cardNumberDescription = new StringBuilder();
                    cardNumberDescription.append(context.getString(R.string.card_number_masked_accessibility));
                    cardNumberDescription.append(StringDecoder.decode("", 63));
                    // Requires a label of at least four characters; for a label ending in 1234
                    // this yields 1234, which is then passed through CommaJoiner.
                    String cardNumber4Digit = cardNumber.substring(cardNumber.length() - 4);
                    cardNumberText.setContentDescription(cardNumberDescription.append(CommaJoiner.toCommaSeparated(cardNumber4Digit)).toString());
                }
                cardNumberText.setTag(card);
            }
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Null if this row has never been bound with a card that had a number.
                OndotCard card = (OndotCard) v.getTag();
                listener.onCardClick(card);
            }
        }

    }

    public interface OnCardClickListener {
        void onCardClick(OndotCard card);
    }

    public CardListAdapter(Context context, OnCardClickListener listener) {
        this.context = context;
        this.listener = listener;
        cards = new ArrayList<>();
    }

    public void setCards(List<OndotCard> cardList) {
        // A null or empty list is ignored, so this method cannot empty the adapter; a non-empty
        // list replaces the current cards and redraws every row.
        if (cardList != null && !cardList.isEmpty()) {
            if (Integer.parseInt("") == 0) {
                cards.clear();
            }
            cards.addAll(cardList);
            notifyDataSetChanged();
        }
    }
}
