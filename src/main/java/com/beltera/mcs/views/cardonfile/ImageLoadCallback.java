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
        holder.shimmerLayout.f();
        holder.shimmerLayout.d(null);
        holder.shimmerLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(" 456789:;", 3)));
    }

    @Override
    public void onSuccess() {
        if (holder.shimmerLayout.b()) {

            holder.shimmerLayout.f();
            holder.shimmerLayout.d(null);
        }
    }

}
