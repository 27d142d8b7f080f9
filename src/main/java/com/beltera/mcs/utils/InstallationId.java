/*
 * Provides a per-installation UUID kept in SharedPreferences. The constructor holds a class-wide
 * lock while it either reuses a stored id or derives a name-based UUID from a Settings.Secure
 * value and stores it. setUuid lets callers replace the value afterwards.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.exception.OndotRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstallationId {

    private UUID uuid;
    private Context context;

    public UUID getUuid() {
        return uuid;
    }
    /**
     * Null or empty input leaves both the preference and uuid unchanged; otherwise the string is
     * stored and then parsed with UUID.fromString.
     */
    public void setUuid(String uuid1)
    {
        if (!TextUtils.isEmpty(uuid1))
        {
            this.context.getSharedPreferences(StringLookup.lookup(4, ""), Context.MODE_PRIVATE).edit()
                    .putString(StringLookup.lookup(-105, ""), uuid1)
                    .apply();
            this.uuid= UUID.fromString(uuid1);
        }
    }

    public InstallationId(Context context) {
        this.context = context;
        synchronized (InstallationId.class) {
            if (uuid == null) {
                SharedPreferences sharedPrefs = context.getSharedPreferences(
                        StringLookup.lookup(24, ""), Context.MODE_PRIVATE);
                String id = sharedPrefs.getString(StringLookup.lookup(32, ""), null);
                if (id != null) {
                    uuid = UUID.fromString(id);
                } else {
                    final String androidId = Settings.Secure.getString(
                            context.getContentResolver(), StringLookup.lookup(46, ""));
                    try {
                        // nameUUIDFromBytes is deterministic, so the same secure setting yields
                        // the same UUID even after the preference is cleared; a null setting
                        // throws here and is rethrown as OndotRuntimeException.
                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new OndotRuntimeException(e);
                    }
                    sharedPrefs.edit().putString(StringLookup.lookup(135, ""), uuid.toString())
                            .apply();
                }
            }
        }
    }
}
