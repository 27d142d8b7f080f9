/*
 * Loads the current FI token's asset rows from a content provider and groups them into a map. Each
 * row's JSON column is parsed into a map, and the grouped result is stored in AssetsManager. When
 * a designated row is found, its JSON lists asset paths, and any path not already cached on disk
 * is requested through ApiClient, followed by a package-restricted broadcast. Separately,
 * findChangedAssets compares per-token asset versions kept in shared preferences against a list of
 * asset groups, and saveAssetHashes records versions and names per token into preferences.
 */
package com.beltera.mcs.assets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.FiAssetIdProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class AssetSyncHelper {

    /**
     * Queries the asset rows of the current FI token and caches them.
     */
    public static void loadAssets(final Context context) {
        // Projection of the three columns read back by name in cacheAssetRows.
        String[] projection = new String[]{
                StringDecoder.decode("", 50),
                StringDecoder.decode("", 95),
                StringDecoder.decode("", 1525)
        };
        // The URI ends with a separator and the current FI token, so the provider is asked only
        // for that token's rows.
        Uri assetsUri = Uri.parse(FiAssetIdProvider.CONTENT_URI
                + StringDecoder.decode("", 4)
                + MCSUserModel.getSharedInstance(context).getFiToken());

        // The query may return null, and cacheAssetRows then returns without replacing
        // AssetsManager's groups or sending any notification.
        Cursor c = context.getContentResolver().query(assetsUri, projection, null, null, null);
        cacheAssetRows(context, c);
    }

    /**
     * Builds an ordered map from each row's group column to an inner map of row key to parsed
     * JSON, so groups keep the cursor's row order.
     */
    private static void cacheAssetRows(Context context, Cursor cursor) {
        boolean assetDownloadStarted = false;
        LinkedHashMap<String, HashMap<String, Object>> temp = new LinkedHashMap<>();
        if (cursor == null) {
            return;
        }

        String key = null;
        String assetType = null;
        String assetValue = null;

        while (cursor.moveToNext()) {
            key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));
            assetType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 73)));
            assetValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 2583)));
            try {
                // The designated row both starts downloads from its parsed JSON and is still
                // cached below like any other row.
                if (key.equalsIgnoreCase(StringDecoder.decode("", 7))) {
                    assetDownloadStarted = true;
                    initDownloadAssets(context, JsonUtils.parseJsonToMap(assetType));
                }
                @SuppressWarnings({"unchecked", "rawtypes"})
                HashMap<String, Object> internal = new HashMap();
                // Rows sharing a group value merge into one inner map, and a repeated key in the
                // same group replaces the earlier parsed value.
                if (temp.containsKey(assetValue)) {
                    internal = temp.get(assetValue);
                }
                internal.put(key, JsonUtils.parseJsonToMap(assetType));
                temp.put(assetValue, internal);
            } catch (IOException e) {
                StringDecoder.decode("", -29);
                StringDecoder.decode("", 54);
            }
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        // Save the assets to the singleton, AssetsManager.getInstance() .
        AssetsManager.getInstance().setGroups(temp);
        // Runs after setGroups, so the loaded callback sees the new groups.
        OnDotAppUtils.onAssetsLoaded(context);

        // Notify listeners once an asset download was started.
        if (assetDownloadStarted) {
            // Only receivers in this package that hold the permission named by the package name
            // plus a fixed suffix get this intent.
            Intent initAssetIntent = new Intent(StringDecoder.decode("", -79));
            initAssetIntent.setPackage(context.getPackageName());
            context.sendBroadcast(initAssetIntent,
                    context.getPackageName() + StringDecoder.decode("", 5));
        }
    }

    /**
     * Determine if new versions of assets exist.  If a new version of an asset
     * exists, add its name to assetsMissingToNotifyMajor and return the
     * result.
     */
    public static Vector<String> findChangedAssets(List<Object> groups, Context c) {
        Vector<String> assetsMissingToNotifyMajor = new Vector<String>();
        // Versions are looked up under FI token plus a separator plus asset name, so each token
        // has its own version history.
        SharedPreferences sharedPreferences = c.getSharedPreferences(StringLookup.decode(155, ""), Context.MODE_PRIVATE);
        for (Object g : groups) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> group = (HashMap<String, Object>) g;
            String assetVersion = (String) group.get(StringLookup.decode(-88, ""));
            String assetName = (String) group.get(StringLookup.decode(-11, ""));
            String preVersionName = sharedPreferences.getString(MCSUserModel.getSharedInstance(c).getFiToken()
                    + StringLookup.decode(-37, "") + assetName, "");
            // A missing stored version yields "", which differs from any non-empty version, so an
            // asset never recorded counts as changed. For example, stored "3" and group "4" clears
            // the directory and adds the name.
            if (!preVersionName.equals(assetVersion)) {
                // The whole asset directory is cleared for every changed asset, not just that
                // asset's file.
                BaseActivity.clearDirectory(new File(c.getFilesDir(), c.getResources().getString(R.string.app_appName_value)), -1);
                assetsMissingToNotifyMajor.add(assetName);
            }
        }
        return assetsMissingToNotifyMajor;
    }

    /**
     * Requests each listed asset that is neither cached nor a card-front image, using a stored
     * endpoint or SdkConfig's base URL.
     */
    private static void initDownloadAssets(Context context, Map<String, Object> assets) {
        File dir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        Set<String> keys = assets.keySet();
        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode("", 615), Context.MODE_PRIVATE);
        String endPt = pref.getString(StringDecoder.decode("", 3), SdkConfig.getInstance().getBaseUrl());
        // The URL suffix is appended only when it matches a fixed value, compared without regard
        // to case.
        if (StringDecoder.decode("", 26).equalsIgnoreCase(SdkConfig.getInstance().getUrlSuffix())) {
            endPt = new StringBuilder().append(endPt).append(SdkConfig.getInstance().getUrlSuffix()).toString();
        }
        for (String key : keys) {
            // Keys containing the card-image prefix are never downloaded here.
            boolean isCardImage = key.contains(context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value));
            // The request URL is the endpoint followed directly by the asset's path, so endpoint E
            // and path P give EP with no separator added.
            String assetValue = new StringBuilder()
                    .append(endPt)
                    .append(assets.get(key))
                    .toString();
            boolean isCached = isAssetCached(dir, assetValue);
            if (!isCached && !isCardImage) {
                ApiClient.getInstance().sendRequest(StringDecoder.decode("", 5), context, null, assetValue, null);
            }
        }
    }

    // A cached asset is stored in a file named after the hash code of its value.
    private static boolean isAssetCached(File dir, String assetValue) {
        if (dir != null && assetValue != null) {
            try {
                // The file name is the decimal hashCode, e.g. "a" maps to file "97"; two values
                // with equal hashes share one file name.
                File cache = new File(dir, String.valueOf(assetValue.hashCode()));
                return cache.exists();
            } catch (AssetsHandler$ArrayOutOfBoundsException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null list; otherwise each group writes two entries, its version and its
     * name, each under token plus a different separator plus the name.
     */
    public static void saveAssetHashes(List<Object> groups, Context context) {
        if (groups == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(
                StringDecoder.decode("", 6),
                Context.MODE_PRIVATE).edit();
        for (Object g : groups) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> group = (HashMap<String, Object>) g;
            String assetVersion = (String) group.get(StringDecoder.decode("", 92));
            String assetName = (String) group.get(StringDecoder.decode("", -21));
            // Each putString is followed by commit, so every entry is written synchronously before
            // the next.
            sharedPreferences.putString(MCSUserModel.getSharedInstance(context).getFiToken()
                    + StringDecoder.decode("", 135) + assetName, assetVersion).commit();
            sharedPreferences.putString(MCSUserModel.getSharedInstance(context).getFiToken()
                    + StringDecoder.decode("", 6) + assetName, assetName).commit();
        }
        // The shared view cache, when present, is cleared after all versions are stored.
        if (ViewConstants.getViewCache() != null)
            ViewConstants.getViewCache().clear();
    }
}
