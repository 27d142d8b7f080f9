/*
 * Loads the front card image, using a path that AssetsManager builds from a string resource, and
 * shows it in the given ImageView when both the view and the bitmap are non-null.
 */
package com.beltera.mcs.views.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.views.BaseActivity;

public final class CardImageHelper {

    public static void showCardImage(Context context, ImageView imageView) {
        String imagePath = AssetsManager.getInstance().getStringWithPrefix(
                context,
                context.getString(R.string.app_cards_cardImageFront_value),
                null);
        // Casts the context, so callers must pass a BaseActivity.
        Bitmap bitmap = ((BaseActivity) context).loadBitmap(imagePath);

        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
