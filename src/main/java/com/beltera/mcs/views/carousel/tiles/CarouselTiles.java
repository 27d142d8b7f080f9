/*
 * Mutable model of one carousel tile. Its name and context are fixed, while the title, subtitle,
 * icon resource and enabled flag can change. A click goes to the shared CarouselManager and opens
 * details for that manager's selected card. getTalkBack builds the text spoken for accessibility.
 */
package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.CarouselManager;

public class CarouselTiles {
    /**
     * Used both to start the details screen and to resolve the localized word placed between
     * position and count.
     */
    private final Context context;
    private final String name;
    private String title;
    private String subTitle;
    private int image;
    private boolean enable;

    public CarouselTiles(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void onTileClick(int position) {
        // The card comes from the shared manager, not from this tile, so every tile opens the same
        // card; with no card selected the click does nothing, and the position is ignored.
        OndotCard card = CarouselManager.get().getCard();
        if (card != null) {
            CarouselManager.get().openCardDetails(context, card);
        }
    }

    /**
     * Example: title "Pay", an empty subtitle, position 2 and count 5 give "Pay 2 X 5", where X is
     * the localized string. The position is used as given, so the caller decides whether numbering
     * starts at 0 or 1.
     */
    public String getTalkBack(int position, int count) {
        StringBuilder text = new StringBuilder();
        // An empty or null title or subtitle is skipped together with its trailing space.
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append(' ');
        }
        if (!TextUtils.isEmpty(subTitle)) {
            text.append(subTitle).append(' ');
        }
        return text.append(position).append(' ').append(context.getString(R.string.of_for_page_indicator))
                .append(' ').append(count).toString();
    }
}
