/*
 * Pages through OndotCard entries in a ViewPager, building a CardDetailCardView for each card
 * page. When the add-card feature is stored as supported, an AddCardItemView takes the place of
 * the last entry. The flag is read once, in the constructor. Because getItemPosition always
 * answers POSITION_NONE, each setCards call makes the pager drop and rebuild every page from the
 * new list.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.carddetail.AddCardItemView;
import com.beltera.mcs.views.carddetail.CardDetailCardView;

import java.util.ArrayList;
import java.util.List;

public class CardDetailPagerAdapter extends PagerAdapter {
    private CardDetailCardView currentView;
    private Context context;
    private List<OndotCard> cards;
    private boolean showAddCard;

    /**
     * Copies the list, so later changes to the caller's list do not alter the pages, then triggers
     * a full rebuild.
     */
    public void setCards(final List<OndotCard> cards) {
        try {
            this.cards = new ArrayList<>(cards);
            this.notifyDataSetChanged();
        } catch (CardDetailPageAdapter$ArrayOutOfBoundsException ignored) {}
    }

    public CardDetailPagerAdapter(final Context ctx, final List<OndotCard> cards) {
        this.context = ctx;
        // Unlike setCards, the constructor keeps the caller's list by reference.
        this.cards = cards;

        // showAddCard stays false unless the preference entry exists and reports the feature as
        // supported.
        if (PreferenceListStore.getInstance(ctx.getApplicationContext()).hasEntry(StringDecoder.decode("B`aEfzm",3))) {
            this.showAddCard = PreferenceListStore.getInstance(ctx.getApplicationContext()).isFeatureSupported(StringDecoder.decode("GclJkyh",6));
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (CardDetailPageAdapter$ArrayOutOfBoundsException ignored) {}
    }

    @Override
    public int getCount() {
        return (this.cards != null) ? this.cards.size() : 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The last page shows the add-card view when that feature is enabled
        if (this.showAddCard && position == this.cards.size() - 1) {
            OndotCard previousCard = new OndotCard();
            // With a single card there is no earlier entry, so an empty OndotCard is passed
            // instead.
            if (this.cards.size() - 2 >= 0) {
                previousCard = this.cards.get((Integer.parseInt("0")!=0) ? 1 : this.cards.size() - 2);
            }
            final AddCardItemView view = new AddCardItemView(this.context, previousCard, this.cards);
            final View aView = ((Integer.parseInt("0")!=0) ? null : view.getView());
            container.addView(aView, 0);
            return aView;
        }
        this.currentView = new CardDetailCardView(this.context, this.cards.get(position));
        // A pager with a single card shows no page description.
        if (this.cards.size() > 1) {
            this.currentView.setPageDescription(position, this.cards.size());
        }
        final View view = this.currentView.getView();
        container.addView(view, 0);
        return view;
    }

    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
