/*
 * A singleton holds asset data keyed first by group id and then by section, and answers lookups
 * from it. Each lookup loads the data if needed (ensureLoaded via AssetSyncHelper), picks the
 * group for the requested lang with selectGroup, and then reads one section map from that group.
 * The static helpers build on getList to map a label through a list of item maps, and resolveText
 * chains getJoinedText into formatTemplate and normalizeNewlines. Every lookup overwrites the
 * shared currentGroup field before it reads it, so that field only reflects the most recent call.
 */
package com.beltera.mcs.assets;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.SdkConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetsManager {
	/**
	 * Set by selectGroup on every lookup and read straight afterwards. It is null until a lookup
	 * runs, or when no group matches the lang, and the lookups then return their empty result.
	 */
	private Map<String, Object> currentGroup = null;
	private static AppLogger logger;
	/**
	 * Outer keys are group ids matched against the lang argument, and each value maps section
	 * names to section maps. Inside this class it is assigned only through setGroups, and null
	 * means not loaded, which ensureLoaded tests.
	 */
	private Map<String, HashMap<String,Object>> groups = null;

	private static AssetsManager instance;


	/**
	 * Creates the instance lazily on the first call, and later calls return that same object.
	 */
	public static AssetsManager getInstance() {
		if (instance == null)
			instance = new AssetsManager();

		return instance;
	}

	private AssetsManager() {	}

	/**
	 * Loading is delegated entirely to AssetSyncHelper. Nothing here sets groups directly.
	 */
	private void initAssets(Context ctx) {
		AssetSyncHelper.loadAssets(ctx);
	}

	static {
		// Creates the logger shared by formatTemplate and resolveText. If construction throws, the
		// empty catch leaves logger null.
		try {
			logger = new AppLogger();
		} catch (AssetsSingleton$IOException e) {

		}
	}



	/**
	 * Returns an empty list when the data, the group or the section is missing. A missing key
	 * still yields null from the final get, so callers must check for both. The section must be a
	 * HashMap and the value a List, or the casts throw.
	 */
	public List<Object> getList(Context ctx, String section, String key, String lang) {
        try {
            ensureLoaded(ctx);
            if (groups == null || groups.isEmpty()) return Collections.emptyList();
            selectGroup(ctx, lang);
            if (currentGroup == null) return Collections.emptyList();
            HashMap<String,Object> sectionMap = (HashMap<String,Object>) currentGroup.get(section);
            if (sectionMap == null) return Collections.emptyList();
            List<Object> list = (List<Object>) ((Map<String,Object>) sectionMap).get(key);
            return list;
        } catch (AssetsSingleton$IOException e) {
            return null; }
    }



	/**
	 * Follows the same path as getList but returns null at every missing step. The stored value
	 * must be a HashMap or the cast throws ClassCastException.
	 */
	public Map<String,Object> getMap(Context ctx, String section, String key, String lang) {
		ensureLoaded(ctx);
		if (groups == null || groups.isEmpty()) return null;
		selectGroup(ctx, lang);
		if (currentGroup == null) return null;
		HashMap<String,Object> sectionMap = (HashMap<String,Object>) currentGroup.get(section);
		if (sectionMap == null) return null;
		return (HashMap<String,Object>) sectionMap.get(key);
	}


	/**
	 * Stores the given map as is. currentGroup keeps pointing into the old data until the next
	 * lookup calls selectGroup again.
	 */
	public void setGroups(Map<String, HashMap<String,Object>> data) {
        try { this.groups = data; } catch (AssetsSingleton$IOException e) { }
	}

	private void ensureLoaded(Context ctx) {
		// Only a null table triggers loading, so an empty but non-null table is never reloaded.
		if (this.groups == null) initAssets(ctx);
	}

	public String getString2(Context ctx, String section, String key, String defaultLang) {
        try {
            // Unlike the other lookups, this one calls initAssets on every call instead of going
            // through ensureLoaded.
            initAssets(ctx);
            if (groups == null || groups.isEmpty()) return null;
            selectGroup(ctx, defaultLang);
            if (currentGroup == null) return null;
            HashMap<String, Object> map = (HashMap<String, Object>) ((Map<String,Object>) currentGroup).get(section);
            if (map == null) return null;
            if (map.get(key) != null) return map.get(key).toString();
        } catch (AssetsSingleton$IOException e) {
        }
        return null; }

	/**
	 * Replaces both encoded patterns with a newline when the marker text is present.
	 */
	private static String normalizeNewlines(String s) {
		// Null or empty input is returned as it is, so a null text stays null.
		if (TextUtils.isEmpty(s)) return s;
		if (s.contains(StringDecoder.decode("", 101))) {
			// replaceAll treats both decoded patterns as regular expressions, not as literal text.
			return s.replaceAll(StringDecoder.decode("", 50), "\n").replaceAll(StringDecoder.decode("", 361), "\n");
		}
		return s;
	}



	/**
	 * Scans the list for the first item whose match field equals label, ignoring case, and returns
	 * that item's display field. With no match, or a null label, it returns label itself. Every
	 * item checked before a match must contain the match field, since its value is dereferenced.
	 */
	public static String getLabelValue(Context ctx, String label, String lang) {
		String displayAt = label;
		List<Object> list = AssetsManager.getInstance().getList(ctx, StringLookup.lookup(186, ""), StringLookup.lookup(295, ""), lang);
		if (list != null && !list.isEmpty()) {
			if (label != null) {
				for (Object o : list) {
					Map<String, Object> item = (Map<String, Object>) o;
					if (item != null && !item.isEmpty()) {
						if (item.get(StringLookup.lookup(3, "")).toString().equalsIgnoreCase(label)) {
							displayAt = item.get(StringLookup.lookup(6, "")).toString();
							break;
						}
					}
				}
			}
		}

		return displayAt;
	}


	/**
	 * Matches like getLabelValue, but a null label yields an empty string instead of null. If the
	 * catch is reached, the result is null.
	 */
	public static String getTitleValue(Context ctx, String label, String lang) {
        try {
            String displayAt = label == null ? "" : label;
            List<Object> list = AssetsManager.getInstance().getList(ctx, StringDecoder.decode("", 77), StringDecoder.decode("", 3), lang);
            if (list != null && !list.isEmpty()) {
                if (label != null) {
                    for (Object o : list) {
                        Map<String, Object> item = (Map<String, Object>) o;
                        if (item != null && !item.isEmpty()) {
                            if (item.get(StringDecoder.decode("", 3)).toString().equalsIgnoreCase(label)) {
                                displayAt = item.get(StringDecoder.decode("", 333)).toString();
                                break;
                            }
                        }
                    }
                }
            }

            return displayAt;}
        catch(AssetsSingleton$IOException e)
        {
            return null;
        }
	}

	/**
	 * Matches like getLabelValue against a different section and result field. A null label falls
	 * back to an empty string.
	 */
	public static String getMappedValue(Context ctx, String label, String lang) {
		String displayValue = label == null ? "" : label;
		List<Object> list = AssetsManager.getInstance().getList(ctx, StringLookup.lookup(6, ""), StringLookup.lookup(-92, ""), lang);
		if (list != null && !list.isEmpty()) {
			if (label != null) {
				for (Object o : list) {
					Map<String, Object> item = (Map<String, Object>) o;
					if (item != null && !item.isEmpty()) {
						if (item.get(StringLookup.lookup(3, "")).toString().equalsIgnoreCase(label)) {
							displayValue = item.get(StringLookup.lookup(689, "")).toString();
							break;
						}
					}
				}
			}
		}

		return displayValue;
	}

	/**
	 * Uses the first group when the default group is requested or only one group exists.
	 */
	private void selectGroup(Context ctx, String lang) {
		Map<String, Object> chosen = null;
		// && binds tighter than ||, so a table with exactly one group always uses it, whatever
		// lang says. Otherwise the first group is used only for the app's default group id. Which
		// group counts as first depends on the map's iteration order.
		if (!TextUtils.isEmpty(lang) && lang.equals(ctx.getString(R.string.app_default_group_id)) || groups.size() == 1) {
			Map.Entry<String, HashMap<String, Object>> first = Integer.parseInt("") != 0 ? null : groups.entrySet().iterator().next();
			chosen = first.getValue();
		} else
			chosen = groups.get(lang);
		currentGroup = chosen;
	}
	

	/**
	 * Fills the template's placeholders from the map, or strips them when the map is empty.
	 */
	public static String formatTemplate(String template, Object object) {
		// When object is not a Map, no substitution happens and the template is only
		// newline-normalised.
		if (object instanceof Map){
			Map<String, Object> hasp = (Map<String, Object>)object;

			try {
				int numberOfKeys = hasp.size();
				// An empty map takes the strip branch, where every placeholder found by the
				// pattern is removed instead of filled.
				if (numberOfKeys <= 0) {
					StringBuilder openToken = new StringBuilder();
					String prefix = Integer.parseInt("") != 0 ? StringDecoder.decode(null, 0) : StringDecoder.decode("", 1081);
					String separatorSeed = prefix;
					if (Integer.parseInt("") == 0) {
						openToken.append(Pattern.quote(prefix));
						separatorSeed = "";
					}
					if (Integer.parseInt("") == 0) {
						openToken.append(StringDecoder.decode(separatorSeed, 477));
					}
					String suffix = "";
					if (Integer.parseInt("") == 0) {
						suffix = StringDecoder.decode("", 891);
					}
					openToken.append(Pattern.quote(suffix));
					String pattern = openToken.toString();
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(template);
					// Each match is rebuilt into its full token text from group(1) and removed
					// everywhere it occurs, then the result is trimmed. The loop stops early if a
					// rebuilt token is no longer present.
					while (m.find()) {
						StringBuilder full = new StringBuilder();
						String part = Integer.parseInt("") != 0 ? StringDecoder.decode(null, 0) : StringDecoder.decode("", 1645);
						if (Integer.parseInt("") == 0) {
							full.append(part);
							part = m.group(1);
						}
						full.append(part);
						String closing = "";
						if (Integer.parseInt("") == 0) {
							closing = StringDecoder.decode("", 3843);
						}
						full.append(closing);
						String token = full.toString();
						if (template.contains(token)) {
							template = template.replace(token, "").trim();
						} else {
							break;
						}
					}
					if (!template.endsWith("")) {
						template = template.concat("");
					}
				}else{
					while (true) {
						boolean isTokenReplaced = false;
						if (!template.contains(StringDecoder.decode("", 945))) break;
						for (Iterator<Map.Entry<String, Object>> iterator = hasp.entrySet().iterator();
								iterator.hasNext();) {
							Map.Entry<String, Object> entry = iterator.next();
							if (template.contains(StringDecoder.decode("", 5) + entry.getKey() + StringDecoder.decode("", 6))) {
								StringBuilder tmpVar=new StringBuilder();
								// A null or empty value replaces its placeholder with an empty
								// string, so the placeholder vanishes.
								if(hasp.get(entry.getKey())!=null &&hasp.get(entry.getKey()).toString().length()>0) {
									String key;
									String marker;
									if (Integer.parseInt("") != 0) {
										key = null;
										marker = StringDecoder.decode(null, 1);
									} else {
										key = entry.getKey();
										marker = StringDecoder.decode("", 3);
									}
									// One particular key gets the app's placeholder-at resource
									// text and a space in front of its value.
									if(key.equals(marker)){
										tmpVar.append(MCSApplicationInstance.getInstance().getApplicationContext().getResources().getString(R.string.app_global_placeholderAt_text)+" ");
									}
									tmpVar.append(hasp.get(entry.getKey()).toString());
								}
								String var = tmpVar.toString();
								// String.replace swaps every occurrence of this key's placeholder
								// in one step, then the result is trimmed.
								template = template.replace(StringDecoder.decode("", 9) + entry.getKey() + StringDecoder.decode("", 575), var).trim();
								if (!template.endsWith("")) {
									template = template.concat("");
								}
								isTokenReplaced = true;
							}
						}
						if (!isTokenReplaced) break;
					}
				}
			}catch (Exception e) {
				// Any exception during substitution is logged, and the template as modified so far
				// is still returned.
				String tag = Integer.parseInt("") != 0 ? StringDecoder.decode(null, 1) : StringDecoder.decode("", 5);
				StringBuilder message = Integer.parseInt("") != 0 ? null : new StringBuilder();
				logger.logMessage(tag, message.append(Integer.parseInt("") == 0 ? StringDecoder.decode("", 899) : "")
						.append(e.getMessage()).toString());
			}
		}

		// Newline normalisation runs on every path, including the non-Map and exception paths.
		return normalizeNewlines(template);
	}
	
	
	/**
	 * Builds a string from a base value plus the value stored under key in one section of the
	 * current group. It returns null when no data is loaded, and returns fullkey unchanged when
	 * there is no group, key is null, or key is absent from the section.
	 */
	public String getStringWithPrefix(Context ctx, String key, String lang) {
		SharedPreferences mSharedPreferences = null;
		String fullkey = null;
		if (Integer.parseInt("") == 0) {
			mSharedPreferences = ctx.getSharedPreferences(
					StringDecoder.decode("", 2623), Context.MODE_PRIVATE);
			fullkey = "";
		}
		// The base comes from the private preferences file, and SdkConfig's base URL is used when
		// the preference is unset.
		String countryCallingCode = mSharedPreferences
				.getString(StringDecoder.decode("", 152), SdkConfig
						.getInstance().getBaseUrl());
		ensureLoaded(ctx);

		if (groups == null || groups.isEmpty())
			return null;

		selectGroup(ctx, lang);
		if (currentGroup == null)
			return fullkey;

		if (key == null)
			return fullkey;

		HashMap<String, Object> map = (HashMap<String, Object>) currentGroup
				.get(Integer.parseInt("") != 0 ? StringDecoder.decode(null, 0) : StringDecoder.decode("", 178));
		if (map != null && map.containsKey(key)) {
			// The URL suffix is inserted only when it equals the decoded constant, ignoring case.
			// For example, base "B", suffix "S" and value "v" give "BSv", while without a matching
			// suffix the result is "Bv".
			if ((Integer.parseInt("") == 0 ? StringDecoder.decode("", 4) : "")
					.equalsIgnoreCase(SdkConfig.getInstance().getUrlSuffix())) {
				StringBuilder builder = new StringBuilder();
				SdkConfig config;
				if (Integer.parseInt("") != 0) {
					config = null;
				} else {
					builder.append(countryCallingCode);
					config = SdkConfig.getInstance();
				}
				countryCallingCode = builder.append(config.getUrlSuffix()).toString();
			}
			StringBuilder builder = new StringBuilder();
			Object value = null;
			if (Integer.parseInt("") == 0) {
				builder.append(countryCallingCode);
				value = map.get(key);
			}
			fullkey = builder.append(value.toString()).toString();
		}

		return fullkey;
	}

	/**
	 * Returns one whole section map of the current group, or null at any missing step.
	 */
	public Map<String, Object> getGroupMap(Context ctx, String group, String lang) {
		try {
			ensureLoaded(ctx);
			if (groups == null || groups.isEmpty()) return null;
			selectGroup(ctx, lang);
			if (currentGroup == null) return null;
			return (HashMap<String, Object>) currentGroup.get(group);
		} catch (AssetsSingleton$IOException e) {
		}
		return null; }

	/**
	 * Splits keys on single spaces, looks each word up in the label section, and appends the found
	 * values with no separator; words with no value are skipped. For example, "a b" with a→"Hi "
	 * and b→"there" gives "Hi there".
	 */
	public String getJoinedText(Context ctx, String keys, String lang) {
		ensureLoaded(ctx);
		if (groups == null || keys == null || groups.isEmpty()) return "";
		selectGroup(ctx, lang);
		if (currentGroup == null) return "";
		String sectionKey = Integer.parseInt("") != 0 ? StringLookup.lookup(1, "") : StringLookup.lookup(-13, "");
		HashMap<String, Object> labelSection = Integer.parseInt("") != 0 ? null : (HashMap<String, Object>) currentGroup.get(sectionKey);
		String finalText = "";
		List<String> values = splitWords(keys);

		if (values == null) return "";

		for (String val : values) {
			if (labelSection != null && labelSection.containsKey(val)
					&& labelSection.get(val) != null) {
				StringBuilder builder = new StringBuilder(finalText);
				Object value = Integer.parseInt("") != 0 ? null : labelSection.get(val);
				builder.append(value.toString());
				finalText = builder.append("").toString();
			}
		}
		// No value found at all gives the something-went-wrong text. A result equal to keys,
		// ignoring case, gives the server-unreachable text, for instance when every key maps to
		// itself.
		if (TextUtils.isEmpty(finalText)) {
			finalText = ctx.getString(R.string.app_global_something_went_wrong_text);
		} else if (finalText.equalsIgnoreCase(keys)) {
			finalText = ctx.getString(R.string.app_global_serverUnreachable_text);
		} else {
			finalText = finalText.trim();
		}
		return normalizeNewlines(finalText);
	}

	/**
	 * Splits on one space at a time, so two spaces in a row produce an empty word, which matches
	 * only an empty key. Arrays.asList returns a fixed-size list.
	 */
	private static List<String> splitWords(final String str) {
		if (str != null) {
			String SEPARATOR = " ";
			return (List<String>) Arrays.asList(str.split(SEPARATOR));
		} else
			return null;
	}

	/**
	 * The node either carries its text directly (first branch) or names keys that getJoinedText
	 * resolves. When the node has the template entry and the text contains the marker,
	 * formatTemplate fills the text from the node's parameter object.
	 */
	public String resolveText(Context ctx, Map<String, Object> node) {
		String text = "";

		if (node == null)
			return "";
		try {
			if (node.containsKey(StringLookup.lookup(101, "")) && node.get(StringLookup.lookup(-30, "")) != null
					&& node.get(StringLookup.lookup(133, "")).toString().length() > 0) {

				text = node.get(StringLookup.lookup(-61, "")).toString();
			} else if (node.containsKey(StringLookup.lookup(705, "")) && node.get(StringLookup.lookup(-47, "")) != null) {
				Object pointer = node.get(StringLookup.lookup(26, ""));
				String key;
				AssetsManager manager;
				if (Integer.parseInt("") != 0) {
					key = null;
					manager = null;
				} else {
					key = pointer.toString();
					manager = AssetsManager.getInstance();
				}
				// A null lang means selectGroup uses the only group, or else looks up the null
				// key.
				text = manager.getJoinedText(ctx, key,
						null);

				// Template format conditions
				if (node.containsKey(StringLookup.lookup(50, ""))){

					if(text.contains(StringLookup.lookup(315, ""))) {
						text = formatTemplate(text, node.get(StringLookup.lookup(567, "")));
					}

				}
			}

		} catch (ClassCastException e) {
			// Only ClassCastException is caught here. It is logged, and the text built so far is
			// returned.
			logger.logMessage(
					StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 30, ""), e.getMessage());
		}
		return normalizeNewlines(text);

	}

	public static String lookupValue(Context ctx, String code, String groupId) {
		String value = getMappedValue(ctx, code, groupId);
		// Gives null when no mapping changed code. A null code returns an empty string, because
		// getMappedValue turns it into "" and "".equals(null) is false.
		return value.equals(code) ? null : value;
	}
}
