/*
 * Decides when to show an in-app rating dialog and records each time it is shown. A single lazily
 * created instance first builds default settings from Android resources: a global state with a
 * period in days, a maximum number of prompts, a shown count and a last prompt date; a global
 * enabled flag; and one config for each event that has an enabled resource. It then overlays
 * values saved in SharedPreferences, or, when the stored app version is missing or differs, keeps
 * or resets them according to each reset flag and writes everything back. trackEvent counts the
 * event by day, runs the checks and shows AppRatingDialog at once or after a delay on the main
 * thread. setActivity must be called first, because the dialog is built on that activity.
 */
package com.beltera.mcs.views.appraterpompt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own AppRatingPromptListener, so the dialog's rate and cancel callbacks come back to
 * this class.
 */
public class AppRatingPrompt implements AppRatingPromptListener {
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static AppRatingPrompt instance;

    /**
     * Owner of every dialog; it stays null until setActivity is called.
     */
    private Activity activity;
    /**
     * When true, shouldShowPrompt returns true no matter what the other checks say; initialize
     * sets it back to false at the end.
     */
    private boolean promptEnabled = false;

    AppLogger logger = new AppLogger();
    String logTag = StringDecoder.decode("", 147);
    String integerType = StringDecoder.decode("", 5);
    String booleanType = StringDecoder.decode("", 168);

    /**
     * Holds only events whose enabled resource exists; it stays null until initialize reaches its
     * end, so findState returns null before then.
     */
    ArrayList<AppRatingEventConfig> eventStates;
    /**
     * Global enabled and reset flags. recordPromptShown turns enabled off, which blocks later
     * prompts until an upgrade with the reset flag set turns it back on.
     */
    AppRatingEventConfig previousState;
    /**
     * Global prompt window: period in days, maximum prompts per period, prompts shown so far and
     * the date of the last prompt.
     */
    AppRatingEventConfig currentState;

    private Context context;
    /**
     * Bound to the main looper, so delayed prompts run on the UI thread; cancelPending clears
     * everything posted here.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    AppRatingDialog dialog;

    /**
     * The context passed on later calls is ignored, because the instance and its context are kept
     * from the first call.
     */
    public static AppRatingPrompt getInstance(Context context) {
        if (instance == null) {
            instance = new AppRatingPrompt(context);
        }
        return instance;
    }

    private AppRatingPrompt(Context context) {
        this.context = context;
        initialize();
    }

    private void initialize() {
        try {
            // Defaults are built before any stored values are read, because the load methods use
            // the current field values as fallbacks for missing keys.
            previousState = createFallbackState();
            currentState = createDefaultState();

            ArrayList<AppRatingEventConfig> configuredStates = buildEventStates();
            String currentVersion = context.getResources().getString(R.string.app_product_version);
            String lastKnownVersion = getStoredVersion();
            logger.log(logTag, StringDecoder.decode("", 125) + lastKnownVersion);
            logger.log(logTag, StringDecoder.decode("", 27) + currentVersion);

            // A null or empty stored version, as on first run, takes the upgrade branch, the same
            // as a version change.
            if (!StringUtils.isEmpty(lastKnownVersion) && currentVersion.equalsIgnoreCase(lastKnownVersion)) {
                loadPreviousState();
                loadCurrentState();
                // With apply true, every event that has a stored record is overwritten with the
                // stored values.
                applyAll(configuredStates, true);
            } else {
                // New or changed app version: store it and refresh the persisted states
                getPreferences().edit().putString(StringDecoder.decode("", 3), currentVersion).commit();
                // The order matters: the global states are reset or reloaded first, then each
                // event. Everything is saved last, so the stored snapshot matches memory and the
                // next start with the same version reads these values.
                syncPreviousState();
                reloadIfNeeded();
                updateStates(configuredStates, true);
                savePreviousState();
                saveCurrentState();
                saveAll(configuredStates);
            }
            // The list is published only after loading or resetting, so findState never sees
            // half-prepared configs.
            eventStates = configuredStates;
            setShouldPrompt(false);
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    public void cancelPending() {
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * The reset flag tested here is the one just read from resources. When it is true, the
     * resource defaults stand after an upgrade instead of the stored counters.
     */
    private void reloadIfNeeded() {
        try {
            if (currentState != null && !currentState.isResetOnUpgrade()) {
                loadCurrentState();
            }
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * When the reset flag is set, an upgrade re-enables prompting even if a prompt was already
     * shown; otherwise the stored flags are reloaded.
     */
    private void syncPreviousState() {
        if (previousState != null) {
            if (previousState.isResetOnUpgrade()) {
                previousState.setEnabled(true);
            } else {
                loadPreviousState();
            }
        }
    }

    /**
     * Writes the stored and current versions, the global states, this event's settings and its
     * per-day counts to the logger.
     */
    private void logState(AppRatingEventConfig state) {
        logger.log(logTag, StringLookup.decode(371, "") + getStoredVersion());
        logger.log(logTag, StringLookup.decode(76, "") + context.getResources().getString(R.string.app_product_version));
        logger.log(logTag, StringLookup.decode(3, "") + previousState.isEnabled());
        logger.log(logTag, StringLookup.decode(6, "") + previousState.isResetOnUpgrade());
        logger.log(logTag, StringLookup.decode(475, "") + currentState.isResetOnUpgrade());
        logger.log(logTag, StringLookup.decode(19, "") + currentState.getMaxCount());
        logger.log(logTag, StringLookup.decode(67, "") + currentState.isResetOnUpgrade());
        logger.log(logTag, StringLookup.decode(55, "") + currentState.getPeriodDays());
        logger.log(logTag, StringLookup.decode(4, "") + currentState.getShownCount());
        logger.log(logTag, StringLookup.decode(93, "") + currentState.getLastPromptDate());
        logger.log(logTag, StringLookup.decode(481, "") + state.getEvent().getId());
        logger.log(logTag, StringLookup.decode(3, "") + state.isEnabled());
        logger.log(logTag, StringLookup.decode(96, "") + state.isResetOnUpgrade());
        logger.log(logTag, StringLookup.decode(64, "") + state.getMaxCount());
        logger.log(logTag, StringLookup.decode(3, "") + state.getPeriodDays());
        if (state.getEventCounts() != null && !state.getEventCounts().isEmpty()) {
            logger.log(logTag, StringLookup.decode(24, ""));
            for (Map.Entry<String, Integer> entry : state.getEventCounts().entrySet()) {
                logger.log(logTag, StringLookup.decode(6, "") + entry.getKey() + StringLookup.decode(59, "") + entry.getValue());
            }
        }
    }

    /**
     * For each enum value it looks up four resources named by the event id plus a suffix. A
     * missing flag counts as false and a missing number as 0, and each config starts with no
     * counts.
     */
    private ArrayList<AppRatingEventConfig> buildEventStates() {
        ArrayList<AppRatingEventConfig> states = new ArrayList<>();
        for (AppRatingPromptEvent event : AppRatingPromptEvent.values()) {
            boolean enabled = false;
            String enabledKey = event.getId() + StringLookup.decode(-42, "");
            String resetKey = event.getId() + StringLookup.decode(-50, "");
            String periodKey = event.getId() + StringLookup.decode(1581, "");
            String maxKey = event.getId() + StringLookup.decode(851, "");
            // getIdentifier returns 0 when no resource of that name and type exists, hence the
            // greater-than-zero checks.
            int enabledResId = context.getResources().getIdentifier(enabledKey, booleanType, context.getPackageName());
            if (enabledResId > 0) {
                enabled = context.getResources().getBoolean(enabledResId);
            }
            int resetResId = context.getResources().getIdentifier(resetKey, booleanType, context.getPackageName());
            boolean resetOnUpgrade = (resetResId > 0) ? context.getResources().getBoolean(resetResId) : false;
            int periodResId = context.getResources().getIdentifier(periodKey, integerType, context.getPackageName());
            int periodDays = (periodResId > 0) ? context.getResources().getInteger(periodResId) : 0;
            int maxResId = context.getResources().getIdentifier(maxKey, integerType, context.getPackageName());
            int maxCount = (maxResId > 0) ? context.getResources().getInteger(maxResId) : 0;
            // Only events that have an enabled flag configured are tracked
            if (enabledResId > 0) {
                states.add(new AppRatingEventConfig(event, enabled, resetOnUpgrade, periodDays, maxCount, null));
            }
        }
        return states;
    }

    /**
     * When the max resource is missing, maxCount is 0, and isWithinPromptLimit's
     * shown-count-below-max test then fails for any count of zero or more.
     */
    private AppRatingEventConfig createDefaultState() {
        boolean resetOnUpgrade = false;
        String resetKey = StringDecoder.decode("", 78);
        String periodKey = StringDecoder.decode("", 6);
        String maxKey = StringDecoder.decode("", 5);
        int resetResId = context.getResources().getIdentifier(resetKey, booleanType, context.getPackageName());
        if (resetResId > 0) {
            resetOnUpgrade = context.getResources().getBoolean(resetResId);
        }
        int periodResId = context.getResources().getIdentifier(periodKey, integerType, context.getPackageName());
        int periodDays = (periodResId > 0) ? context.getResources().getInteger(periodResId) : 0;
        int maxResId = context.getResources().getIdentifier(maxKey, integerType, context.getPackageName());
        int maxCount = (maxResId > 0) ? context.getResources().getInteger(maxResId) : 0;
        return new AppRatingEventConfig(null, false, resetOnUpgrade, periodDays, maxCount, null);
    }

    /**
     * Only the enabled and reset flags matter here; the period and max are fixed at 0.
     */
    private AppRatingEventConfig createFallbackState() {
        boolean enabled = false;
        String enabledKey = StringDecoder.decode("", 4);
        int resourceId = context.getResources().getIdentifier(enabledKey, booleanType, context.getPackageName());
        if (resourceId > 0) {
            enabled = context.getResources().getBoolean(resourceId);
        }
        boolean resetOnUpgrade = false;
        String resetKey = StringDecoder.decode("", 150);
        int resetResId = context.getResources().getIdentifier(resetKey, booleanType, context.getPackageName());
        if (resetResId > 0) {
            resetOnUpgrade = context.getResources().getBoolean(resetResId);
        }
        return new AppRatingEventConfig(null, enabled, resetOnUpgrade, 0, 0, null);
    }

    public void setShouldPrompt(boolean shouldPrompt) {
        try {
            promptEnabled = shouldPrompt;
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * An event with no config does nothing. Otherwise, for a windowed event (period above 0),
     * today's date is recorded and days outside the window are dropped before saving, so the check
     * sees fresh counts.
     */
    public void trackEvent(AppRatingPromptEvent event, boolean delay) {
        AppRatingEventConfig state = findState(event);
        if (state != null) {
            String today = DateUtils.formatDate(new Date().getTime(), StringLookup.decode(34, ""));
            if (state.getPeriodDays() > 0) {
                state.addEventDate(today);
                pruneOldCounts(state, today);
            }
            saveState(state);
            logState(state);
            if (shouldShowPrompt(state)) {
                // The resource is in seconds, so a value of 3 gives 3000 ms. With delay false, or
                // a value of 0, the dialog is shown at once on the calling thread.
                int delayMillis = context.getResources().getInteger(R.integer.app_rate_prompt_delay) * 1000;
                if (delay && delayMillis > 0) {
                    // The activity field is read only when the callback runs, so an activity set
                    // in the meantime is the one used.
                    handler.postDelayed(() -> showPromptSafely(state), delayMillis);
                } else {
                    showDialog(state);
                }
            }
        }
    }

    private void showPromptSafely(AppRatingEventConfig state) {
        try {
            showDialog(state);
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * Short-circuit order matters: isWithinPromptLimit may reset and save the shown count, and it
     * runs only when the flags before it are all true.
     */
    private boolean shouldShowPrompt(AppRatingEventConfig state) {
        // A forced prompt bypasses all configured checks
        return (isEnabledInConfig() && previousState.isEnabled() && state.isEnabled() && isWithinPromptLimit() && hasReachedMaxCount(state)) || promptEnabled;
    }

    /**
     * Ids are compared ignoring case, and the first match is returned.
     */
    private AppRatingEventConfig findState(AppRatingPromptEvent event) {
        if (eventStates != null && !eventStates.isEmpty()) {
            for (AppRatingEventConfig item : eventStates) {
                if (item.getEvent().getId().equalsIgnoreCase(event.getId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A new dialog is created on each call and cannot be dismissed by back or an outside touch, so
     * the user must choose an action.
     */
    private void showDialog(AppRatingEventConfig state) {
        dialog = new AppRatingDialog(activity, this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                logger.log(logTag, StringLookup.decode(3, ""));
            }
            if (state != null) {
                recordPromptShown(state);
            }
        }
    }

    /**
     * Disables the global flag, adds one to the shown count and stamps today's date, committing
     * each part. For example, a shown count of 1 becomes 2, and against a max of 2 further prompts
     * then fail until the period runs out.
     */
    private void recordPromptShown(AppRatingEventConfig state) {
        previousState.setEnabled(false);
        savePreviousState();
        currentState.setShownCount(currentState.getShownCount() + 1);
        currentState.setLastPromptDate(DateUtils.formatDate(new Date().getTime(), StringDecoder.decode("", 90)));
        saveCurrentState();
        saveState(state);
    }

    public void setActivity(Activity activity) {
        try {
            this.activity = activity;
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * Both the stored preference flag and the resource flag must be true.
     */
    private boolean isEnabledInConfig() {
        return PreferenceListStore.getInstance(context).getBoolean(StringDecoder.decode("", 1247)) && context.getResources().getBoolean(R.bool.app_rating_prompt_enabled);
    }

    /**
     * Example: period 30, last prompt 35 days ago, so 35 > 30 resets the count to 0 and the date
     * to today. If the dates cannot be parsed, daysBetween gives -1 and nothing is reset.
     */
    private boolean isWithinPromptLimit() {
        if (currentState != null && !StringUtils.isEmpty(currentState.getLastPromptDate())) {
            String cutoffDate = DateUtils.formatDate(new Date().getTime(), StringLookup.decode(5, ""));
            long daysApart = daysBetween(currentState.getLastPromptDate(), cutoffDate);
            // Start a new period once the configured number of days has passed
            if (daysApart > currentState.getPeriodDays()) {
                currentState.setShownCount(0);
                currentState.setLastPromptDate(cutoffDate);
                saveCurrentState();
            }
        }
        // Example: max 2 and shown 1 gives true; shown 2 gives false.
        return currentState != null && currentState.getShownCount() < currentState.getMaxCount();
    }

    /**
     * Example: max 3 and counts {day1:1, day2:2} sum to 3, and 3 >= 3 gives true. Events with no
     * period pass this check.
     */
    private boolean hasReachedMaxCount(AppRatingEventConfig state) {
        if (state.getPeriodDays() > 0) {
            HashMap<String, Integer> counts = (HashMap<String, Integer>) state.getEventCounts();
            int totalCount = 0;
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                totalCount += counts.get(entry.getKey());
            }
            return totalCount >= state.getMaxCount();
        }
        return true;
    }

    @Override
    public void onRate() {
        logger.log(logTag, StringLookup.decode(3233, ""));
        try {
            StringBuilder appUrlBuilder = new StringBuilder();
            // The store URL is the base from resources followed by the package name, and the
            // intent is started from the stored context.
            appUrlBuilder.append(context.getString(R.string.app_googlePlayUrl_value)).append(context.getPackageName());
            String appUrl = appUrlBuilder.toString();
            Intent intent = new Intent(StringLookup.decode(4, ""), Uri.parse(appUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            logger.log(logTag, StringLookup.decode(301, ""));
        }
    }

    @Override
    public void onCancel() {
        logger.log(logTag, StringLookup.decode(79, ""));
    }

    private SharedPreferences getPreferences() {
        // Every key for this feature lives in one private preferences file.
        return context.getSharedPreferences(StringLookup.decode(33, ""), Context.MODE_PRIVATE);
    }

    private String getStoredVersion() {
        // Returns null when no version has ever been saved.
        return getPreferences().getString(StringLookup.decode(3, ""), null);
    }

    /**
     * Null or empty input gives null. The TypeToken keeps the generic map type, so Gson builds a
     * HashMap of String to Integer.
     */
    private HashMap<String, Integer> parseCounts(String data) {
        if (!StringUtils.isEmpty(data)) {
            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, type);
        }
        return null;
    }

    /**
     * Null or empty maps give null, so saveState writes no counts entry for them.
     */
    private String serializeCounts(HashMap<String, Integer> counts) {
        if (counts != null && !counts.isEmpty()) {
            return new Gson().toJson(counts);
        }
        return null;
    }

    /**
     * Pruning runs only when more than one day is stored. Keys are collected first and removed
     * afterwards, so the key set is not changed while it is being iterated. Example: with period
     * 7, a day 10 days back gives 10 > 7 and is removed.
     */
    private void pruneOldCounts(AppRatingEventConfig state, String today) {
        try {
            Map<String, Integer> shownCounts = state.getEventCounts();
            HashMap<String, Integer> map = (HashMap<String, Integer>) shownCounts;
            ArrayList<String> entriesToRemove = new ArrayList<>();
            if (map.size() > 1) {
                for (String key : map.keySet()) {
                    long daysDiff = daysBetween(key, today);
                    if (daysDiff > state.getPeriodDays()) {
                        entriesToRemove.add(key);
                    }
                }
            }
            for (String key : entriesToRemove) {
                if (map.containsKey(key)) {
                    map.remove(key);
                }
            }
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * Gives whole days, rounded down: 36 hours apart gives 1. It returns -1 when either date fails
     * to parse or the second date is not later than the first.
     */
    private long daysBetween(String dateStr1, String dateStr2) {
        DateFormat formatter = new SimpleDateFormat(StringLookup.decode(37, ""), Locale.getDefault());
        Date date1 = null, date2 = null;
        try {
            date1 = formatter.parse(dateStr1);
            date2 = formatter.parse(dateStr2);
        } catch (Exception e) {
            logger.log(StringLookup.decode(202, ""), e.getMessage());
        }
        if (date2 != null && date1 != null && date2.getTime() > date1.getTime()) {
            return (date2.getTime() - date1.getTime()) / 86400000L;
        }
        return -1L;
    }

    /**
     * Writes the event's five values under keys prefixed with its id. commit writes synchronously
     * before returning.
     */
    private void saveState(AppRatingEventConfig state) {
        if (state != null) {
            SharedPreferences preferences = getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            AppRatingPromptEvent key = state.getEvent();
            boolean enabled = state.isEnabled();
            boolean resetOnUpgrade = state.isResetOnUpgrade();
            int interval = state.getPeriodDays();
            int maxCount = state.getMaxCount();
            Map<String, Integer> eventCounts = state.getEventCounts();
            String countsJson = serializeCounts((HashMap<String, Integer>) eventCounts);
            editor.putBoolean(key.getId() + StringLookup.decode(82, ""), enabled);
            editor.putBoolean(key.getId() + StringLookup.decode(5, ""), resetOnUpgrade);
            editor.putInt(key.getId() + StringLookup.decode(539, ""), interval);
            editor.putInt(key.getId() + StringLookup.decode(80, ""), maxCount);
            if (!StringUtils.isEmpty(countsJson)) {
                editor.putString(key.getId() + StringLookup.decode(21, ""), countsJson);
            }
            editor.commit();
        }
    }

    private void saveAll(ArrayList<AppRatingEventConfig> states) {
        if (states != null && !states.isEmpty()) {
            for (AppRatingEventConfig item : states) {
                saveState(item);
            }
        }
    }

    private void updateStates(ArrayList<AppRatingEventConfig> states, boolean apply) {
        if (states != null && !states.isEmpty()) {
            for (AppRatingEventConfig item : states) {
                updateState(item, apply);
            }
        }
    }

    // Keeps persisted values unless the state is reset on an app update
    private void updateState(AppRatingEventConfig state, boolean apply) {
        if (state != null) {
            boolean enabled = state.isEnabled();
            // When the event is not reset on upgrade, its stored values replace the defaults.
            // Otherwise its day counts are cleared, so counting starts fresh after the upgrade.
            if (!state.isResetOnUpgrade()) {
                loadState(state, true);
            } else {
                state.setEnabled(enabled);
                state.setEventCounts(null);
            }
        }
    }

    /**
     * Returns null and leaves the state unchanged when no stored record exists. A stored key that
     * is missing falls back to the state's own value. With apply true, the values are copied into
     * the state and a separate copy is returned.
     */
    private AppRatingEventConfig loadState(AppRatingEventConfig state, boolean apply) {
        if (state != null) {
            SharedPreferences preferences = getPreferences();
            AppRatingPromptEvent key = state.getEvent();
            if (preferences.contains(key.getId() + StringLookup.decode(3, ""))) {
                boolean enabled = preferences.getBoolean(key.getId() + StringLookup.decode(-127, ""), state.isEnabled());
                boolean resetOnUpgrade = preferences.getBoolean(key.getId() + StringLookup.decode(-64, ""), state.isResetOnUpgrade());
                int interval = preferences.getInt(key.getId() + StringLookup.decode(819, ""), state.getPeriodDays());
                int maxCount = preferences.getInt(key.getId() + StringLookup.decode(-33, ""), state.getMaxCount());
                String countsJson = preferences.getString(key.getId() + StringLookup.decode(6, ""), null);
                HashMap<String, Integer> counts = parseCounts(countsJson);
                if (apply) {
                    state.setEnabled(enabled);
                    state.setResetOnUpgrade(resetOnUpgrade);
                    state.setPeriodDays(interval);
                    state.setMaxCount(maxCount);
                    state.setEventCounts(counts);
                }
                return new AppRatingEventConfig(key, enabled, resetOnUpgrade, interval, maxCount, counts);
            }
        }
        return null;
    }

    private void applyAll(ArrayList<AppRatingEventConfig> states, boolean apply) {
        try {
            if (states != null && !states.isEmpty()) {
                for (AppRatingEventConfig item : states) {
                    loadState(item, apply);
                }
            }
        } catch (AppRatingPromptHandler$IOException e) {}
    }

    /**
     * Saves all five global window values in a single commit.
     */
    private void saveCurrentState() {
        if (currentState != null) {
            boolean resetOnUpgrade = currentState.isResetOnUpgrade();
            int interval = currentState.getPeriodDays();
            int maxCount = currentState.getMaxCount();
            int shownCount = currentState.getShownCount();
            String lastShownDate = currentState.getLastPromptDate();
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean(StringDecoder.decode("", 91), resetOnUpgrade);
            editor.putInt(StringDecoder.decode("", 35), interval);
            editor.putInt(StringDecoder.decode("", 53), maxCount);
            editor.putInt(StringDecoder.decode("", 6), shownCount);
            editor.putString(StringDecoder.decode("", 4), lastShownDate);
            editor.commit();
        }
    }

    /**
     * Reads stored values only when the marker key exists; otherwise the resource defaults are
     * kept.
     */
    private void loadPreviousState() {
        if (previousState != null) {
            SharedPreferences preferences = getPreferences();
            if (preferences.contains(StringDecoder.decode("", 3))) {
                boolean enabled = getPreferences().getBoolean(StringDecoder.decode("", 2021), previousState.isEnabled());
                boolean resetOnUpgrade = getPreferences().getBoolean(StringDecoder.decode("", 6), previousState.isResetOnUpgrade());
                previousState.setEnabled(enabled);
                previousState.setResetOnUpgrade(resetOnUpgrade);
            }
        }
    }

    private void savePreviousState() {
        if (previousState != null) {
            boolean enabled = previousState.isEnabled();
            boolean resetOnUpgrade = previousState.isResetOnUpgrade();
            // Each flag is written with its own commit.
            getPreferences().edit().putBoolean(StringDecoder.decode("", 6), enabled).commit();
            getPreferences().edit().putBoolean(StringDecoder.decode("", 221), resetOnUpgrade).commit();
        }
    }

    /**
     * Reads stored values only when the marker key exists. Each stored value falls back to the
     * in-memory one when its key is missing.
     */
    private void loadCurrentState() {
        if (currentState != null) {
            SharedPreferences preferences = getPreferences();
            if (preferences.contains(StringLookup.decode(-92, ""))) {
                boolean resetOnUpgrade = getPreferences().getBoolean(StringLookup.decode(6, ""), currentState.isResetOnUpgrade());
                int interval = getPreferences().getInt(StringLookup.decode(741, ""), currentState.getPeriodDays());
                int maxCount = getPreferences().getInt(StringLookup.decode(1, ""), currentState.getMaxCount());
                int shownCount = getPreferences().getInt(StringLookup.decode(583, ""), currentState.getShownCount());
                String lastShownDate = getPreferences().getString(StringLookup.decode(41, ""), currentState.getLastPromptDate());
                currentState.setResetOnUpgrade(resetOnUpgrade);
                currentState.setPeriodDays(interval);
                currentState.setMaxCount(maxCount);
                currentState.setShownCount(shownCount);
                currentState.setLastPromptDate(lastShownDate);
            }
        }
    }
}
