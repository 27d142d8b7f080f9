package com.beltera.mcs.dynamicworkflow.data;

import java.util.Map;

/**
 * Source of the workflow definitions (states, parameters, asset values) and of the stored card summary.
 */
public interface DataStore {

    /** The state definitions of the group, keyed by state id. */
    Map<String, Object> loadCardsByType(String groupId);

    /** The state parameter definitions of the group, keyed by parameter key. */
    Map<String, Object> loadCardsByUser(String groupId);

    /** The asset values of the given name for the group. */
    Map<String, Object> loadCardRecord(String name, String groupId);

    /** The card summary of the card with the given reference id. */
    Object loadCardSummary(String cardReferenceId, String groupId);
}
