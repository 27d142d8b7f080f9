package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import java.util.List;

public interface ChannelView {
    void showTenureChannels(List<TenureChannel> channels);
    void showChannelUpdated();
}
