/*
 * Declares a callback for a clicked carousel tile, its view and position.
 */
package com.beltera.mcs.views.carousel;

import android.view.View;

import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

public interface CarouselTileListener {
    void onTileClicked(View view, CarouselTiles tile, int position);
}
