/*
 * Drives TellMeMore through Robolectric in two ways. The first reaches it from an error screen's
 * showTips and checks that the started intent builds a one-row list with the tip's text. The
 * second uses a hand-built intent with two tips and checks that a row first bound to an untitled
 * tip shows the title again when rebound to a titled one. Both tests measure and lay out the list
 * by hand so that the RecyclerView creates rows.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.views.cardfreecash.CFCAccessCodeErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** A screen's "need help" tips open TellMeMore, which lists them. */
@RunWith(RobolectricTestRunner.class)
public class TellMeMoreTipsTest {

    @Test
    public void needHelpOpensTellMeMoreWithTheScreensTips() {
        // buildActivity only constructs the activity; onCreate runs when create is called below.
        ActivityController<CFCAccessCodeErrorActivity> controller = Robolectric.buildActivity(CFCAccessCodeErrorActivity.class);
        // Stop: its layout comes from the inflater under a hidden service name, so the bottom bar
        // with "Need help" (-> showTellMeMore -> showTips) is never built.
        assertThrows(NullPointerException.class, controller::create);
        // The activity object exists even though create threw, so showTips can still be called on
        // it.
        CFCAccessCodeErrorActivity error = controller.get();

        // Its next step: showTips with the tip showTellMeMore builds.
        error.showTips(Collections.singletonList(new Tip(error.getString(R.string.cfc_tell_me_more_title),
                error.getString(R.string.cfc_tell_me_more_description))));
        // The shadow records the intent that showTips started without launching it, so TellMeMore
        // is built from it next.
        Intent tellMeMore = shadowOf(error).getNextStartedActivity();
        assertEquals(TellMeMore.class.getName(), tellMeMore.getComponent().getClassName());

        // setup runs create, start, postCreate, resume and visible, so the list and its adapter
        // are in place.
        TellMeMore screen = Robolectric.buildActivity(TellMeMore.class, tellMeMore).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(R.id.content)).getChildAt(0);
        // An unmeasured RecyclerView has zero size under Robolectric and lays out no rows, so
        // getChildAt(0) would return null without this exact 1000 by 2000 measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // One tip went in, so the adapter reports one row.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView body = list.getChildAt(0).findViewById(R.id.txt_tips_text);
        assertEquals(error.getString(R.string.cfc_tell_me_more_description), body.getText().toString());
    }

    @Test
    public void rowRecycledFromAnUntitledTipShowsTheNextTipsTitle() {
        // The untitled tip comes first, so row 0 is bound with a null title before being rebound
        // to position 1.
        Intent tellMeMore = new Intent(RuntimeEnvironment.getApplication(), TellMeMore.class).putExtra(StringDecoder.decode("", 35),
                new ArrayList<>(Arrays.asList(new Tip(null, "Call us"), new Tip("Lost card", "Freeze it"))));
        TellMeMore screen = Robolectric.buildActivity(TellMeMore.class, tellMeMore).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(R.id.content)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView title = row.itemView.findViewById(R.id.txt_tips_title);
        assertEquals(View.GONE, title.getVisibility());

        // What the recycler does when the untitled tip's row is reused for the titled one.
        list.getAdapter().bindViewHolder(row, 1);
        // Rebinding to the titled tip must set the title visible again, not only hide it for null
        // titles.
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Lost card", title.getText().toString());
    }
}
