/*
 * Turns a decoded server map into a ConsentResponse and saves some of its values in the app's
 * SharedPreferences. parseResponse walks a list of entries. For each entry it may set the text and
 * enabled flag, then calls parseAccount and parseSettings, which fill the account and settings
 * objects on the same response. The enabled flag, the account token and the settings synced flag
 * are each persisted with apply(). The synced flag's key ends with the current subscriber's
 * credentials, and isStoredFlagSet later reads a boolean under a key built the same way.
 */
package com.beltera.mcs.sdk.internal.api.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;

import java.util.List;
import java.util.Map;

public class ConsentResponseParser {

    /**
     * Always returns a response object; when the list is missing or empty, every field keeps its
     * default. Entries are handled in order into the same response, so a later entry overwrites
     * text, flag, account or settings set by an earlier one.
     */
    public static ConsentResponse parseResponse(Map<String, Object> data){

        ConsentResponse cr = new ConsentResponse();
        // A missing key yields null here, which skips the loop entirely.
        List<Map>app_settings = (List)data.get(StringDecoder.decode("", -83));
        if (app_settings != null && !app_settings.isEmpty()){
            for (Map m : app_settings){
                // Null entries are skipped rather than failing the whole parse.
                if (m != null){
                    if (m.get(StringDecoder.decode("", 1365)) != null){
                        cr.setText((String)m.get(StringDecoder.decode("", 108)));
                    }
                    if (m.get(StringDecoder.decode("", 19)) != null){
                        // The value must be a Boolean; any other type throws ClassCastException
                        // during unboxing.
                        cr.setEnabled(((Boolean)m.get(StringDecoder.decode("", 527)))
                                .booleanValue());
                        Context ctx = MCSApplicationInstance.getAppContext();
                        SharedPreferences prefs = ctx.getSharedPreferences(StringDecoder.decode("", -100), Context.MODE_PRIVATE);
                        SharedPreferences.Editor edits = prefs.edit();
                        // apply() writes asynchronously, so the value lands in the preferences
                        // file after this method returns and persists across restarts.
                        edits.putBoolean(StringDecoder.decode("", 551 / 117), ((Boolean)m.get(StringDecoder.decode("", -18)))
                                .booleanValue()).apply();
                    }

                    // parseSettings receives null when the entry has no settings map, and then
                    // leaves the response untouched.
                    parseAccount(cr, m);
                    parseSettings(cr, (Map)m.get(StringDecoder.decode("", 105)));
                }

            }
        }
        return cr;
    }

    /**
     * Each field is copied only when its key is present with a non-null value; otherwise the
     * ConsentSettings default stays. The settings object replaces any earlier one even if no
     * fields were found.
     */
    private static void parseSettings(ConsentResponse cr, Map settings){

        if (settings != null){
            ConsentSettings cs = new ConsentSettings();

            if (settings.containsKey(StringDecoder.decode("", 3)) && settings.get(StringDecoder.decode("", 107)) != null){
                cs.setActive(((Boolean)settings.get(StringDecoder.decode("", 1269)))
                        .booleanValue());
            }

            if (settings.containsKey(StringDecoder.decode("", 6)) && settings.get(StringDecoder.decode("", 4)) != null){
                // Passes the Boolean object as is, without unboxing.
                cs.setRequired((Boolean)settings.get(StringDecoder.decode("", 166)));
            }

            if (settings.containsKey(StringDecoder.decode("", 475)) && settings.get(StringDecoder.decode("", 1833)) != null){
                cs.setText((String)settings.get(StringDecoder.decode("", 79)));
            }

            if (settings.containsKey(StringDecoder.decode("", 4)) && settings.get(StringDecoder.decode("", 12)) != null){
                cs.setAllowed((Boolean)settings.get(StringDecoder.decode("", 5)));
            }

            if (settings.containsKey(StringDecoder.decode("", 1159)) && settings.get(StringDecoder.decode("", 533)) != null){
                // Requires an Integer; a Long or Double in the map throws ClassCastException.
                cs.setCount(((Integer)settings.get(StringDecoder.decode("", 76)))
                        .intValue());
            }

            if (settings.containsKey(StringDecoder.decode("", -86))
                    && settings.get(StringDecoder.decode("", 96)) != null){


                // Keep the flag on the settings and persist it for the current subscriber.
                boolean syncedFlag = (Boolean)settings.get(StringDecoder.decode("", 6));
                cs.setSynced(syncedFlag);
                // Persisting through setStoredFlag scopes the value to the current subscriber, so
                // different subscribers keep separate flags.
                setStoredFlag(syncedFlag);
            }
            cr.setSettings(cs);
        }
    }

    /**
     * Expects a non-null entry map. An account is created only when both the outer value and the
     * nested map exist.
     */
    private static void parseAccount(ConsentResponse cr, Map data){

        if (data.get(StringDecoder.decode("", 148)) != null){
            ConsentAccount ca = new ConsentAccount();
            Map account = (Map)data.get(StringDecoder.decode("", -10));
            if (account != null){
                if (account.containsKey(StringDecoder.decode("", 629)) && account.get(StringDecoder.decode("", 3)) != null){
                    String token = (String)account.get(StringDecoder.decode("", 95));
                    ca.setToken(token);

                    Context ctx = MCSApplicationInstance.getAppContext();
                    SharedPreferences prefs = ctx.getSharedPreferences(StringDecoder.decode("", 51 + 32), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edits = prefs.edit();
                    // The token is written with apply(), so it is saved asynchronously.
                    edits.putString(StringDecoder.decode("", 915 / 153), token).apply();
                }

                if (account.containsKey(StringDecoder.decode("", 235)) && account.get(StringDecoder.decode("", -37)) != null) {
                    ca.setName((String)account.get(StringDecoder.decode("", 2025)));
                }
                // The account is attached even when neither token nor name was present, giving an
                // empty ConsentAccount.
                cr.setAccount(ca);
            }


        }

    }

    /**
     * Returns an empty string when there are no credentials, so the key then collapses to its bare
     * prefix, shared by every such case.
     */
    private static String getSubscriberKey(){
        Context ctx = MCSApplicationInstance.getAppContext();
        return MCSUserModel.getSharedInstance(ctx).getUniqueSubscriberCredentials() == null ? "" : MCSUserModel.getSharedInstance(ctx).getUniqueSubscriberCredentials();
    }

    /**
     * Public so callers can set the per-subscriber flag directly. The write uses apply() and
     * completes asynchronously.
     */
    public static void setStoredFlag(boolean value) {
        try {
            SharedPreferences prefs = getPreferences();
            prefs.edit().putBoolean(StringDecoder.decode("", 137) + getSubscriberKey(), value).apply();

        } catch (GetUserInfoSuccessHandler.ParseException ex) {
        }
    }

    private static SharedPreferences getPreferences() {
        Context ctx = MCSApplicationInstance.getAppContext();
        return ctx.getSharedPreferences(StringLookup.decode(113, ""), Context.MODE_PRIVATE);
    }

    /**
     * Returns false when nothing was ever stored under this subscriber's key.
     */
    public static boolean isStoredFlagSet() {
        SharedPreferences prefs = getPreferences();
        StringBuilder key = new StringBuilder();
        key.append(StringLookup.decode(561, ""));
        key.append(getSubscriberKey());
        return prefs.getBoolean(key.toString(), false);
    }


}
