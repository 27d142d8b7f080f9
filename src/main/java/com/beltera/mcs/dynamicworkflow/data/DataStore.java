/*
 * Loads card data within a group id: by type, by user, as one record by name, or as a summary by
 * card reference id.
 */
package com.beltera.mcs.dynamicworkflow.data;

import java.util.Map;

public interface DataStore {

    Map<String, Object> loadCardsByType(String groupId);

    Map<String, Object> loadCardsByUser(String groupId);

    Map<String, Object> loadCardRecord(String name, String groupId);

    Object loadCardSummary(String cardReferenceId, String groupId);
}
