/*
 * Shows the verification channels passed in through the launching Intent as a single-choice list
 * and sends the chosen channel's id to the presenter. initView builds the presenter, installs the
 * inflated layout, reads the channel list and only then builds the list, because the adapter is
 * constructed with that list. The adapter reports every pick through onChannelSelected, which
 * keeps selectedChannel. The Next button submits that channel's id, and onVerificationSuccess
 * forwards the same channel object to VerificationTokenActivity and closes this screen. The
 * loading, error, resend and channel-list callbacks are left empty here.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.controller.UserVerificationPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.adapter.TenureChannelListAdapter;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ChannelView;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.UserVerificationView;

import java.util.List;

public class VerificationChannelSelectionActivity extends DcsBaseActivity implements
        UserVerificationView, View.OnClickListener, TenureChannelListAdapter.OnChannelSelectedListener, ChannelView {
    /**
     * Created in initView with this activity passed for all three constructor arguments.
     */
    private UserVerificationPresenter controller;
    private Button nextButton;
    private List<TenureChannel> channels;
    /**
     * Null until the adapter reports a selection; onClick checks it before submitting, and
     * onVerificationSuccess sends it on.
     */
    private TenureChannel selectedChannel;
    private void loadChannels() {
        // Unchecked cast of the Intent extra; if the extra is absent the list is null and the
        // adapter simply shows no rows.
        channels = (List<TenureChannel>)
                getIntent().getSerializableExtra(StringDecoder.decode("", 88));
    }
    /**
     * Must run after loadChannels so the adapter gets the list. The closing selectFirstChannel
     * call reaches onChannelSelected synchronously, so with a non-empty list the first channel is
     * already chosen and Next works without a tap.
     */
    private void setupChannelList() {
        RecyclerView channelRecyclerView = findViewById(R.id.otp_method_list);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.token_title).setVisibility(View.VISIBLE);
        TenureChannelListAdapter channelListAdapter = new TenureChannelListAdapter(channels, this);
        // Ids come from the adapter's getItemId, which returns the row position.
        channelListAdapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        channelRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full redraw that follows each selection happens without
        // change animations.
        channelRecyclerView.setItemAnimator(null);
        channelRecyclerView.setAdapter(channelListAdapter);
        channelListAdapter.selectFirstChannel();
    }
    private void submitSelection() {
        // Relies on selectedChannel being non-null, which onClick checks before calling.
        controller.submitUserVerification(selectedChannel.getId());
    }
    @Override
    public void showLoading(android.app.Activity activity) {
    }
    @Override
    public void hideLoading() {
    }
    @Override
    public void initView() {
        controller = new UserVerificationPresenter(this, this, this);
        // Inflated with no parent and then handed to the base class's setContentLayout.
        View view = ((LayoutInflater) getSystemService(StringLookup.decode(195, "")))
                .inflate(R.layout.dcs_activity_tenure_channel,
                null);
        setContentLayout(view);
        setToolbarTitle(getString(R.string.dcs_token_verification_title),
                DCS_DISCARD_POPUP.SHOW);
        enableBackNavigation(true);
        loadChannels();
        setupChannelList();
    }
    @Override
    public void showVerificationError(int errorCode, String errorMessage) {
    }
    @Override
    public void onOtpResendSuccess() {
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored while nothing is selected, which is the case for an empty or missing
        // list.
        if (v == nextButton && selectedChannel != null) {
            submitSelection();
        }
    }
    @Override
    public void onChannelSelected(TenureChannel channel) {
        // Reached both from the automatic first selection and from each radio button tap.
        selectedChannel = channel;
    }
    @Override
    public void showTenureChannels(List<TenureChannel> channels) {
    }
    @Override
    public void onVerificationSuccess() {
        Intent intent = new Intent(
                this, VerificationTokenActivity.class);
        intent.putExtra(StringDecoder.decode("", 465), selectedChannel);
        startActivity(intent);
        // finish removes this screen, so going back from the token screen skips the channel
        // choice.
        finish();
    }
}
