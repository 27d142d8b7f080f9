/*
 * Covers two steps of card selection. QueryStringBuilder.joinQueryParams pairs one key with each
 * value, and CardSelectionController.onBaseResponse sends a parsed BaseDcsResponse to the view.
 * Responses are built from JSON with Gson, so missing fields stay null. RecordingView keeps the
 * last result and every message.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.utils.QueryStringBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardSelectionView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Card issuance (DCS): the product ids the card selection asks for become one query string, and the
 * server's answer reaches the screen as a selection when its status code is 0, else as its message.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSelectionControllerTest {

    @Test
    public void productIdsBecomeOneQueryAndOnlyAZeroStatusCountsAsASelection() {
        // Values keep their order and their duplicates, each paired with the same key and joined
        // with &: [3, 17, 3] gives three pairs.
        assertEquals("productId=3&productId=17&productId=3",
                QueryStringBuilder.joinQueryParams("productId", Arrays.asList(3, 17, 3)));
        assertEquals("id=5", QueryStringBuilder.joinQueryParams("id", Collections.singletonList(5)));
        // An empty list gives an empty string, with no dangling key.
        assertEquals("", QueryStringBuilder.joinQueryParams("id", Collections.<Integer>emptyList()));

        RecordingView view = new RecordingView();
        // A bare new Activity is enough as the context here; the view is the only output checked.
        CardSelectionController controller = new CardSelectionController(new Activity(), view);
        Gson gson = new Gson();

        // A responseCode of 0 is the accepted case: the view gets the same object and no message.
        BaseDcsResponse accepted = gson.fromJson("{\"responseStatus\":{\"responseCode\":0}}", BaseDcsResponse.class);
        controller.onBaseResponse(accepted);
        assertSame(accepted, view.result);
        assertEquals(Collections.emptyList(), view.messages);

        view.result = null;
        // Code 3 with a userMessage gives only that message; an empty object, whose responseStatus
        // stays null, and a null response give neither a result nor a message.
        controller.onBaseResponse(gson.fromJson(
                "{\"responseStatus\":{\"responseCode\":3,\"userMessage\":\"Card not available\"}}", BaseDcsResponse.class));
        controller.onBaseResponse(gson.fromJson("{}", BaseDcsResponse.class));
        controller.onBaseResponse(null);
        assertNull(view.result);
        assertEquals(Collections.singletonList("Card not available"), view.messages);
    }

    /**
     * Only the two selection callbacks record anything; products and errors are ignored.
     */
    private static class RecordingView implements CardSelectionView {
        BaseDcsResponse result;
        List<String> messages = new ArrayList<>();

        @Override
        public void showSelectionResult(BaseDcsResponse response) {
            result = response;
        }

        @Override
        public void showSelectionMessage(String message) {
            messages.add(message);
        }

        @Override
        public void showProducts(ProductListResponse response) {
        }

        @Override
        public void showSelectionError(Activity activity, ErrorType errorType, String message, boolean showTitle) {
        }
    }
}
