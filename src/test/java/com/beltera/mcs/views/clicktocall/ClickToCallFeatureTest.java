/*
 * Checks how ClickToCallManager.getFeatureDetails picks a dial number from a card's stored contact
 * text. JSON text yields the value under the feature's key, and null for a feature with no entry.
 * Text that is a plain number is returned for every feature.
 */
package com.beltera.mcs.views.clicktocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.views.clicktocall.ClickToCallManager.FEATURE_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The number that the card screens and ManageCardActivity dial for a feature comes from the card's stored details
 * (ClickToCallOperation stores them as JSON text): the feature's own number, never the JSON text itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickToCallFeatureTest {

    @Test
    public void eachFeatureGetsItsOwnNumberAndAPlainNumberServesAll() {
        ClickToCallManager manager = ClickToCallManager.getInstance();
        // The two entries differ in letter case and value type; both must resolve, and the numeric
        // SET_PIN value comes back as its digit string.
        ClickToCallModel card = ClickToCallModel.create("42", "{\"report_lost\":\"18005550101\",\"SET_PIN\":18005550102}");
        assertEquals("18005550101", manager.getFeatureDetails(card, FEATURE_TYPE.REPORT_LOST));
        assertEquals("18005550102", manager.getFeatureDetails(card, FEATURE_TYPE.SET_PIN));
        assertNull(manager.getFeatureDetails(card, FEATURE_TYPE.ACTIVATE_CARD));
        ClickToCallModel plain = ClickToCallModel.create("42", "18005550100");
        assertEquals("18005550100", manager.getFeatureDetails(plain, FEATURE_TYPE.ACTIVATE_CARD));
    }
}
