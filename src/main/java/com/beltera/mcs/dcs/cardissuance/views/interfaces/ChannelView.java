/*
 * Receives the loaded TenureChannel list. Only that method must be implemented, because the
 * saved-channel callback has an empty default.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import java.util.List;

public interface ChannelView {
    void showTenureChannels(List<TenureChannel> channels);
    /** Told when the chosen channel was saved; screens that never change the channel ignore it. */
    default void showChannelUpdated() {
    }
}
