/*
 * Extends CarouselController with card loading and tile enabling. handleCard selects a card,
 * re-enables the tiles, refreshes them and then notifies, in that order.
 */
package com.beltera.mcs.views.carousel;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import java.util.List;

public abstract class BaseCarouselManager extends CarouselController {

    public void loadCards(List<OndotCard> cards) {
        setCards(cards);
    }

    public void buildTiles() {
        // Every tile gets the same flag: when a card is selected, its wallet eligibility decides;
        // when none is selected, any eligible card in the list does.
        boolean eligible = getCard() != null ? canAddToWallet(getCard()) : hasEligibleCard();
        for (CarouselTiles tile : allTiles) {
            tile.setEnable(eligible);
        }
    }

    public void handleCard(OndotCard card) {
        setCard(card);
        buildTiles();
        refreshTiles();
        onCardsUpdated();
    }
}
