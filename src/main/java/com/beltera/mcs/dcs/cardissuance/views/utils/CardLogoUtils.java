/*
 * Loads the bank logo for the card view from a file cached in the app's private files directory.
 * loadCardLogo resolves the logo key through AssetsManager. decodeSampledBitmap reads the file
 * named by that key's hash and decodes it scaled down toward the card width. The bitmap is shown
 * only when both the image view and the bitmap exist.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapUtils;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.FileUtils;

import java.io.File;

public class CardLogoUtils {

    /**
     * Leaves mCardLogo unchanged when the file is missing, cannot be read or is not a decodable
     * image.
     */
    public static void loadCardLogo(Context context, ImageView mCardLogo) {
        String defaultGroupId = context.getString(R.string.app_default_group_id);

        // The default group id is the starting key and is also passed to AssetsManager when the
        // logo value is resolved.
        String bankLogoUrl = defaultGroupId;
        if (Integer.parseInt("") == 0) {
            bankLogoUrl = AssetsManager.getInstance().getStringWithPrefix(context, context.getString(R.string.app_cards_cardBankLogo_value), defaultGroupId);
        }

        Bitmap bitmap = decodeSampledBitmap(context, bankLogoUrl);
        if (mCardLogo != null && bitmap != null) {
            mCardLogo.setImageBitmap(bitmap);
        }
    }

    private static Bitmap decodeSampledBitmap(Context context, String bankLogoUrl) {
        // A null or empty key yields no bitmap without touching the file system.
        if (TextUtils.isEmpty(bankLogoUrl)) {
            return null;
        }

        // Cache files live in a folder named after the app name string inside getFilesDir.
        File dir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        byte[] byteArray = null;

        try {
            // Any exception while reading is logged; byteArray then stays null and the method
            // returns null.
            byteArray = FileUtils.readFileBytes(getCacheFile(dir, bankLogoUrl));
        } catch (Exception e) {
            AppLogger appLogger = new AppLogger();
            appLogger.logDebug(Integer.parseInt("") != 0 ? StringDecoder.decode(null, 0) : StringDecoder.decode("", 60),
                    e.getMessage());
        }

        if (byteArray == null) {
            return null;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (Integer.parseInt("") == 0) {
            // The bounds pass reads only the image size. card_width is then used as both the
            // target width and the target height, so the logo is scaled against a square of that
            // size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

            // Calculate inSampleSize
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
                    context.getResources().getDimension(R.dimen.card_width),
                    context.getResources().getDimension(R.dimen.card_width));

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
        }

        // BitmapFactory returns null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }

    private static File getCacheFile(File dir, String key) {
        if ((dir != null) && (key != null)) {
            // The file name is the key's hashCode in decimal; for example, a key hashing to -42
            // maps to file "-42".
            String filename = String.valueOf(key.hashCode());
            return new File(dir, filename);
        }

        // Null when either dir or key is null.
        return null;
    }
}
