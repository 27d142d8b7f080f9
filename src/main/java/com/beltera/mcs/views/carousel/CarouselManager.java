/*
 * Singleton that runs the carousel ViewPager of tiles. attachView binds it to a root view and
 * creates a CarouselPagerAdapter over the inherited visibleTiles list. setCards loads cards and
 * builds tiles through the base class, then onCardsUpdated posts a refresh to the main looper that
 * hands visibleTiles to the adapter and shows or hides the carousel. A tile click goes first to
 * the tile's own handler, then to the optional external listener. Until attachView has created an
 * adapter, refreshes only change visibility or return early.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.GooglePayActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import java.util.List;

public class CarouselManager extends BaseCarouselManager {

    /**
     * Created on the first get() and returned by every later call.
     */
    private static CarouselManager instance;

    // ================= VIEW =================
    private ViewPager viewPager;
    private CarouselPagerAdapter adapter;
    private CarouselTileListener listener;

    // Root view of the carousel
    private View rootView;

    public static CarouselManager get() {
        if (instance == null) {
            instance = new CarouselManager();
        }
        return instance;
    }

    // ================= LIFECYCLE =================
    public void attachView(boolean enabled, Context context, View root) {
        // Clearing visibleTiles right after initialize means a reattach starts empty until cards
        // are applied again.
        super.initialize(enabled, context);
        visibleTiles.clear();

        // With a null root, the method returns after clearing, before any view lookup or adapter
        // creation.
        if (root == null) return;

        this.rootView = root;

        viewPager = root.findViewById(R.id.carousel_view_pager);

        // The tile list was just cleared, so this hides the pager and root until tiles arrive.
        updateVisibility(visibleTiles);

        // The adapter receives the visibleTiles list object itself; later refreshes pass that same
        // list back through setTiles.
        adapter = new CarouselPagerAdapter(
                visibleTiles,
                context,
                (view, tile, position) -> onTileClicked(view, tile, position)
        );


        viewPager.setAdapter(adapter);
        // ViewPager keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        // Reset to the first slide
        viewPager.setCurrentItem(0);
    }

    // ================= APPLY DATA =================
    public void setCards(Context context, List<OndotCard> cards) {
        // Order matters: load and build tiles, refresh them, then post the UI refresh that reads
        // the result.
        applyCards(context, cards);

        refreshAll();

        onCardsUpdated();
    }


    private void updateVisibility(List<CarouselTiles> visibleTiles) {
        // Both a null and an empty list hide the pager and its root; refreshAdapter passes null
        // when the carousel is disabled.
        if (visibleTiles == null || visibleTiles.isEmpty()) {
            setViewVisible(viewPager, View.GONE);
            setViewVisible(rootView, View.GONE);
        } else {
            setViewVisible(viewPager, View.VISIBLE);
            setViewVisible(rootView, View.VISIBLE);

            // Reset to the first slide only when there is data
            viewPager.setCurrentItem(0, false);
        }
    }


    /**
     * Null-tolerant because viewPager and rootView stay unset until attachView succeeds with a
     * root.
     */
    private void setViewVisible(View view, int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
    }

    public void applyCards(Context context, List<OndotCard> cards) {
        loadCards(cards);
        buildTiles();
    }



    // ================= REFRESH =================
    public void refreshAll() {
        refreshTiles();

    }

    // ================= UPDATE SINGLE TILE =================
    public void updateTile(
            String tileName,
            int iconRes,
            String title,
            String subTitle
    ) {
        // Returns silently when no visible tile has that name. Otherwise it edits the tile in
        // place, writes it back at the same index and posts a UI refresh.
        CarouselTiles tile = findVisibleTiles(tileName);
        if (tile == null) return;

        if (tile.getName().equalsIgnoreCase(tileName)) {
            int index = visibleTiles.indexOf(tile);

            tile.setTitle(title);
            tile.setSubTitle(subTitle);
            tile.setImage(iconRes);

            visibleTiles.set(index, tile);

            onCardsUpdated();
        }
    }



    // ================= INTERNAL CLICK =================
    private void onTileClicked(View view, CarouselTiles tile, int position) {
        // The tile's own handler runs before the external listener, which is skipped when none is
        // set.
        tile.onTileClick(position);
        if (listener != null) {
            listener.onTileClicked(view, tile, position);
        }
    }



    // ================= EXTERNAL LISTENER =================
    public void setListener(CarouselTileListener listener) {
        this.listener = listener;
    }


    /**
     * Starts GooglePayActivity for the card with its ids, number, type, user name, group id and a
     * further value from getPno, then logs the card id, type and group. FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start it.
     */
    public void openCardDetails(Context context, OndotCard card) {

        String cardType = card.getcardType();
        String cardGroupId = card.getCardGroupId();
        String cardId = card.getcardId();
        String crdNo = card.getCrdNo();

        Intent intent = new Intent(context, GooglePayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(StringLookup.lookup(1827, ""), UserRegistrationActivity.RegistrationState.GOOGLE_PAY);
        intent.putExtra(StringLookup.lookup(2793, ""), cardId);
        intent.putExtra(StringLookup.lookup(-64, ""), crdNo);
        intent.putExtra(StringLookup.lookup(6, ""), cardType);
        intent.putExtra(StringLookup.lookup(28, ""), card.getcardUserName());
        intent.putExtra(StringLookup.lookup(325, ""), cardGroupId);
        intent.putExtra(StringLookup.lookup(95, ""), card.getPno());

        context.startActivity(intent);

        logger.logMessage(
                StringLookup.lookup(33 + 48, ""),
                StringLookup.lookup(4, "") +
                        cardId + " " +
                        cardType + " " + cardGroupId
        );
    }


    // ================= ADAPTER =================
    private void refreshAdapter(List<CarouselTiles> list) {
        // A disabled carousel is hidden even if tiles exist.
        if (!enabled) {
            updateVisibility(null);
            return;
        }
        // Without an adapter (attachView never reached its setup), only the disabled case above
        // changes the views.
        if (adapter == null) return;

        adapter.setTiles(list);
        adapter.notifyDataSetChanged();
        updateVisibility(list);
    }

    public void showCard(OndotCard card) {
        handleCard(card);
    }

    @Override
    public void onCardsUpdated() {
        // Refresh the UI on the main thread
        new Handler(Looper.getMainLooper()).post(this::refresh);
    }

    private void refresh() {
        refreshAdapter(visibleTiles);
    }
}
