/*
 * Adds nothing to PendingApplicationsView and carries the same contract under another name.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface PendingApplicationsListener extends PendingApplicationsView {
}
