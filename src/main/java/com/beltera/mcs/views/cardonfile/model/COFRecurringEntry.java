/*
 * Read-only record of one recurring charge under a merchant, with an id, a name, and the
 * merchant's Transaction and Schedule types, each of which may be null.
 */
package com.beltera.mcs.views.cardonfile.model;

public class COFRecurringEntry {

    private String id;
    private String name;
    private COFMerchant.Transaction transaction;
    private COFMerchant.Schedule schedule;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public COFMerchant.Transaction getTransaction() {
        return transaction;
    }

    public COFMerchant.Schedule getSchedule() {
        return schedule;
    }
}
