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

    /** Enables every configured tile when there is a card for it to act on. */
    public void buildTiles() {
        boolean hasCards = cards != null && !cards.isEmpty();
        for (CarouselTiles tile : allTiles) {
            tile.setEnable(hasCards);
        }
    }

    /** Makes the card the current one and shows the tiles again. */
    public void handleCard(OndotCard card) {
        setCard(card);
        refreshTiles();
        onCardsUpdated();
    }
}
