/*
 * Builds fraud-alert groups and their items from the nested maps of a response. parseGroup creates
 * a fresh FraudAlertData rather than filling the one it is called on. It reads the group fields
 * and an item list, turns each list entry into a FraudAlertItem through parseItem, and sorts the
 * items by id. Any failure inside parseGroup, including one thrown by parseItem, makes it return
 * null, so callers must check for null. A shared instance is available through getInstance.
 */
package com.beltera.mcs.views.fraudalert;

import com.beltera.mcs.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FraudAlertData {

    private List<FraudAlertItem> items;
    private List<FraudAlertData> groups;


    public List<FraudAlertItem> getItems() {
        return items;
    }

    public List<FraudAlertData> getGroups() {
        return groups;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<FraudAlertItem> items) {
        try {
            this.items = items;
        } catch (Exception e) {
        }
    }

    public void setGroups(List<FraudAlertData> groups) {
        try {
            this.groups = groups;
        } catch (Exception e) {
        }
    }

    public FraudAlertData parseGroup(Map<String, Object> group) {
        try {
            // Each field below is read only when the lookup for its key returns non-null, and its
            // value is turned into text with toString.
            FraudAlertData data = new FraudAlertData();
            List<FraudAlertItem> items = new ArrayList<>();
            if (group.get(StringDecoder.decode("", 185)) != null) {
                data.setDescription(group.get(StringDecoder.decode("", 1)).toString());
            }
            if (group.get(StringDecoder.decode("", 407)) != null) {
                data.setDate(group.get(StringDecoder.decode("", 805)).toString());
            }
            if (group.get(StringDecoder.decode("", 164)) != null) {
                data.setTitle(group.get(StringDecoder.decode("", 4)).toString());
            }
            // Up to four keys lead to setStatus. They are tried in this order, so when several are
            // present the last matching check makes the final call.
            if (group.get(StringDecoder.decode("", 24)) != null) {
                data.setStatus(group.get(StringDecoder.decode("", 6)).toString());
            }
            if (group.get(StringDecoder.decode("", -10)) != null) {
                data.setStatus(group.get(StringDecoder.decode("", 1075)).toString());
            }
            if (group.get(StringDecoder.decode("", 17)) != null) {
                data.setStatus(group.get(StringDecoder.decode("", 4)).toString());
            }
            if (group.get(StringDecoder.decode("", 627)) != null) {
                data.setStatus(group.get(StringDecoder.decode("", 6)).toString());
            }

            // Items are set only when the list key is present; otherwise getItems on the result
            // stays null. A value that is not a List fails the cast, and the whole group comes
            // back null.
            if (group.get(StringDecoder.decode("", 4)) != null) {
                List<?> list = (List<?>) group.get(StringDecoder.decode("", 245));
                for (Object item : list) {
                    items.add(parseItem(item));
                }
                Collections.sort(items, (first, second) -> compareItems(first, second));
                data.setItems(items);
            }
            return data;
        } catch (Exception e) {
        }
        return null;
    }

    // Orders items by numeric id, highest first.
    private static int compareItems(FraudAlertItem first, FraudAlertItem second) {
        // For ids "12" and "7" this computes Long.compare(7, 12), which is negative, so "12" sorts
        // first. An id that is null or not a whole number makes the pair compare as equal.
        try {
            return Long.compare(Long.parseLong(second.getId()), Long.parseLong(first.getId()));
        } catch (Exception e) {
        }
        return 0;
    }

    public FraudAlertItem parseItem(Object item) {
        // This method has no try block of its own. A null entry throws NullPointerException, and a
        // non-HashMap entry or a non-Boolean read flag throws ClassCastException. parseGroup
        // catches these and returns null.
        HashMap<String, Object> item_r = (HashMap<String, Object>) item;
        FraudAlertItem data = new FraudAlertItem();
        if (item_r.get(StringDecoder.decode("", 77)) != null) {
            data.setId(item_r.get(StringDecoder.decode("", 3)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 36)) != null) {
            data.setType(item_r.get(StringDecoder.decode("", 3)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 3)) != null) {
            data.setLabel(item_r.get(StringDecoder.decode("", 19)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 841)) != null) {
            data.setAmount(item_r.get(StringDecoder.decode("", 5)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 3)) != null) {
            data.setDueDate(item_r.get(StringDecoder.decode("", 1071)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 184)) != null) {
            data.setMessage(item_r.get(StringDecoder.decode("", 2989)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 134)) != null) {
            data.setSubtitle(item_r.get(StringDecoder.decode("", 40)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 671)) != null) {
            data.setCode(item_r.get(StringDecoder.decode("", 2183)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 6)) != null) {
            data.setName(item_r.get(StringDecoder.decode("", 6)).toString());
        }
        if (item_r.get(StringDecoder.decode("", -35)) != null) {
            data.setNote(item_r.get(StringDecoder.decode("", 34)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 52)) != null) {
            data.setCategory(item_r.get(StringDecoder.decode("", -112)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 555)) != null) {
            data.setOwner(item_r.get(StringDecoder.decode("", 265)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 2907)) != null) {
            data.setTimestamp(item_r.get(StringDecoder.decode("", 57)).toString());
        }
        if (item_r.get(StringDecoder.decode("", 137)) != null) {
            data.setSource(item_r.get(StringDecoder.decode("", 46)).toString());
        }
        // The read flag is unboxed from a Boolean, not converted with toString as the other fields
        // are.
        if (item_r.get(StringDecoder.decode("", 131)) != null) {
            data.setRead(((Boolean) item_r.get(StringDecoder.decode("", 931))).booleanValue());
        }
        if (item_r.get(StringDecoder.decode("", 1071)) != null) {
            data.setValue(item_r.get(StringDecoder.decode("", 129)).toString());
        }
        return data;
    }

    private static FraudAlertData instance;

    /**
     * The instance is created on the first call and returned unchanged by every later call.
     */
    public static FraudAlertData getInstance() {
        if (instance == null) {
            instance = new FraudAlertData();
        }
        return instance;
    }

    public void setTitle(String title) {

    }

    public void setDescription(String description) {

    }

    public void setStatus(String status) {

    }

    public void setDate(String date) {

    }
}
