/*
 * A lazily created, synchronized singleton that makes a fresh CarouselTiles for each non-empty
 * name. An empty or null name returns null instead of a tile, so callers must check for it.
 */
package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;
import android.text.TextUtils;

public class CarouselTilesFactory {
    private static CarouselTilesFactory instance;

    public static synchronized CarouselTilesFactory getInstance() {
        if (instance == null) {
            instance = new CarouselTilesFactory();
        }
        return instance;
    }

    public CarouselTiles getTiles(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new CarouselTiles(context, name);
    }
}
