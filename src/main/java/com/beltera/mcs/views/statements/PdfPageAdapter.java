/*
 * Pages through a PDF file in a ViewPager, drawing each page to a screen-wide bitmap only when the
 * pager asks for it. The constructor opens the file read-only and throws IOException if it can't.
 * instantiateItem returns the ImageView itself as the page key, which is why isViewFromObject is
 * an identity test.
 */
package com.beltera.mcs.views.statements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PdfPageAdapter extends PagerAdapter {

    private final Context context;
    private final PdfRenderer renderer;

    public PdfPageAdapter(Context context, String path) throws IOException {
        this.context = context;
        this.renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Override
    public int getCount() {
        return renderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(renderPage(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private Bitmap renderPage(int index) {
        // Locked on the renderer because PdfRenderer allows only one open page at a time; the page
        // is closed before the lock is released.
        synchronized (renderer) {
            PdfRenderer.Page page = renderer.openPage(index);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Keeps the page's aspect ratio, multiplying first to keep integer precision: width
            // 1080 and a 612 by 792 page give 1080*792/612 = 1397.
            int height = width * page.getHeight() / page.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Filled white because rendering leaves unpainted areas of the bitmap transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            return bitmap;
        }
    }
}
