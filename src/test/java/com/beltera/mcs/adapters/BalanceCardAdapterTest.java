/*
 * Robolectric test of BalanceCardAdapter with one map-based row that carries an alert flag, a
 * title and a description. The list is measured and laid out at a fixed 1000 by 2000 size so the
 * row gets created and bound. The test then checks that the alert block shows, the attributes
 * block hides and the description text comes from the item.
 */
package com.beltera.mcs.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** A balance row that carries an extended alert shows the alert instead of the balance. */
@RunWith(RobolectricTestRunner.class)
public class BalanceCardAdapterTest {

    @Test
    public void extendedAlertRowShowsTheAlert() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> item = new HashMap<>();
        item.put(StringDecoder.decode("", 93), StringDecoder.decode("", 137));
        item.put(StringDecoder.decode("", 40), StringDecoder.decode("", 3));
        // The "yes" value under this key marks the row as carrying an extended alert.
        item.put(StringDecoder.decode("", -31), "yes");
        item.put(StringDecoder.decode("", 903), "Card expiring");
        item.put(StringDecoder.decode("", -52), "Order a new card");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets a mutable one-item list and null as its second argument.
        list.setAdapter(new BalanceCardAdapter(activity, null, new ArrayList<>(Collections.singletonList(item))));
        activity.setContentView(list);
        // RecyclerView creates and binds rows only during layout, so without measure and layout
        // getChildAt(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_balance_extended_alert).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_attributes).getVisibility());
        assertEquals("Order a new card",
                ((TextView) row.findViewById(R.id.balance_extended_alert_description)).getText().toString());
    }
}
