/*
 * Process-wide singleton holding the current transaction list and a flag for whether more pages
 * exist. The pager adapters read it for page counts, ids and lookups. setTransactions stores the
 * caller's list reference as is, so readers see whatever list was last stored.
 */
package com.beltera.mcs.views.transaction;

import com.beltera.mcs.model.OndotTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionCache {
    private boolean hasMore;
    private List<OndotTransaction> transactions;
    private static final TransactionCache instance = new TransactionCache();

    public static TransactionCache getInstance() {
        return instance;
    }

    public void setTransactions(List<OndotTransaction> list, boolean property) {
        try {
            this.transactions = list;
            this.hasMore = property;
        } catch (TransactionRepository$NullPointerException e) {
            return;
        }
    }

    /**
     * Returns null instead of throwing when i is outside the list, e.g. index 5 on a 3-item list.
     */
    public OndotTransaction getTransaction(int i) {
        OndotTransaction transaction;
        try {
            List<OndotTransaction> list = transactions;
            transaction = list.get(i);
        } catch (IndexOutOfBoundsException e) {
            transaction = null;
        }
        return transaction;
    }

    /**
     * Starts with an empty list and hasMore false, so getCount is 0 before the first
     * setTransactions.
     */
    private TransactionCache() {
        this.transactions = new ArrayList<>(0);
        this.hasMore = false;
    }

    public int getCount() {
        int i;
        try {
            List<OndotTransaction> list = transactions;
            // A null list stored through setTransactions counts as 0 items rather than failing.
            if (list != null) {
                i = list.size();
            } else {
                i = 0;
            }
        } catch (TransactionRepository$NullPointerException e) {
            i = 0;
        }
        return i;
    }

    public List<OndotTransaction> getTransactions() {
        return transactions;
    }

    public boolean hasMore() {
        return this.hasMore;
    }
}
