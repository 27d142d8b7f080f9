/*
 * Builds image drawables from plain text drawn in the app's text colour, each sized to the text's
 * own measured width and height.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class TextDrawables {

    // Renders the text through an off-screen TextView into a bitmap-backed drawable
    public static Drawable textToDrawable(Context context, String text) {
        TextView textView = new TextView(context);
        int color = ContextCompat.getColor(context, R.color.color_app_text);
        textView.setTextColor(color);

        textView.setPadding(0, 0, 5, 0);
        // String.valueOf turns a null text into the four literal characters null, which are then
        // drawn.
        textView.setText(String.valueOf(text));

        // Measure specs of UNSPECIFIED with size 0 let the view report the text's natural size,
        // because a view with no parent has nothing to constrain it.
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // Layout has to come after measure and before draw; without it the view has zero bounds
        // and draws nothing onto the bitmap.
        textView.layout(0, 0, textView.getMeasuredWidth(),
                textView.getMeasuredHeight());

        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        textView.draw(canvas);

        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
