/*
 * Supplies images to Html.fromHtml by returning a drawable at once and filling it later from a
 * Picasso load. A maximum side is computed from the activity window width when the getter is
 * built. The target sizes each loaded or fallback drawable to that maximum and tells the listener,
 * so the text can be redrawn.
 */
package com.beltera.mcs.push.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.beltera.mcs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoImageGetter
  implements Html.ImageGetter
{
  /* Size in pixels that loaded images are scaled to */
  private int maxWidth = 0;
  
  private Context context;
  private ImageLoadListener listener;
  private Drawable placeholder;

  /**
   * Example: a usable width of 1080 gives 1080 × 13.88 / 100 = 149.9, which the cast cuts to 149.
   */
  private void computeMaxWidth()
  {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // The context must be an Activity, or this cast throws.
    Activity activity = (Activity) context;
    int width;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
      WindowInsets insets = metrics.getWindowInsets();
      Insets inset = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
      width = metrics.getBounds().width() - inset.left - inset.right;
    } else {
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

      width = displayMetrics.widthPixels;
    }
    // A fixed percentage of the usable window width
    maxWidth = (int) (width * 13.88d/100);
  }

  public PicassoImageGetter(Drawable paramDrawable, Context paramContext, ImageLoadListener paramImageLoadListener)
  {
    context = paramContext;
    listener = paramImageLoadListener;
    placeholder = paramDrawable;
    computeMaxWidth();
  }

  @Override
  public Drawable getDrawable(String paramString)
  {
    // Has zero bounds and draws nothing until a Picasso callback gives it a drawable.
    PicassoDrawableTarget target = new PicassoDrawableTarget();
    Picasso.get().load(paramString).placeholder(R.drawable.ic_camera).into(target);
    return target;
  }

  public class PicassoDrawableTarget extends BitmapDrawable implements Target
  {
    protected Drawable drawable;

    private PicassoDrawableTarget() {
    }

    @Override
    public void draw(Canvas canvas) {
      Drawable drawable = this.drawable;
      if (drawable != null) {
        drawable.draw(canvas);
      }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable)
    {
      resizeDrawable(PicassoImageGetter.this.placeholder, maxWidth, maxWidth);
      listener.onImageFailed();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedfrom) {
      resizeDrawable(new BitmapDrawable(PicassoImageGetter.this.context.getResources(), bitmap), maxWidth, maxWidth);
    }

    /**
     * The Picasso placeholder is never painted, since draw uses only the drawable field.
     */
    @Override
    public void onPrepareLoad(Drawable placeholderDrawable) {
    }

    public void resizeDrawable(Drawable paramDrawable, int paramWidth, int paramHeight)
    {
      drawable = paramDrawable;
      // Wide images keep their ratio; all others fill a square. Example: 400 × 200 at a maximum of
      // 149 gives 149 / 400 × 100 = 37.25, then 200 × 37.25 / 100 = 74.5, so the height is 74.
      if (paramDrawable.getIntrinsicWidth() > paramDrawable.getIntrinsicHeight())
      {
        // Keep the aspect ratio of wide images
        paramHeight = (int)(paramDrawable.getIntrinsicHeight() * (paramWidth * 1.0D / paramDrawable.getIntrinsicWidth() * 100.0D) / 100.0D);
      }

      paramDrawable.setBounds(0, 0, paramWidth, paramHeight);
      // The wrapper needs the same bounds, since the layout measures it while draw paints the
      // inner drawable.
      setBounds(0, 0, paramWidth, paramHeight);
      // Also reached on failure, so onImageLoaded fires before onImageFailed.
      listener.onImageLoaded();
    }
  }

  public abstract interface ImageLoadListener
  {
    public abstract void onImageLoaded();

    public abstract void onImageFailed();
  }
}
