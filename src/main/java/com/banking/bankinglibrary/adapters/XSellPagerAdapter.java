/*
 * Pages through promotional cards whose HTML comes from HtmlContainer items, each shown in a web
 * view sized from the card's aspect ratio. items and the view-model list pageItems share indices,
 * so deletions remove from both. instantiateItem inflates a card, wires its delete button when an
 * XSellCardListener was given, resizes the pager container, loads the HTML as base64 and fades the
 * card in. A delete tells the listener whether one card is left, whether all are gone, or which
 * card to show next.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.HtmlContainer;

import java.util.List;
import java.util.stream.Collectors;

import helpers.CardAspectRatio;
import helpers.XSellCardViewModel;

public class XSellPagerAdapter<T extends HtmlContainer> extends PagerAdapter {

    private final List<XSellCardViewModel> pageItems;
    private List<T> items;
    private Context context;

    /**
     * Web view of the most recently instantiated card; each call to instantiateItem overwrites it.
     */
    private XSellWebView cardWebView;

    private XSellCardListener listener;
    /**
     * Last delete listener built; stays null when no card listener was supplied.
     */
    private View.OnClickListener clickListener;

    public XSellPagerAdapter(final Context contextIn, final List<T> itemsIn) {
        this(contextIn, itemsIn, null);
    }

    public XSellPagerAdapter(final Context contextIn, final List<T> itemsIn, final XSellCardListener listener) {
        this.items = itemsIn;
        this.context = contextIn;

        this.listener = listener;
        // The view models are built once here. onDeleteClicked removes from both items and
        // pageItems, so they keep sharing indices after a delete.
        pageItems = itemsIn.stream().map(XSellCardViewModel::new).collect(Collectors.toList());
    }

    /**
     * Order matters: onSingleCardLeft is checked right after removal, then the pager is rebuilt,
     * and only then is all-removed or the next card reported, followed by analytics event 116481.
     */
    private void onDeleteClicked(final int position, final View view) {
        items.remove(position);
        pageItems.remove(position);
        if (items.size() == 1) {
            listener.onSingleCardLeft();
        }
        notifyDataSetChanged();
        // Removing the only card ends in onAllCardsRemoved; every other delete asks
        // mapRemovalIndex which card to select.
        if (position == 0 && items.isEmpty()) {
            listener.onAllCardsRemoved();
        } else {
            listener.onCardSelected(mapRemovalIndex(position));
        }
        listener.onAnalyticsEvent(116481);
    }

    public final int computeCardHeight(final ViewGroup container, final View view, int index, final Context context) {
        // Height comes from the card's own aspect ratio, turned into a height-per-width factor.
        final double cardRatio = CardAspectRatio.INSTANCE.toHeightRatio(pageItems.get(index).getAspectRatio());

        final float fontScale = context.getResources().getConfiguration().fontScale;

        int screenWidth = container.getMeasuredWidth();

        // Measures at exactly the container width with free height, then subtracts the horizontal
        // margins. The view's layout params must be margin params for this cast.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int maxWidth = (view.getMeasuredWidth()) - params.leftMargin - params.rightMargin;

        // Falls back to the full screen width when measuring gives zero.
        if (maxWidth == 0) {
            maxWidth = Utils.getScreenWidth(context.getResources().getConfiguration().orientation);
        }

        // Example: a width of 1000 px at ratio 0.5 gives 500, which the next line divides by
        // fontScale; at fontScale 1.25 the method returns 400.
        final int webviewHeightPx = (int) Math.ceil(maxWidth * cardRatio);

        return (int) ((int) webviewHeightPx / fontScale);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(final Object object) {
        // Treating every page as gone makes notifyDataSetChanged rebuild all pages, so the delete
        // listeners are recreated with current positions.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.account_detail_xsell_card_top, null);

        cardWebView = view.findViewById(R.id.promotionsWebviewTop);

        // The card is attached only when items exist. Its delete button is wired when a listener
        // exists and hidden otherwise.
        if (items.size() > 0) {
            ((ViewPager) container).addView(view);

            final Button removeXSellButton = view.findViewById(R.id.promotionDeleteButton);
            if (listener != null) {
                removeXSellButton.setOnClickListener(createDeleteListener(position, view));
            } else {
                removeXSellButton.setVisibility(View.GONE);
            }
        }

        final int newHeight = computeCardHeight(container, cardWebView, position, context);
        // A non-positive height leaves the container's height unchanged.
        if (newHeight > 0) {
            container.getLayoutParams().height = newHeight;
        }

        // Base64 encoding avoids the character escaping that loadData otherwise needs.
        cardWebView.loadData(Base64.encodeToString(this.pageItems.get(position).getHtml().getBytes(), Base64.DEFAULT), "text/html", "base64");

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.activity_fade_in);
        animation.setDuration(300);
        cardWebView.startAnimation(animation);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    public final View.OnClickListener createDeleteListener(final int position, final View view) {
        if (listener != null) {
            this.clickListener = v -> onDeleteClicked(position, v);
        }
        return clickListener;
    }

    public interface XSellCardListener {
        void onSingleCardLeft();

        void onAnalyticsEvent(int id);

        void onAllCardsRemoved();

        void onCardSelected(int position);
    }

    /**
     * Picks the card to select after a delete, using the list size after removal. Deleting index 1
     * selects 1 if two cards remain, else 0. Deleting index 2 selects 1, and deleting any other
     * index selects 0.
     */
    public final int mapRemovalIndex(int position) {
        int newIndex = 0;
        switch (position) {
            case 1:
                newIndex = items.size() == 2 ? 1 : 0;
                break;
            case 2:
                newIndex = 1;
            default:
        }

        return newIndex;
    }

    /**
     * Gives neighbouring pages a zoom and fade effect while the pager scrolls.
     */
    public static class CardPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(final View page, final float position) {
            // simulate the viewpager transition with zoom-in, zoom-out.

            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            // Pages more than one page width away on either side are made fully transparent.
            if (position < -1) {
                page.setAlpha(0f);
            } else if (position <= 1) {
                // Scale shrinks with distance but never below 0.85. At position 0.1 the scale is
                // 0.9 and the alpha set below is 0.5 + 0.05 / 0.15 × 0.5 ≈ 0.67. From 0.15 outward
                // the scale stays at 0.85 and the alpha at 0.5.
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));

                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                // Shifts the shrunk page toward the centre by its horizontal margin, less half its
                // vertical margin, on whichever side it sits.
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // scale the page down
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // fade the page relative to its size.
                page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * 0.5f);
            } else {
                page.setAlpha(0f);
            }
        }
    }
}
