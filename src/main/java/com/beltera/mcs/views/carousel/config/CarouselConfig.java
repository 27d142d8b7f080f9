/*
 * Read-only carousel settings: a cap on how many tiles are displayed, tile names in priority
 * order, and the item definitions. priority starts as an empty list, while carouselItems stays
 * null unless it is set.
 */
package com.beltera.mcs.views.carousel.config;

import java.util.ArrayList;
import java.util.List;

public class CarouselConfig {
    private int maxDisplableCount;
    private List<String> priority = new ArrayList<>();
    private List<CarouselItem> carouselItems;

    public int getMaxDisplableCount() {
        return maxDisplableCount;
    }

    public List<String> getPriority() {
        return priority;
    }

    public List<CarouselItem> getCarouselItems() {
        return carouselItems;
    }
}
