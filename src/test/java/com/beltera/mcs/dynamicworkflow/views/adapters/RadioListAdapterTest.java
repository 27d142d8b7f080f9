/*
 * Checks that a radio list item which allows user input becomes selected when its text field gains
 * focus. One ValueItem with text input switched on is bound into a RecyclerView, and the main
 * looper is idled so the row exists. Focusing the row's input field is then expected to set the
 * item's selected flag.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The radio list of a workflow step selects the item whose input field the user focuses. */
@RunWith(RobolectricTestRunner.class)
public class RadioListAdapterTest {

    @Test
    public void focusingTheTextFieldOfAnItemSelectsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ValueItem other = new ValueItem();
        other.setKey("other");
        other.setDisplayLabel("Other reason");
        other.setUserInputAllowed(true);
        other.setInputType("text");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RadioListAdapter(activity, Collections.singletonList(other)));
        activity.setContentView(list);
        // Without this idle the RecyclerView has not laid out yet, and
        // findViewHolderForAdapterPosition(0) would return null.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_input1).requestFocus();
        // A second idle runs anything the focus change posted before the item's flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isSelected());
    }
}
