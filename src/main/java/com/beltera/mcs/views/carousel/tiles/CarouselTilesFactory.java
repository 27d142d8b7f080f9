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

    /** Returns a tile for the configured name, or null when the name is empty. */
    public CarouselTiles getTiles(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new CarouselTiles(context, name);
    }
}
