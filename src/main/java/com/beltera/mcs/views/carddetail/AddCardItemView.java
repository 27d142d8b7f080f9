/*
 * Builds the placeholder "add card" tile that sits among the card items: it inflates the
 * empty-card layout, tags it with its card, hides the issuer logo and shows the details block only
 * when the list holds more than one card. A click on the add-card area opens
 * UserRegistrationActivity. The launch goes through whichever result launcher the host offers: the
 * card-detail fragment, the activity's helper or the current BaseMcsFragment. If none of these
 * fits, it falls back to a plain startActivity.
 */
package com.beltera.mcs.views.carddetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.fragment.BaseMcsFragment;

import java.util.List;

public final class AddCardItemView {
    /**
     * Inflated tile returned by getView and handed to the click listener's lambda scope.
     */
    View view;
    /**
     * Card list used only in the constructor, for the last-item and count checks.
     */
    private List<OndotCard> cards;
    /**
     * Same view as view; hideDetailItems reads it, so it must be set before that call.
     */
    private View rootView;

    /**
     * Routes the registration screen launch, always with request code 0 on the result paths. The
     * cast to ResultListener assumes the activity or fragment implements it, otherwise a
     * ClassCastException escapes. Clicks on any view other than add_card_layout do nothing.
     */
    private static void onAddCardClicked(Context context, View view) {
        try {
            if (view.getId() == R.id.add_card_layout) {
                Intent i = new Intent(context, UserRegistrationActivity.class);
                if (Integer.parseInt("0") != 0) {
                    i = null;
                } else {
                    // Adds one string extra whose key and value both come from
                    // StringLookup.decode.
                    i.putExtra(StringLookup.decode(27, "z\u007fiwpn"), StringLookup.decode(52, "uqrHqzuu"));
                }
                if (context instanceof BaseActivity) {
                    // The fragment's wrapper is preferred so the result returns to
                    // CardDetailFragment rather than to the activity.
                    if (context instanceof CardDetailFragmentActivity && ((CardDetailFragmentActivity) context).getCardDetailFragment() != null) {
                        ((CardDetailFragmentActivity) context).getCardDetailFragment().getStartActivityForResultWrapper().launch(i, 0,
                                ((CardDetailFragmentActivity) context).getCardDetailFragment());
                    } else {
                        ActivityResultHelper helper = ((BaseActivity) context).getDcsHelper();
                        helper.launch(i, 0, (ActivityResultHelper.ResultListener) context);
                    }
                } else if (MCSApplicationInstance.current() instanceof BaseMcsFragment) {
                    BaseMcsFragment baseMcsFragment = (BaseMcsFragment) MCSApplicationInstance.current();
                    ActivityResultHelper helper = baseMcsFragment.getStartActivityForResultWrapper();
                    helper.launch(i, 0, (ActivityResultHelper.ResultListener) MCSApplicationInstance.current());
                } else {
                    // Only reached when neither an activity nor a current fragment can take a
                    // result, so no result is delivered.
                    context.startActivity(i);
                }
            }
        } catch (EmptyAddCard.NullPointerException e) {

        }
    }

    public View getView() {
        return view;
    }

    /**
     * The card is stored as the view tag so callers can map the tile back to its OndotCard.
     */
    public AddCardItemView(Context context, final OndotCard card, List<OndotCard> cards) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("ig~g|~Techcqewa", 5));
        this.view = inflater.inflate(R.layout.item_empty_add_card, null);
        this.view.setTag(card);
        rootView = view;
        this.cards = cards;
        // Runs after rootView is assigned, otherwise the null check inside skips everything.
        hideDetailItems();

        RelativeLayout relativeLayoutButton = (RelativeLayout) this.view.findViewById(R.id.add_card_layout);

        ImageView cardImage = (ImageView) this.view.findViewById(R.id.img_card_front);

        RelativeLayout detailsItems = (RelativeLayout) this.view.findViewById(R.id.details_items);
        TextView textAddCard = (TextView) this.view.findViewById(R.id.textAddCard);

        ResourcesCompat.getFont(context, R.font.roboto);

        ImageView cardText = (ImageView) this.view.findViewById(R.id.issuer_logo);
        cardText.setVisibility(View.GONE);

        relativeLayoutButton.setOnClickListener((view) -> {
            onAddCardClicked(context, view);
        });

        // The last card in the list loses its padding. If the card is absent, indexOf gives -1,
        // which matches only an empty list (size 0 - 1 = -1).
        if (cardImage != null && (cards.indexOf(card) == cards.size() - 1))
            cardImage.setPadding(0, 0, 0, 0);

        // Overrides the earlier hideDetailItems: with cards.size() of 2 the details show, with 1
        // or 0 they stay gone.
        if (cards.size() > 1)
            detailsItems.setVisibility(View.VISIBLE);
        else
            detailsItems.setVisibility(View.GONE);
    }

    /**
     * Does nothing when rootView or the details_items child is null.
     */
    private void hideDetailItems() {
        if (rootView != null) {
            RelativeLayout detailsItems = (RelativeLayout) rootView.findViewById(R.id.details_items);
            if (detailsItems != null)
                OnDotAppUtils.setVisibilityOf(false, detailsItems);
        }
    }
}
