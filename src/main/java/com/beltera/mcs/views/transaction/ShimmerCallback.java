/*
 * Ends the shimmer placeholder on the detail fragment's shimmer layout once Picasso finishes
 * loading, reaching the layout through static accessors on the outer fragment. On failure it also
 * clears the flag through applyFlagSafely and paints a fixed background color; on success it only
 * touches the layout if a shimmer is still running.
 */
package com.beltera.mcs.views.transaction;

import android.graphics.Color;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.StringDecoder;
import com.squareup.picasso.Callback;

class ShimmerCallback implements Callback {
    final TransactionDetailFragment outer;

    public ShimmerCallback(TransactionDetailFragment outer) {
        this.outer = outer;
    }

    // Stops the shimmer and falls back to a plain background color.
    @Override
    public void onError(Exception e) {
        TransactionDetailFragment.getShimmerLayout(outer).stopShimmer();
        ShimmerFrameLayout layout = TransactionDetailFragment.getShimmerLayout(outer);
        layout.setShimmer(null);
        TransactionDetailFragment.applyFlagSafely(outer, false);
        View view = TransactionDetailFragment.getShimmerLayout(outer);
        view.setBackgroundColor(Color.parseColor(StringDecoder.decode("h|}~\u007f`abc", 47 * 5)));
    }

    @Override
    public void onSuccess() {
        // Stops and clears only a running shimmer, so one that is already stopped is left as it
        // is.
        if (TransactionDetailFragment.getShimmerLayout(outer).isShimmerStarted()) {
            TransactionDetailFragment.getShimmerLayout(outer).stopShimmer();
            TransactionDetailFragment.getShimmerLayout(outer).setShimmer(null);
        }
    }
}
