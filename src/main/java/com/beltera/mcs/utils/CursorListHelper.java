/*
 * Turns cursor rows into a sorted list of card maps. Each row's id is looked up in a group map
 * from AssetsManager; matching template maps are filled with row values and status flags, rows
 * lacking required data are skipped, and the result is sorted with MapFieldComparator.
 * toStatusCode maps a status string to a code from 1 to 8, using 8 for null or unrecognised
 * values. The comparator orders by a primary integer field and then by a secondary one, reading
 * each value as an Integer or as a number parsed from its text.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.database.Cursor;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CursorListHelper {



    /**
     * Raw Comparator for Collections.sort; compare casts both arguments to Map, so it only suits
     * lists whose elements are maps.
     */
    public static class MapFieldComparator implements Comparator {
        private final String primaryKey;
        private final String secondaryKey;
        private boolean isAscending;

        public MapFieldComparator(String primaryKey, String secondaryKey, boolean isAscending) {
            this.primaryKey = primaryKey;
            this.secondaryKey = secondaryKey;
            this.isAscending = isAscending;
        }

        @Override
        public int compare(Object map1, Object map2) {
            try {
                return compareMaps((Map<String, Object>) map1, (Map<String, Object>) map2);
            } catch (CardsAttributeHelper$ParseException parseFailure) {
                return 0;
            }
        }
        /**
         * The primary field always sorts ascending, and isAscending only affects the secondary
         * field. Returns 0 when either map is null, when either primary value is missing, or when
         * the primaries tie and neither map has a secondary value. Example: primaries 2 and 5 give
         * a negative result in either direction; primaries 3 and 3 with secondaries 9 and 4 give a
         * positive result when ascending.
         */
        public int compareMaps(Map<String, Object> map1, Map<String, Object> map2) {
            if (map1 == null || map2 == null) {
                return 0;
            }

            try {
                Integer primaryInt1 = null;

                // contains with an empty string is true for any string, so every non-null,
                // non-Integer value goes through Double.parseDouble and is truncated toward zero;
                // for example, "7.9" becomes 7.
                if (map1.get(primaryKey) instanceof Integer) {
                    primaryInt1 = (Integer) map1.get(primaryKey);
                } else if (map1.get(primaryKey) != null && map1.get(primaryKey).toString().contains("")) {
                    //Get String to Double to int.
                    primaryInt1 = (int) Double.parseDouble(map1.get(primaryKey).toString());
                }

                Integer primaryInt2 = null;

                if (map2.get(primaryKey) instanceof Integer) {
                    primaryInt2 = (Integer) map2.get(primaryKey);
                } else if (map2.get(primaryKey) != null && map2.get(primaryKey).toString().contains("")) {
                    //Get String to Double to int.
                    primaryInt2 = (int) Double.parseDouble(map2.get(primaryKey).toString());
                }
                if (primaryInt1 != null && primaryInt2 != null) {
                    int primaryComparison = primaryInt1.compareTo(primaryInt2);
                    if (primaryComparison != 0) {
                        return primaryComparison;
                    }

                    // Falls back to the primary values when no secondary value is read
                    Integer secondaryInt1 = primaryInt1;

                    if (map1.get(secondaryKey) instanceof Integer) {
                        secondaryInt1 = (Integer) map1.get(secondaryKey);
                    } else if (map1.get(secondaryKey) != null && map1.get(secondaryKey).toString().contains("")) {
                        //Get String to Double to int.
                        secondaryInt1 = (int) Double.parseDouble(map1.get(secondaryKey).toString());
                    }

                    Integer secondaryInt2 = primaryInt2;

                    if (map2.get(secondaryKey) instanceof Integer) {
                        secondaryInt2 = (Integer) map2.get(secondaryKey);
                    } else if (map2.get(secondaryKey) != null && map2.get(secondaryKey).toString().contains("")) {
                        //Get String to Double to int.
                        secondaryInt2 = (int) Double.parseDouble(map2.get(secondaryKey).toString());
                    }

                    if (secondaryInt1 != null && secondaryInt2 != null) {
                        if (isAscending) {
                            return secondaryInt1.compareTo(secondaryInt2);
                        } else {
                            return secondaryInt2.compareTo(secondaryInt1);
                        }
                    }
                }
            }

            catch (CardsAttributeHelper$ParseException ignored) {

            }

            return 0;
        }

    }

    /**
     * Returns an empty list when the cursor is null or the group map for the phase is null or
     * empty. A row is kept only when its id is a key of the group map, its key-hash column is
     * non-null and the template's numeric field is not negative. The kept entries are the map
     * objects taken from the group map, updated through put and added to the list.
     */
    public static List<HashMap<String, Object>> buildCardList(Context context, Cursor cards, String phase) {
        List<HashMap<String, Object>> cardList = new ArrayList<>();

        if (cards == null) {
            return cardList;
        }

        Map<String, Object> defaultCardMap =
                AssetsManager.getInstance().getGroupMap(context, StringDecoder.decode("", -22), phase);

        if (defaultCardMap == null || defaultCardMap.size() == 0) {
            return cardList;
        }

        cardRows:
        while(cards.moveToNext()) {
            String cardId  = cards.getString(cards.getColumnIndex(StringDecoder.decode("", 52)));
            String keyHash = cards.getString(cards.getColumnIndex(StringDecoder.decode("", -27)));

            if (defaultCardMap.containsKey(cardId)) {
                if(keyHash == null) {
                    continue cardRows;
                }

                HashMap<String, Object> card = ((HashMap<String, Object>)defaultCardMap.get(cardId));

                // Both flags are reset before the negative-value check, so a template skipped by
                // that check is still left with them set to false.
                card.put(StringDecoder.decode("", -24), false);
                card.put(StringDecoder.decode("", 5), false);
                if (((Integer) (card.get(StringDecoder.decode("", -7)))).intValue() < 0){
                    continue cardRows;
                }
                card.put(StringDecoder.decode("", 64), keyHash);
                // Order matters: the status code is computed from the template's existing value
                // under this key before the next line overwrites that key with a value from the
                // cursor row.
                card.put(StringDecoder.decode("", 5), toStatusCode(card.get(StringDecoder.decode("", 4))));
               card.put(StringDecoder.decode("", 4), cards.getString(cards.getColumnIndex(StringDecoder.decode("", 799))));
                cardList.add(card);
            }
        }
        // The cursor is consumed and closed here, so callers must not reuse it after a build that
        // reaches this point.
        if (!cards.isClosed()) {
            cards.close();
        }
        Collections.sort(cardList, new MapFieldComparator(StringDecoder.decode("", 1365), StringDecoder.decode("", 18), true));

        return cardList;

    }

    /**
     * Null input, and any string that matches no case, return 8; a failure of the caught type
     * returns null, so callers that unbox the result must handle null.
     */
    public static Integer toStatusCode(Object status) {
        // Handle null input gracefully
        if (status == null) {
            return 8;
        }

        try {
            String statusString = status.toString();

            // Map statuses to corresponding integer codes, matching on the hash first
            switch (statusString.hashCode()) {
                // Each case matches the String hash first and then confirms with equals, so a
                // different string that shares a hash falls through to break and returns 8.
                case -1668647655:
                    if (statusString.equals(StringLookup.lookup(7, ""))) {
                        return 1;
                    }
                    break;
                case 99098593:
                    if (statusString.equals(StringLookup.lookup(6, ""))) {
                        return 2;
                    }
                    break;
                case -92939639:
                    if (statusString.equals(StringLookup.lookup(625, ""))) {
                        return 3;
                    }
                    break;
                case -1898886909:
                    if (statusString.equals(StringLookup.lookup(6, ""))) {
                        return 4;
                    }
                    break;
                case -2018830280:
                    if (statusString.equals(StringLookup.lookup(127, ""))) {
                        return 5;
                    }
                    break;
                case 2015952:
                    if (statusString.equals(StringLookup.lookup(-14, ""))) {
                        return 6;
                    }
                    break;
                case 2185677:
                    if (statusString.equals(StringLookup.lookup(100, ""))) {
                        return 7;
                    }
                    break;
                default:
                    break;
            }
            return 8;
        } catch (CardsAttributeHelper$ParseException parseFailure) {
            return null;
        }
    }
}
