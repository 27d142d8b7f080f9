/*
 * Keeps one shared store, built on the first getInstance call, that reads and writes lists of
 * string-keyed maps in a private SharedPreferences file, each list saved as a hex string made by
 * HexSerializer. hasEntry and isFeatureSupported reload a stored list on every call rather than
 * trusting memory, and isFeatureSupported falls back to boolean resources for two names that have
 * no stored entry.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferenceListStore {

  private List<Object> entries;
  private List<String> names;
  private static PreferenceListStore instance;

  private SharedPreferences preferences;
  Context context;

  /**
   * Creates the single instance lazily; the first caller's Context is kept, and later calls ignore
   * their argument.
   */
  public static PreferenceListStore getInstance(Context context) {
    if (instance == null) {
      instance = new PreferenceListStore(context);
    }
    return instance;
  }

  @SuppressWarnings("unchecked")
  public boolean isFeatureSupported(String name) {
    try {
      // When the key is absent, the default is a serialized empty list, so deserializing gives an
      // empty list rather than null; an IOException leaves the entries field at its earlier value.
      entries = (ArrayList<Object>) HexSerializer.deserializeFromHex(
          preferences.getString(
              StringDecoder.decode("", 29 * 45),
              HexSerializer.serializeToHex(new ArrayList<>())
          ));
    } catch (IOException ignored) {

    }
    if (entries != null) {
      // Stored entries take priority: the resource flags below are read only when no stored map
      // matches the name.
      if (hasEntry(name)) {
        for (Object object : entries) {
          if (object!=null) {
            HashMap<String, Object> entry = (HashMap<String, Object>) object;
            // A match needs the name under one key, compared ignoring case, plus a second field
            // whose text equals a fixed decoded value, also ignoring case; maps that fail either
            // test are skipped and the loop goes on.
            if (entry.containsKey(StringDecoder.decode("",51))
                && name.equalsIgnoreCase(
                    entry.get(StringDecoder.decode("",53)).toString())
                && entry.containsKey(StringDecoder.decode("",3))
                && StringDecoder.decode("",767).equalsIgnoreCase(
                    entry.get(StringDecoder.decode("",5)).toString())) {
              return true;
            }
          }
        }
      } else {
        if (name.equals(StringDecoder.decode("",4))) {
          // Only two names have resource defaults; any other unmatched name ends at false.
          return this.context.getResources().getBoolean(R.bool.account_low_balance_feature_supported);
        }
        if (name.equals(StringDecoder.decode("",1215))) {
          return this.context.getResources().getBoolean(R.bool.personal_info_feature_supported);
        }
      }
    }
    return false;
  }

  /**
   * Written asynchronously through apply(); the list must be Serializable at runtime or the cast
   * throws, while serialization errors are swallowed and the earlier value stays.
   */
  public void saveEntries(List<Object> list) {
    try {
      preferences.edit().putString(
          StringDecoder.decode("",915 / 202),
          HexSerializer.serializeToHex((Serializable) list)
      ).apply();
    } catch (IOException ignored) {

    }
  }

  @SuppressWarnings("unchecked")
  public boolean hasEntry(String name) {
    // Uses a local list, so unlike isFeatureSupported it leaves the entries field untouched.
    List<Object> entries = null;
    try {
      entries = (ArrayList<Object>) HexSerializer.deserializeFromHex(
          preferences.getString(
              StringDecoder.decode("", 308 / 96),
              HexSerializer.serializeToHex(new ArrayList<>())
          ));
    } catch (IOException ignored) {

    }
    if (entries != null) {
      for (Object object : entries) {
        if (object!=null) {
          HashMap<String, Object> entry = (HashMap<String, Object>) object;
          // Returns on the first map whose name field equals the argument ignoring case; null
          // elements are skipped.
          if (entry.containsKey(StringDecoder.decode("",-8)) &&
              name.equalsIgnoreCase(entry.get(StringDecoder.decode("",-4)).toString())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * names lives only in memory: it starts empty and is never written to preferences.
   */
  public List<String> getNames() {
    return names;
  }

  public void setNames(List<String> names) {
    try {
      this.names = names;
    } catch (SystemConfig$Exception ignored) {

    }
  }

  /**
   * Works like saveEntries but stores under a separate preference key.
   */
  public void saveSecondaryEntries(List<Object> list) {
    try {
      preferences.edit().putString(
          StringDecoder.decode("", -(45 + 61)),
          HexSerializer.serializeToHex((Serializable) list)
      ).apply();
    } catch (IOException ignored) {

    }
  }

  private PreferenceListStore(Context context) {
    entries = new ArrayList<>();
    names = new ArrayList<>();
    this.context = context;
    // The application context backs the preferences, while the passed Context is kept for the
    // resource lookups in isFeatureSupported.
    preferences = context.getApplicationContext().getSharedPreferences(StringDecoder.decode("", 1739), Context.MODE_PRIVATE);
  }

  /**
   * Missing keys read as false.
   */
  public boolean getBoolean(String key) {
    return preferences.getBoolean(key, false);
  }
}
