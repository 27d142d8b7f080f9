/*
 * Feeds PushActionParser one PushPayload with no action array and one with a mixed JSONArray, and
 * checks how many actions parse returns.
 */
package com.beltera.mcs.push.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltera.mcs.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action links of a push: only well-formed actions with a URL are offered. */
@RunWith(RobolectricTestRunner.class)
public class PushActionParserTest {

    /**
     * The type and the label are each written under two keys from StringDecoder, so an action is
     * read whichever key of each pair the parser uses; the URL has a single key.
     */
    private static JSONObject action(String label, String url) throws Exception {
        JSONObject a = new JSONObject();
        a.put(StringDecoder.decode("", 114), "link");
        a.put(StringDecoder.decode("", 609), "link");
        a.put(StringDecoder.decode("", 5), label);
        a.put(StringDecoder.decode("", 6), label);
        a.put(StringDecoder.decode("", 153), url);
        return a;
    }

    @Test
    public void actionsWithAUrlAreKeptAndIncompleteOnesDropped() throws Exception {
        // A null action array yields an empty list rather than an error.
        assertTrue(new PushActionParser(new PushPayload(null, "c1", false)).parse().isEmpty());

        JSONObject labelWithoutUrl = new JSONObject().put(StringDecoder.decode("", 5), "Open");
        JSONArray actions = new JSONArray()
                .put(action("Open", "https://bank.example.com/offer"))
                .put(action("Empty", ""))
                .put(labelWithoutUrl)
                .put(new JSONObject())
                .put("not an object")
                .put(action("Call", "tel:123"));
        // Of six entries only "Open" and "Call" count. The empty URL, the label without a URL, the
        // empty object and the plain string are dropped, and a tel: URL is kept like an https one.
        assertEquals(2, new PushActionParser(new PushPayload(actions, "c1", true)).parse().size());
    }
}
