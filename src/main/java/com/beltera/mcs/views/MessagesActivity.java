package com.beltera.mcs.views;

import android.widget.ImageView;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class MessagesActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.messages_title), getExtrasText());
    }

    /** Loads the image of a message into its view, with the shimmer running until the image arrives. */
    public static class MessageImageBinder {
        public void bind(String url, ImageView imageView, ShimmerFrameLayout shimmerLayout) {
            shimmerLayout.startShimmer();
            ImageLoaderProvider.getInstance().getPicasso().load(url)
                    .into(imageView, new ImageLoadCallback(this, imageView, shimmerLayout));
        }
    }
}
