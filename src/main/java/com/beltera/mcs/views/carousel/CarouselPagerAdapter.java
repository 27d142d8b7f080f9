/*
 * Supplies a ViewPager with one inflated carousel_item page per tile, filling an icon, a title, an
 * optional subtitle, a spoken description and a click handler. instantiateItem reads the tile
 * through getTile, delegates to bindIcon and bindText, and adds the page at index 0 of the
 * container, while destroyItem removes it. setTiles swaps the list and calls notifyDataSetChanged,
 * and because getItemPosition returns POSITION_NONE every page is rebuilt afterwards. Clicks go to
 * the TileClickListener given to the constructor, if one was given.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CarouselPagerAdapter extends PagerAdapter {

    /**
     * Receives the clicked page view, its tile and its zero-based position.
     */
    public interface TileClickListener {
        void onTileClicked(View view, CarouselTiles tile, int position);
    }

    /**
     * Never set to null by the constructor or setTiles, and an empty list gives zero pages.
     */
    private List<CarouselTiles> tiles;
    private Context context;
    private TileClickListener listener;

    /**
     * Returns null instead of throwing when the position is out of range, so instantiateItem can
     * skip that page.
     */
    public CarouselTiles getTile(int position) {
        try {
            return tiles.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null argument keeps the current list but still triggers a refresh of every page.
     */
    public void setTiles(List<CarouselTiles> tiles) {
        if (tiles != null) {
            this.tiles = tiles;
        }
        this.notifyDataSetChanged();
    }

    public CarouselPagerAdapter(List<CarouselTiles> tiles, Context context, TileClickListener listener) {
        this.tiles = tiles;
        if (tiles == null) {
            this.tiles = new ArrayList<>();
        }
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (CarouselPagerException e) {

        }
    }

    @Override
    public int getCount() {

        try {
            if (this.tiles != null) {
                return this.tiles.size();
            }
        } catch (CarouselPagerException e) {

        }

        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // This makes the adapter refresh all views when notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.carousel_item, collection, false);

        final ImageView imageView = layout.findViewById(R.id.icon);
        final TextView txtCarouselTitle = layout.findViewById(R.id.carouselTxtTitle);
        final TextView txtCarouselSubTitle = layout.findViewById(R.id.carouselTxtSubTitle);

        CarouselTiles tile = getTile(position);
        if (tile != null) {
            bindIcon(position, imageView, tile);

            // With no subtitle the subtitle view is hidden, and the title view is hidden too when
            // the title is also empty.
            if (TextUtils.isEmpty(tile.getSubTitle())) {
                txtCarouselSubTitle.setVisibility(View.GONE);
                if (TextUtils.isEmpty(tile.getTitle())) {
                    txtCarouselTitle.setVisibility(View.GONE);
                } else {
                    txtCarouselTitle.setText(tile.getTitle());
                }
            } else {
                bindText(txtCarouselTitle, txtCarouselSubTitle, tile);
            }

            // The spoken description gets a one-based position and the total count, so the first
            // of three tiles passes 1 and 3.
            layout.setContentDescription(tile.getTalkBack(position + 1, getCount()));
            layout.setOnClickListener(v -> notifyTileClick(tile, position, v));
            // Index 0 places the new page first among the container's children.
            collection.addView(layout, 0);
        } else {
            collection.removeView(layout);
        }

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        try {
            return view.equals(object);
        } catch (CarouselPagerException e) {

        }
        return false;
    }

    private void bindText(TextView txtCarouselTitle, TextView txtCarouselSubTitle, CarouselTiles tile) {
        try {
            // A tile whose name matches, ignoring case, a string fetched from StringLookup shows
            // title and subtitle joined by a space on the title line.
            if (tile.getName().equalsIgnoreCase(StringLookup.lookup(21 * 47, ""))) {
                txtCarouselTitle.setText(tile.getTitle() + " " + tile.getSubTitle());
                txtCarouselSubTitle.setVisibility(View.GONE);
            } else {
                txtCarouselTitle.setText(tile.getTitle());
                txtCarouselSubTitle.setText(tile.getSubTitle());
                txtCarouselSubTitle.setVisibility(View.VISIBLE);
            }

        } catch (CarouselPagerException e) {

        }

    }



    private void bindIcon(int position, ImageView imageView, CarouselTiles tile) {
        try {
            // With an image value of 0 the icon from the layout is left unchanged.
            if (tile.getImage() != 0) {
                imageView.setImageResource(tiles.get(position).getImage());
                if (imageView.getBackground() != null) {
                    // Tints the existing background with the app icon colour, and is skipped when
                    // the view has no background.
                    imageView.getBackground().setTint(ContextCompat.getColor(this.context, R.color.color_app_icon_image));
                }
            }
        } catch (CarouselPagerException e) {

        }
    }

    private void notifyTileClick(CarouselTiles tile, int position, View view) {
        if (listener != null) {
            listener.onTileClicked(view, tile, position);
        }
    }

}
