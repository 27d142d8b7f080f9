/*
 * Read-only description of one carousel tile: a name used for lookup, the display title and
 * subtitle, and the image given as text.
 */
package com.beltera.mcs.views.carousel.config;

/** image is the name of a drawable. */
public class CarouselItem {
    private String name;
    private String title;
    private String subTitle;
    private String image;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }
}
