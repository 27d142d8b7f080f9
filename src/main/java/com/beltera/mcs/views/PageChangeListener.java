/*
 * Reacts to card pager movement for CardDetailActivity. Scroll states are logged into the
 * activity's page history and the latest pixel offset is kept. On each selected page, the
 * activity's position, selected card and UI are updated. The history is cleared whenever the pager
 * returns to idle (state 0), so it only holds the states of the current gesture, which
 * onPageSelected then inspects.
 */
package com.beltera.mcs.views;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens when page be changed
 */

class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Holds the last pixel offset reported by onPageScrolled and stays 0 until the first scroll; a
     * positive value at selection time disables paging.
     */
    int pixelOffset;
    final CardDetailActivity cardDetailActivity;

    public PageChangeListener(CardDetailActivity cardDetailActivity) {
        this.cardDetailActivity = cardDetailActivity;
        this.pixelOffset = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        CardDetailActivity.getPageHistory(this.cardDetailActivity).add(state);
        if (state == 0) {
            CardDetailActivity.getPageHistory(this.cardDetailActivity).clear();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelOffset) {
        try {
            this.pixelOffset = pixelOffset;
        } catch (CardDetailActivity.NullPointerException e) {
        }
    }

    @Override
    public void onPageSelected(int position) {
        List<OndotCard> newList;
        this.cardDetailActivity.onPageChanged(position);
        // Exactly two states since the last idle, such as dragging then settling, set hasTwoCards;
        // nothing here clears it.
        if (CardDetailActivity.getPageHistory(this.cardDetailActivity).size() == 2) {
            this.cardDetailActivity.hasTwoCards = true;
        }
        this.cardDetailActivity.updateCardPosition(position);
        if (CardDetailActivity.isCardToggleable(this.cardDetailActivity)) {
            newList = new ArrayList<>();
            // Only the newly selected card is refreshed, wrapped in a one-element list.
            newList.add(CardDetailActivity.getCards(this.cardDetailActivity).get(position));
            CardDetailActivity.getCardManager(this.cardDetailActivity).refreshCards(this.cardDetailActivity.getApplicationContext(), newList);
        }
        boolean pageChange = false;
        if (this.pixelOffset > 0) {
            CardDetailActivity.setPagingEnabled(this.cardDetailActivity, false);
            CardDetailActivity.resetPageState(this.cardDetailActivity);
        }
        // This comparison runs before setCurrentPosition, so pageChange tells updateCardUi whether
        // the page differs from the one recorded earlier.
        if (CardDetailActivity.getCurrentPage(this.cardDetailActivity) != position) {
            pageChange = true;
        }
        CardDetailActivity.setCurrentPosition(this.cardDetailActivity, position);
        if (!CardDetailActivity.getCards(this.cardDetailActivity).isEmpty()) {
            CardDetailActivity.setSelectedCard(this.cardDetailActivity, CardDetailActivity.getCards(this.cardDetailActivity).get(position));
        }
        CardDetailActivity.updateCardUi(this.cardDetailActivity, true, pageChange);
    }
}
