/*
 * Robolectric test of PaymentHistoryAdapter showing that binding resets a row's views. Two
 * payments are parsed from JSON: the first allows cancelling, and the second forbids it while
 * adding a bank name and a transaction type. After layout binds position 0, the same holder is
 * bound again for position 1, and the cancel button, bank name and type icon must all flip
 * visibility.
 */
package com.beltera.mcs.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A payment history row reused for another payment shows that payment's fields, type icon and actions only. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryAdapterTest {

    @Test
    public void rowReusedForAPaymentThatCannotBeCancelledHidesCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(activity);
        adapter.setPayments(Arrays.asList(payment("{\"cancelPaymentAllowed\":true}"),
                payment("{\"fiName\":\"First Bank\",\"cancelPaymentAllowed\":false,\"paymentTransactionType\":\"AUTOPAY\"}")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Position 0 is the first payment, the one allowing cancellation with no bank name or
        // type.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        View cancel = row.itemView.findViewById(R.id.cancel_payment);
        View fiName = row.itemView.findViewById(R.id.fi_name);
        View typeIcon = row.itemView.findViewById(R.id.payment_type_icon);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.GONE, fiName.getVisibility());
        assertEquals(View.GONE, typeIcon.getVisibility());

        // What the recycler does when the first payment's row is reused for the second.
        adapter.bindViewHolder((PaymentHistoryAdapter.PaymentHistoryViewHolder) row, 1);
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.VISIBLE, fiName.getVisibility());
        assertEquals(View.VISIBLE, typeIcon.getVisibility());
    }

    /**
     * Fields missing from the JSON keep whatever value PaymentHistoryModel has when Gson creates
     * it.
     */
    private static PaymentHistoryModel payment(String json) {
        return new Gson().fromJson(json, PaymentHistoryModel.class);
    }
}
