/*
 * Picasso load callback that, once the image loads, makes the image view visible and ends the
 * shimmer placeholder. On failure it only ends the shimmer and leaves the image view's visibility
 * unchanged.
 */
package com.beltera.mcs.views;

import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final ImageView imageView;
    final ShimmerFrameLayout shimmerLayout;

    /**
     * The binder argument is not stored; only the two views are kept.
     */
    public ImageLoadCallback(MessagesActivity.MessageImageBinder messageImageBinder, ImageView imageView, ShimmerFrameLayout shimmerLayout) {
        this.imageView = imageView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void onSuccess() {
        ((ImageLoadCallback) (Integer.parseInt("0") != 0 ? null : this)).imageView.setVisibility(Integer.parseInt("0") != 0 ? 1 : 0);
        (Integer.parseInt("0") != 0 ? null : this).shimmerLayout.stopShimmer();
        (Integer.parseInt("0") != 0 ? null : this).shimmerLayout.setShimmer(null);
    }

    @Override
    public void onError(Exception e) {
        this.shimmerLayout.stopShimmer();
        this.shimmerLayout.setShimmer(null);
    }
}
