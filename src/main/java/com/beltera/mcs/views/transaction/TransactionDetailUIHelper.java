/*
 * Finds the fixed detail sections among the direct children of a top container and a bottom
 * container. For each one found, it records the view and which container holds it into maps the
 * caller supplies. Sections found in the bottom container are also added to a set kept on the one
 * shared instance. getMinAttributesInDynamicSection reads that set, so setupDynamicSections has to
 * run first. Nothing here clears the set, so sections recorded on an earlier screen are still
 * there later.
 */
package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransactionDetailUIHelper {

    private static final TransactionDetailUIHelper instance = new TransactionDetailUIHelper();

    /**
     * Holds enum names such as "TAGS", not the lowercase values. It only grows, for as long as the
     * shared instance lives.
     */
    private final Set<String> bottomSections = new HashSet<>();

    /** Container of a static section: a is the top (content) container, b the bottom one. */
    public enum TRANSACTION_DETAILS_VIEW_SECTION {
        a, b
    }

    /**
     * Links each fixed section to a lowercase key and the layout id of its panel. UNKNOWN is
     * returned when a lookup finds no match.
     */
    public enum TRANSACTION_DETAIL_STATIC_SECTIONS {
        UNKNOWN("", View.NO_ID),
        CARD_ON_FILE("cardOnFile", R.id.id_cof_feedback),
        MERCHANT_CONTACTS("merchantContacts", R.id.llMerchantContacts),
        MORE_DETAILS("moreDetails", R.id.extra_details_container),
        TAGS("tags", R.id.tag_panel),
        MEMO("memo", R.id.memo_panel),
        DISPUTE("dispute", R.id.disputepanel);

        private final String value;
        private final int viewId;

        TRANSACTION_DETAIL_STATIC_SECTIONS(String value, int viewId) {
            this.value = value;
            this.viewId = viewId;
        }

        /**
         * The match ignores case, so "Tags" returns TAGS. A null or unmatched value returns
         * UNKNOWN.
         */
        public static TRANSACTION_DETAIL_STATIC_SECTIONS fromValue(String value) {
            for (TRANSACTION_DETAIL_STATIC_SECTIONS section : values()) {
                if (section.value.equalsIgnoreCase(value)) {
                    return section;
                }
            }
            return UNKNOWN;
        }

        /**
         * UNKNOWN is skipped, so a child whose id is View.NO_ID never counts as a section.
         */
        static TRANSACTION_DETAIL_STATIC_SECTIONS fromViewId(int viewId) {
            for (TRANSACTION_DETAIL_STATIC_SECTIONS section : values()) {
                if (section != UNKNOWN && section.viewId == viewId) {
                    return section;
                }
            }
            return UNKNOWN;
        }
    }

    public static TransactionDetailUIHelper getInstance() {
        return instance;
    }

    public void setupDynamicSections(Activity activity, ViewGroup contentContainer, ViewGroup bottomContainer,
                                     Map<String, View> viewsByKey, Map<String, String> valuesByKey) {
        collectSections(contentContainer, TRANSACTION_DETAILS_VIEW_SECTION.a, viewsByKey, valuesByKey);
        collectSections(bottomContainer, TRANSACTION_DETAILS_VIEW_SECTION.b, viewsByKey, valuesByKey);
    }

    /**
     * Only direct children are checked; nested panels are not found. The map keys are enum names.
     * The bottom container is scanned second, so if a section id shows up in both containers, the
     * bottom entry overwrites the top one.
     */
    private void collectSections(ViewGroup container, TRANSACTION_DETAILS_VIEW_SECTION place,
                                 Map<String, View> viewsByKey, Map<String, String> valuesByKey) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            TRANSACTION_DETAIL_STATIC_SECTIONS section = TRANSACTION_DETAIL_STATIC_SECTIONS.fromViewId(child.getId());
            if (section != TRANSACTION_DETAIL_STATIC_SECTIONS.UNKNOWN) {
                viewsByKey.put(section.name(), child);
                valuesByKey.put(section.name(), place.name());
                if (place == TRANSACTION_DETAILS_VIEW_SECTION.b) {
                    bottomSections.add(section.name());
                }
            }
        }
    }

    /**
     * Starts from the list size and lowers it to the count of any disabled group whose name maps
     * to a recorded bottom section. Example: with three groups and a disabled "tags" group of
     * count 1, where TAGS was found in the bottom container, the result is 1. If no group
     * qualifies, the result is the list size; a null list gives 0.
     */
    public int getMinAttributesInDynamicSection(List<DynamicLinkGroup> groups) {
        if (groups == null) {
            return 0;
        }
        int min = groups.size();
        for (DynamicLinkGroup group : groups) {
            if (group != null && !group.isEnabled() && group.getCount() < min
                    && bottomSections.contains(TRANSACTION_DETAIL_STATIC_SECTIONS.fromValue(group.getName()).name())) {
                min = group.getCount();
            }
        }
        return min;
    }
}
