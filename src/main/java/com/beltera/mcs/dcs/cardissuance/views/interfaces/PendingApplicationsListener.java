package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/**
 * Receives the pending application of the device, if any.
 */
public interface PendingApplicationsListener extends PendingApplicationsView {
}
