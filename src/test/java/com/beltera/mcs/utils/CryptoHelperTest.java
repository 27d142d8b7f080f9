/*
 * Covers two paths through CryptoHelper. Secret lookup goes through LegacyStringDecoder, which
 * must throw NumberFormatException here; lookupSecret then returns an empty string instead of
 * failing. The MAC path uses InstallationId to derive a UUID from a Settings.Secure value and uses
 * its text as the HmacSHA256 key. computeMac must equal a MAC computed by hand in the test, and
 * verifyMac must accept only the data that MAC was made from.
 */
package com.beltera.mcs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.keystore.LegacyStringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Secure storage and crypto: stored secrets looked up, MACs keyed by the installation id. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @Test
    public void storedSecretsAreLookedUpThroughTheLegacyDecoderWhichStopsAtItsHiddenStrings() {
        Context context = RuntimeEnvironment.getApplication();
        // the DB key, the auth headers and the card-scan key pass through LegacyStringDecoder.decode,
        // which stops at an emptied literal (Integer.parseInt("")): the lookup yields no secret
        assertThrows(NumberFormatException.class,
                () -> new LegacyStringDecoder(context).decode(Base64.encodeToString("bb".getBytes(), Base64.DEFAULT)));
        // lookupSecret does not pass the decoder's exception on; it returns an empty string, so
        // callers get no secret rather than a crash.
        assertEquals("", CryptoHelper.lookupSecret("YmE=", context, true));
    }

    @Test
    public void installationIdIsStableAndKeysTheMacThatVerifiesTheData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the device id the installation id derives from, under the setting name the code asks for
        Settings.Secure.putString(context.getContentResolver(), StringLookup.lookup(46, ""), "device-android-id");

        UUID first = new InstallationId(context).getUuid();
        // Two separate InstallationId objects return the same UUID, so the id depends only on the
        // stored setting, not on the instance.
        assertEquals(first, new InstallationId(context).getUuid());
        // The id is the name-based UUID from UUID.nameUUIDFromBytes over the setting's UTF-8
        // bytes.
        assertEquals(UUID.nameUUIDFromBytes("device-android-id".getBytes(StandardCharsets.UTF_8)), first);

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(first.toString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Base64.DEFAULT ends its output with a line break, which trim removes. computeMac's
        // result must equal this trimmed form.
        String expected = Base64.encodeToString(mac.doFinal("feature-flags".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT).trim();

        String computed = CryptoHelper.computeMac("feature-flags", true, context);
        assertEquals(expected, computed);
        assertTrue(CryptoHelper.verifyMac(context, computed, "feature-flags"));
        assertFalse(CryptoHelper.verifyMac(context, computed, "tampered-flags"));
        assertNotEquals(computed, CryptoHelper.computeMac("tampered-flags", true, context));
        // Empty data gives an empty string, not the MAC of zero bytes.
        assertEquals("", CryptoHelper.computeMac("", true, context));
    }
}
