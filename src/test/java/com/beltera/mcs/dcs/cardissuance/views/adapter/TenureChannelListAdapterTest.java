package com.beltera.mcs.dcs.cardissuance.views.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The channel list of the user verification step reports the channel the user taps. */
@RunWith(RobolectricTestRunner.class)
public class TenureChannelListAdapterTest {

    @Test
    public void channelTappedTwiceBeforeTheListLaysOutAgainIsSelected() {
        // VerificationChannelSelectionActivity inflates its layout through the inflater under a hidden
        // service name, so its list is never set up; this sets up its list as setupChannelList does.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.dcs_activity_tenure_channel);
        RecyclerView list = activity.findViewById(R.id.otp_method_list);
        Gson gson = new Gson();
        List<TenureChannel> channels = Arrays.asList(
                gson.fromJson("{\"id\":\"1\",\"channel\":\"5550101234\"}", TenureChannel.class),
                gson.fromJson("{\"id\":\"2\",\"channel\":\"ann@example.com\"}", TenureChannel.class));
        List<TenureChannel> selected = new ArrayList<>();
        TenureChannelListAdapter adapter = new TenureChannelListAdapter(channels, selected::add);
        adapter.setHasStableIds(true);
        list.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        adapter.selectFirstChannel();
        shadowOf(Looper.getMainLooper()).idle();

        // No idling between the taps: the first tap's refresh has not laid the list out yet.
        View email = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_selection);
        email.performClick();
        email.performClick();
        assertEquals(Arrays.asList(channels.get(0), channels.get(1), channels.get(1)), selected);
    }
}
