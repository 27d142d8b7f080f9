package com.beltera.mcs.views.carousel;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import java.util.List;

/**
 * Carousel controller that builds its tiles for the cards it is given.
 */
public abstract class BaseCarouselManager extends CarouselController {

    public void loadCards(List<OndotCard> cards) {
        setCards(cards);
    }

    /**
     * Enables the tiles when their one action, adding the card to the wallet, can run: for the current card, or
     * before there is one, for any of the cards.
     */
    public void buildTiles() {
        boolean eligible = getCard() != null ? canAddToWallet(getCard()) : hasEligibleCard();
        for (CarouselTiles tile : allTiles) {
            tile.setEnable(eligible);
        }
    }

    /** Makes the card the current one and shows the tiles again. */
    public void handleCard(OndotCard card) {
        setCard(card);
        buildTiles();
        refreshTiles();
        onCardsUpdated();
    }
}
