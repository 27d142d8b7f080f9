/*
 * Encodes bitmaps to PNG bytes and decodes byte arrays into bitmaps shrunk by a power-of-two
 * sample factor. decodeSampledBitmap reads only the image bounds, passes them to
 * calculateInSampleSize, then decodes again with that factor.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * If closing the stream fails, the failure is logged and the bytes already copied are still
     * returned.
     */
    public static byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();

        if (Integer.parseInt("0") == 0)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);

        byte[] byteArray = b.toByteArray();
        try {
            b.close();
        } catch (Exception e) {
            new AppLogger().logMessage(StringDecoder.decode("ea}gj|YaMiewRfgwnHW]35", -51 - 38), e.getMessage());
        }

        return byteArray;
    }

    /**
     * Expects outWidth and outHeight already filled by a bounds-only decode. Example: a 4000x3000
     * image with a 1000x750 request gives 2, then 4, and stops at 8 because 2000/8 is below 1000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        int height;
        int width;

        if (Integer.parseInt("0") != 0) {
            height = 1;
            width = 1;
        } else {
            height = options.outHeight;
            width = options.outWidth;
        }

        int inSampleSize = 1;

        // An image already within the requested size keeps a factor of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both dimensions at or above the requested size
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(byte[] bmpData, float reqWidth, float reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (Integer.parseInt("0") == 0) {
            // This first decode yields no pixels and only records the dimensions in options.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Must be reset, or the final decode would again return only bounds.
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length, options);
    }

}
