/*
 * Ends the shimmer on a merchant row's icon container once Picasso finishes; a failed load also
 * paints a fixed background color.
 */
package com.beltera.mcs.views.cardonfile;

import android.graphics.Color;

import com.beltera.mcs.StringDecoder;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final MerchantParentViewHolder holder;

    public ImageLoadCallback(MerchantParentViewHolder holder
    ) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        holder.iconContainer.stopShimmer();
        holder.iconContainer.setShimmer(null);
        // The color text is decoded at runtime. Color.parseColor throws IllegalArgumentException
        // if the result is not a valid color.
        holder.iconContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(" 456789:;", 3)));
    }

    @Override
    public void onSuccess() {
        // The shimmer is cleared only if it was started, which loadIcon does only when the
        // merchant has a logo URL.
        if (holder.iconContainer.isShimmerStarted()) {

            holder.iconContainer.stopShimmer();
            holder.iconContainer.setShimmer(null);
        }
    }

}
