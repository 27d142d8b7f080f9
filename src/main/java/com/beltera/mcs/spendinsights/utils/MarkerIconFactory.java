/*
 * Converts a drawable into a bitmap and then into a square map-marker icon. loadDrawable must run
 * first to store the bitmap. Until then toMarkerIcon returns null, and afterwards it scales the
 * stored bitmap to size by size without filtering.
 */
package com.beltera.mcs.spendinsights.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MarkerIconFactory {

    private Bitmap bitmap;

    public BitmapDescriptor toMarkerIcon(int size) {
        if(bitmap == null)
            return null;
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, size, size, false));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        try {
            // A BitmapDrawable hands back its own bitmap directly instead of being redrawn.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            // Other drawables are rendered at their intrinsic size onto a new ARGB_8888 bitmap,
            // with bounds covering the whole canvas.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }catch(MySpendClusterIconGenerator$IOException e)
        {
            return null;
        }
    }

    public void loadDrawable(Drawable drawable)
    {
        try {
            // Alpha 102 of 255 (about 40% opacity) is set before conversion, so a drawable that is
            // drawn onto the canvas comes out translucent.
            drawable.setAlpha(102);
            this.bitmap = drawableToBitmap(drawable);
        } catch(MySpendClusterIconGenerator$IOException e) {

        }
    }
}
