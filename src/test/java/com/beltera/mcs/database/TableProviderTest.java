package com.beltera.mcs.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's tables are reached through the ContentResolver: each table provider's CONTENT_URI
 * resolves to that provider, which serves its own table. The encrypted database itself cannot be
 * opened on the JVM (SQLCipher's native part is missing): reads then yield no cursor, writes fail.
 */
@RunWith(RobolectricTestRunner.class)
public class TableProviderTest {

    @Test
    public void cardsAreReachedThroughTheResolverAtTheProvidersUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(Uri.parse("content://com.beltera.mcs.CardsProvider/cards"), CardsProvider.CONTENT_URI);
        ContentProviderClient client = resolver.acquireContentProviderClient(CardsProvider.CONTENT_URI);
        ContentProvider provider = client.getLocalContentProvider();
        assertTrue(provider instanceof CardsProvider);
        assertSame(OndotTables.CARDS, ((CardsProvider) provider).getTable());

        assertNull(resolver.query(CardsProvider.CONTENT_URI, null, null, null, null));
        ContentValues card = new ContentValues();
        card.put("card_id", "42");
        IllegalStateException notOpen = assertThrows(IllegalStateException.class,
                () -> resolver.insert(CardsProvider.CONTENT_URI, card));
        assertEquals("database not open", notOpen.getMessage());
    }

    @Test
    public void everyTableProviderOfTheManifestIsFoundAtItsOwnUriAndServesItsOwnTable() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.beltera.mcs", PackageManager.GET_PROVIDERS).providers;
        List<String> checked = new ArrayList<>();
        for (ProviderInfo info : providers) {
            Class<?> type = Class.forName(info.name);
            if (!TableProvider.class.isAssignableFrom(type)) {
                continue;
            }
            Uri uri = (Uri) type.getField("CONTENT_URI").get(null);
            TableProvider provider = (TableProvider) resolver.acquireContentProviderClient(uri).getLocalContentProvider();
            assertSame(info.name, type, provider.getClass());
            assertEquals(info.name, "/" + provider.getTable().getName(), uri.getPath());
            checked.add(type.getSimpleName());
        }
        assertTrue(checked.toString(), checked.contains("CardsProvider") && checked.size() > 10);
    }
}
