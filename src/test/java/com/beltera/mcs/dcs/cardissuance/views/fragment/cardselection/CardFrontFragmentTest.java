/*
 * Checks that the card selection pager shows a page for one card even while the shared card-image
 * holder has no list. It builds a bare FragmentActivity, makes a ViewPager its only view, gives it
 * the pager adapter with one empty card, and idles the main looper so the page fragment is added.
 * It then expects that page's card number view to show the placeholder card number string.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.views.adapter.CardSelectionPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The card selection pager shows a front page for each card. */
@RunWith(RobolectricTestRunner.class)
public class CardFrontFragmentTest {

    @Test
    public void cardPageIsShownWhileTheSharedHolderHasNoCardList() {
        // CardBase64Image's card list is never filled, so the page reads a null list.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // ViewPager needs a view id before its fragment adapter can add pages into it, and a
        // generated id cannot clash with the layout ids.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<ProductListResponse.Card> cards = new ArrayList<>();
        cards.add(new ProductListResponse.Card());
        pager.setAdapter(new CardSelectionPagerAdapter(activity.getSupportFragmentManager(), cards));
        // Idling runs the pager's pending layout and fragment commit, so getFragments() holds the
        // single page at index 0 when it is read below.
        shadowOf(Looper.getMainLooper()).idle();

        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(activity.getString(R.string.dcs_dummy_card_number_text),
                ((TextView) page.findViewById(R.id.card_number_view)).getText().toString());
    }
}
