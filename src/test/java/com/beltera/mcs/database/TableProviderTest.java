/*
 * Walks every provider declared in the manifest, keeps those that extend TableProvider, and
 * resolves each class's static CONTENT_URI through the ContentResolver to the live provider
 * instance. For each one it asserts that the instance has the declared class and that the URI path
 * is "/" followed by the provider's table name.
 */
package com.beltera.mcs.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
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
 * resolves to that provider, which serves its own table.
 */
@RunWith(RobolectricTestRunner.class)
public class TableProviderTest {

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
            // A reflective read of the public static field: get(null) works because the field is
            // static, and getField throws if a provider lacks it.
            Uri uri = (Uri) type.getField("CONTENT_URI").get(null);
            // getLocalContentProvider returns the in-process instance that Robolectric registered
            // for the URI's authority.
            TableProvider provider = (TableProvider) resolver.acquireContentProviderClient(uri).getLocalContentProvider();
            assertSame(info.name, type, provider.getClass());
            // The path must be exactly one segment, the table's name.
            assertEquals(info.name, "/" + provider.getTable().getName(), uri.getPath());
            checked.add(type.getSimpleName());
        }
        // Guards against a loop that checked nothing: at least eleven table providers must have
        // been checked, including CardsProvider.
        assertTrue(checked.toString(), checked.contains("CardsProvider") && checked.size() > 10);
    }
}
