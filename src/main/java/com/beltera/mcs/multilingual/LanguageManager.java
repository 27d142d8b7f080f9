/*
 * Process-wide singleton that fetches the language list from the server, reads and stores the
 * chosen language in shared preferences, and holds three flags that callers set and read between
 * screens. fetchLanguages reads a stored JSON request, extracts chunk ids, asks AssetSyncHelper
 * which assets changed and sends those. getLanguageEntries and getLanguageIndex read the language
 * group from AssetsManager. changeLanguage applies a new language, saves it encrypted and sets the
 * changed flag. postLanguageSettings sends the saved language and, when told no change happened,
 * refetches languages and notifies LanguagePreferenceActivity.
 */
package com.beltera.mcs.multilingual;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.keystore.KeyStoreCrypto;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Singleton that manages the user's language selection.
 */

@SuppressWarnings({"unchecked"})
public class LanguageManager {
    // Created on the first getInstance call and reused for the rest of the process.
    private static LanguageManager instance;
    // Set by changeLanguage; postLanguageSettings takes its own parameter of the same name and
    // does not read this field.
    private boolean languageChanged;
    private boolean restartPending;
    private boolean recreateNeeded;

    private LanguageManager() {
        languageChanged = false;
        restartPending = false;
        recreateNeeded = false;
    }

    public static LanguageManager getInstance() {
        if (instance == null)
            instance = new LanguageManager();
        return instance;
    }

    // The stored string is parsed into a map; if parsing throws IOException it is logged and no
    // request is sent, and the listener is never called.
    public void fetchLanguages(Context context, ResponseListener languageFetchResponseListener) {
        ApiClient apiClient = ApiClient.getInstance();
        Map<String, Object> requestParams = null;

        SharedPreferences preferences = context.getSharedPreferences(StringLookup.a(14, ""), Context.MODE_PRIVATE);
        try {
            requestParams = JsonUtils.parseJsonToMap(preferences.getString(StringLookup.a(6, ""), null));
        } catch (IOException e) {
            new AppLogger().logDebug(StringLookup.a(2257, ""), e.getMessage());
        }

        if (requestParams != null) {
            apiClient.sendContextReport(null, context, languageFetchResponseListener, buildRequestParams(requestParams, context));
        }
    }

    // The stored map must hold a sections list, since a null list would throw in the loop; the
    // loop does not break, so the last matching section supplies the chunk ids.
    private Map<String, Object> buildRequestParams(Map<String, Object> requestParams, Context context) {
        ArrayList<Object> sections = (ArrayList<Object>) requestParams.get(StringLookup.a(3, ""));
        ArrayList<Object> resultsChunksIds = null;
        for (Object s : sections) {
            if (s == null)
                continue;
            HashMap section = (HashMap) s;
            if (section.containsKey(StringLookup.a(-38, ""))) {
                resultsChunksIds = (ArrayList<Object>) section.get(StringLookup.a(178, ""));
            }
        }

        SharedPreferences mapIdsPreferences = context.getSharedPreferences(StringLookup.a(68, ""), Context.MODE_PRIVATE);
        // Clears this second preference file before diffing; apply updates the in-memory copy at
        // once and writes to disk later.
        mapIdsPreferences.edit().clear().apply();
        Vector<String> revisionIds = null;
        if (resultsChunksIds != null) {
            // Chunk ids are published globally before the diff, even when no asset turns out to
            // have changed.
            ViewConstants.setResultChunkIds(resultsChunksIds);
            revisionIds = AssetSyncHelper.findChangedAssets(resultsChunksIds, context);
        }
        Map<String, Object> requestParamsMap = new HashMap<>();
        if (revisionIds != null && !revisionIds.isEmpty()) {
            try {
                // The array is parsed from Vector.toString, for example ids x1 and x2 give the
                // text [x1, x2]; if parsing fails the map stays empty.
                requestParamsMap.put(StringLookup.a(4, ""), new JSONArray(revisionIds.toString()));
            } catch (JSONException e) {
            }
        }
        // Empty when no chunk ids were found or no asset changed.
        return requestParamsMap;
    }

    // Returns null rather than an empty list when the group is missing or empty, so callers must
    // check before building an adapter.
    public List<Map.Entry<String, Object>> getLanguageEntries(Context context) {

        Map<String, Object> languages = AssetsManager.getInstance().getGroupMap(context, StringLookup.a(4, ""), "");
        if (languages != null && !languages.isEmpty()) {
            Set<Map.Entry<String, Object>> languageEntries = languages.entrySet();
            // Order follows the map's entry-set iteration; getLanguageIndex relies on the key set
            // of a fresh map from the same call having the same order.
            return new ArrayList<>(languageEntries);
        }
        return null;
    }

    public String getSavedLanguage(Context context) {
        SharedPreferences languagePreferences = context.getSharedPreferences(StringLookup.a(-59, ""), Context.MODE_PRIVATE);
        // The stored value, or a looked-up default, goes through CryptoHelper.loadSecret; a null
        // or empty result falls back to a second looked-up default.
        String savedLanguage = languagePreferences.getString(StringLookup.a(4, ""), StringLookup.a(203, ""));        savedLanguage = CryptoHelper.loadSecret(null, savedLanguage, context);
        if (TextUtils.isEmpty(savedLanguage))
            savedLanguage = StringLookup.a(3, "");
        return savedLanguage;
    }

    public void postLanguageSettings(Context context, boolean languageChanged) {
        ApiClient client = ApiClient.getInstance();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> languageSettings = new HashMap<>();


        // The request carries the saved language, read fresh from preferences.
        languageSettings.put(StringDecoder.a("", -79), LanguageManager.getInstance().getSavedLanguage(context));
        // The single option index is combined into one value by the helper below.
        int[] menu_languages_option_index = {12};

        params.put(StringDecoder.a("", -61), OnDotApiUtils.sumPowersOfTwo(menu_languages_option_index));
        params.put(StringDecoder.a("", 1357), languageSettings);


        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> h) {
                try {
                    // When the caller reports a change, the response ends here; only an unchanged
                    // language triggers the refetch below.
                    if (languageChanged)
                        return;
                    fetchLanguages(context, new ResponseListener() {
                        @Override
                        public void onResponse(Map<String, Object> h) {

                        }

                        @Override
                        public void onMessage(String content) {
                            // The context must be a LanguagePreferenceActivity; only
                            // NullPointerException is caught, and the callback runs later than the
                            // outer try.
                            try {
                                ((LanguagePreferenceActivity) context).onLanguagesFetched();
                            } catch (NullPointerException e) {
                            }
                        }

                        @Override
                        public void onError(int errorCode, String exception) {
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onMessage(String content) {
            }

            @Override
            public void onError(int errorCode, String exception) {
            }
        };

        // Messages and errors from this notice are ignored.
        client.sendContextNotice(null, context, listener, params);
    }

    // Reads a feature flag from PreferenceListStore; no request is made.
    public boolean isLanguageAvailable(Context context) {
        return PreferenceListStore.getInstance(context).
                isFeatureSupported(StringDecoder.a("", 63));
    }

    // Example: keys [en, es, fr] with saved language es gives 1. A missing or empty group, or a
    // saved value not among the keys, gives -1 (indexOf is case-sensitive), and any exception
    // gives 0.
    public int getLanguageIndex(Context context) {
        try {
            Map<String, Object> languageList = AssetsManager.getInstance().getGroupMap(context, StringDecoder.a("", -10), "");
            String selectedLanguage = getSavedLanguage(context);
            if (languageList == null || languageList.isEmpty())
                return -1;
            List<String> languageKeys = new ArrayList<>(languageList.keySet());
            return languageKeys.indexOf(selectedLanguage);
        } catch (Exception e) {
            return 0;
        }
    }

    // Plain flag; this class never reads it except through isRestartPending.
    public void setRestartPending(boolean restartPending) {
        try {
            this.restartPending = restartPending;
        } catch (Exception ignored) {
        }
    }

    public boolean isRestartPending() {
        return restartPending;
    }

    public boolean isRecreateNeeded() {
        return recreateNeeded;
    }

    // Plain flag; this class never reads it except through isRecreateNeeded.
    public void setRecreateNeeded(boolean recreateNeeded) {
        try {
            this.recreateNeeded = recreateNeeded;
        } catch (Exception ignored) {
        }
    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        try {
            this.languageChanged = languageChanged;
        } catch (Exception ignored) {
        }
    }

    // The comparison ignores case, so saved en and selected EN return false with nothing applied.
    // Otherwise the language is applied before it is saved, and then the changed flag is set. A
    // null selection throws.
    public boolean changeLanguage(Context context, String selectedLanguage) {
        String savedLanguage = getSavedLanguage(context);
        if (selectedLanguage.equalsIgnoreCase(savedLanguage))
            return false;
        OnDotAppUtils.setAppLanguage(context, selectedLanguage, null);
        saveLanguage(context, selectedLanguage);
        setLanguageChanged(true);
        return true;
    }

    // Encrypts with the keystore from ImageLoaderProvider before writing; apply persists
    // asynchronously.
    private void saveLanguage(Context context, String selectedLanguage) {
        SharedPreferences sharedPref = context.getSharedPreferences(StringLookup.a(19, ""), Context.MODE_PRIVATE);
        KeyStoreCrypto keyStoreCrypto = ImageLoaderProvider.getInstance().getKeyStore(context);
        String encryptedLang = keyStoreCrypto.encrypt(selectedLanguage);
        sharedPref.edit().putString(StringLookup.a(-49, ""), encryptedLang).apply();
    }
}
