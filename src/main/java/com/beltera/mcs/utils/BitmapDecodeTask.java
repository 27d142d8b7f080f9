/*
 * Reads an image file whose path is the first task parameter, decodes it scaled down to a bounded
 * size, and hands the Bitmap to a listener. The background step runs doInBackground, then
 * decodeFirstImage, then decodeSampledBitmap. The result step runs onPostExecute, then
 * deliverBitmap, which calls the listener and then the superclass. A missing, empty or unreadable
 * path gives a null Bitmap.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapUtils;
import com.beltera.mcs.logger.AppLogger;

import java.io.File;

public class BitmapDecodeTask extends OnDotAsyncTask {

	public interface BitmapListener {
		public void onBitmapReady(Bitmap bitmap);
	}

	/**
	 * Set once by the constructor; it receives the decoded Bitmap, or null, when the result is
	 * delivered.
	 */
	BitmapListener listener;

	public BitmapDecodeTask(Activity activity, BitmapListener listener) {
		this.listener = listener;
	}

	@Override
	public Object doInBackground(Object... params) {
		try {
			// The varargs array is cast to String[], and only its first element is used as the
			// file path.
			return decodeFirstImage((String[]) params);
		} catch (OptimiseImage$NullPointerException e) {
			return null;
		}
	}

	@Override
	public void onPostExecute(Object result) {
		try {
			deliverBitmap((Bitmap) result);
		} catch (OptimiseImage$NullPointerException e) {
		}
	}

	public Bitmap decodeFirstImage(String... params) {
		try {
			return decodeSampledBitmap(params[0]);
		} catch (OptimiseImage$NullPointerException e) {
			return null;
		}
	}

	public void deliverBitmap(Bitmap bitmap) {
		try {
			// The listener runs before the superclass's onPostExecute, so it sees the Bitmap
			// first.
			listener.onBitmapReady(bitmap);
			super.onPostExecute(bitmap);
		} catch (OptimiseImage$NullPointerException e) {
		}
	}

	private static Bitmap decodeSampledBitmap(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		byte[] imageBytes = null;
		try {
			// Read failures are logged and swallowed, which leaves imageBytes null so the method
			// returns null below.
			imageBytes = FileUtils.readFileBytes(new File(filePath));
		} catch (Exception e) {
			new AppLogger().logDebug(StringLookup.lookup(Integer.parseInt("0") != 0 ? 1 : 3087, ""), e.getMessage());
		}
		if (imageBytes == null) {
			return null;
		}
		BitmapFactory.Options options = null;
		if (Integer.parseInt("0") == 0) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
		}
		// First pass reads only the image bounds to compute the sample size
		BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
		if (Integer.parseInt("0") == 0) {
			// The sample size comes from the bounds read in the first pass, checked against a 620
			// by 620 target.
			options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 620.0F, 620.0F);
		}
		// This must be reset, or the second decode would again read only the bounds and return no
		// pixels.
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
	}
}
