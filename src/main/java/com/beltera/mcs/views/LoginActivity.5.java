package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import bl.LoginCallback;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.api.ApiManager;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.multilingual.LanguageManager;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {
    private Button loginButton;
    SharedPreferences preferences;
    Map<String, Object> extras;
    private CustomEditText passwordField;
    HashMap<String, Object> entryCache = new HashMap<>();
    private boolean fingerprintEnabled3 = false;
    String errorMessage = null;
    private boolean loginStarted = false;
    private boolean labelsLoaded = false;
    private String lastTappedPasswordToken = null;
    BroadcastReceiver closeReceiver;

    // Moves the entries stored under the previous identifier to the normalized one
    // and returns whether the stored login type matches.
    @SuppressLint("Range")
    private boolean verifyStoredLogin(String label2) {
        int step;
        boolean result;
        String flag;
        if (Integer.parseInt("") != 0) {
            flag = "";
            step = 7;
            result = true;
        } else {
            lastTappedPasswordToken = null;
            step = 5;
            flag = "";
            result = false;
        }
        int listStep = 9;
        String normalized;
        int stage;
        if (step != 0) {
            normalized = normalizeValue(label2);
            flag = "";
            stage = 0;
        } else {
            stage = step + 9;
            normalized = null;
        }
        if (Integer.parseInt(flag) != 0) {
            stage += 14;
            normalized = null;
        } else {
            lastTappedPasswordToken = normalized;
            stage += 15;
            flag = "";
        }
        int keyCode;
        SharedPreferences prefs;
        if (stage != 0) {
            prefs = preferences;
            flag = "";
            keyCode = 466;
            stage = 0;
        } else {
            stage += 11;
            keyCode = 256;
            prefs = null;
        }
        int keyIndex;
        String keySeed;
        if (Integer.parseInt(flag) != 0) {
            stage += 14;
            keyIndex = 1;
            keySeed = null;
        } else {
            keyIndex = keyCode / 83;
            stage += 5;
            keySeed = "";
            flag = "";
        }
        String storedKey;
        int keyStage;
        if (stage != 0) {
            storedKey = TextDecoder.decode(keyIndex, keySeed);
            flag = "";
            keyStage = 0;
        } else {
            keyStage = stage + 7;
            storedKey = null;
        }
        int valueStage;
        String storedValue;
        LoginActivity activity;
        if (Integer.parseInt(flag) != 0) {
            valueStage = keyStage + 5;
            storedValue = null;
            activity = null;
        } else {
            storedValue = prefs.getString(storedKey, null);
            valueStage = keyStage + 15;
            activity = this;
            flag = "";
        }
        String candidate;
        if (valueStage != 0) {
            candidate = activity.findMatchingValue(label2, storedValue);
            flag = "";
        } else {
            candidate = null;
        }
        String previous;
        if (Integer.parseInt(flag) != 0) {
            previous = null;
        } else {
            String resolved = CryptoHelper.lookupValue(null, candidate, this);
            previous = candidate;
            candidate = resolved;
        }
        if (!TextUtils.isEmpty(candidate) && label2 != null && candidate.equalsIgnoreCase(label2) && previous != null && !previous.equals(normalized)) {
            SharedPreferences flagPrefs = preferences;
            StringBuilder oldFlagKeyBuilder;
            int pos;
            String marker;
            if (Integer.parseInt("") != 0) {
                marker = "";
                oldFlagKeyBuilder = null;
                pos = 5;
            } else {
                oldFlagKeyBuilder = new StringBuilder();
                marker = "";
                pos = 15;
            }
            int flagSuffixCode;
            if (pos != 0) {
                oldFlagKeyBuilder.append(previous);
                flagSuffixCode = 112;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                flagSuffixCode = 0;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 12;
                flagSuffixCode = 1;
            } else {
                flagSuffixCode -= 96;
                pos += 8;
                marker = "";
            }
            String flagSuffix;
            if (pos != 0) {
                flagSuffix = TextDecoder.decode(flagSuffixCode, "");
                marker = "";
                pos = 0;
            } else {
                pos += 13;
                flagSuffix = null;
            }
            String oldFlagKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 6;
                oldFlagKey = null;
            } else {
                oldFlagKey = oldFlagKeyBuilder.append(flagSuffix).toString();
                pos += 7;
                marker = "";
            }
            boolean storedFlag;
            LoginActivity flagOwner;
            if (pos != 0) {
                storedFlag = flagPrefs.getBoolean(oldFlagKey, false);
                flagOwner = this;
                marker = "";
                pos = 0;
            } else {
                pos += 11;
                storedFlag = true;
                flagOwner = null;
            }
            SharedPreferences.Editor flagRemover;
            StringBuilder removedFlagKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
                flagRemover = null;
                removedFlagKey = null;
            } else {
                flagRemover = flagOwner.preferences.edit();
                removedFlagKey = new StringBuilder();
                pos += 3;
                marker = "";
            }
            int removeCode;
            if (pos != 0) {
                removedFlagKey.append(previous);
                removeCode = 39;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                removeCode = 0;
            }
            String removeSeed;
            int removeIndex;
            if (Integer.parseInt(marker) != 0) {
                pos += 10;
                removeSeed = null;
                removeIndex = 1;
            } else {
                removeIndex = removeCode * 21;
                pos += 3;
                marker = "";
                removeSeed = "";
            }
            if (pos != 0) {
                removedFlagKey.append(TextDecoder.decode(removeIndex, removeSeed));
                marker = "";
                pos = 0;
            } else {
                pos += 13;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 15;
            } else {
                flagRemover.remove(removedFlagKey.toString()).apply();
                pos += 13;
                marker = "";
            }
            SharedPreferences.Editor flagEditor;
            if (pos != 0) {
                flagEditor = preferences.edit();
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                flagEditor = null;
            }
            StringBuilder newFlagKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newFlagKey = null;
            } else {
                newFlagKey = new StringBuilder();
                pos += 8;
                marker = "";
            }
            int newFlagCode;
            if (pos != 0) {
                newFlagKey.append(normalized);
                newFlagCode = 49;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                newFlagCode = 0;
            }
            int newFlagIndex;
            String newFlagSeed;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newFlagIndex = 1;
                newFlagSeed = null;
            } else {
                newFlagIndex = newFlagCode * 51;
                pos += 9;
                newFlagSeed = "";
                marker = "";
            }
            if (pos != 0) {
                newFlagKey.append(TextDecoder.decode(newFlagIndex, newFlagSeed));
                marker = "";
                pos = 0;
            } else {
                pos += 15;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 12;
            } else {
                flagEditor = flagEditor.putBoolean(newFlagKey.toString(), storedFlag);
                pos += 11;
                marker = "";
            }
            SharedPreferences firstPrefs;
            if (pos != 0) {
                flagEditor.apply();
                firstPrefs = preferences;
                marker = "";
                pos = 0;
            } else {
                pos += 8;
                firstPrefs = null;
            }
            StringBuilder oldFirstKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 13;
                oldFirstKey = null;
            } else {
                oldFirstKey = new StringBuilder();
                pos += 5;
                marker = "";
            }
            int firstCode;
            if (pos != 0) {
                firstCode = 61;
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                firstCode = 1;
            }
            String firstPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 5;
                firstPrefix = null;
            } else {
                firstPrefix = TextDecoder.decode(firstCode, "");
                pos += 7;
                marker = "";
            }
            if (pos != 0) {
                oldFirstKey.append(firstPrefix);
                oldFirstKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 13;
            }
            String firstKey;
            String firstDefault;
            if (Integer.parseInt(marker) != 0) {
                pos += 4;
                firstKey = null;
                firstDefault = null;
            } else {
                firstKey = oldFirstKey.toString();
                pos += 3;
                marker = "";
                firstDefault = "";
            }
            String firstValue;
            LoginActivity firstOwner;
            if (pos != 0) {
                firstValue = firstPrefs.getString(firstKey, firstDefault);
                firstOwner = this;
                marker = "";
                pos = 0;
            } else {
                pos += 5;
                firstValue = null;
                firstOwner = null;
            }
            SharedPreferences.Editor firstRemover;
            StringBuilder removedFirstKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 15;
                firstRemover = null;
                removedFirstKey = null;
            } else {
                firstRemover = firstOwner.preferences.edit();
                removedFirstKey = new StringBuilder();
                pos += 6;
                marker = "";
            }
            int removeFirstCode;
            if (pos != 0) {
                removeFirstCode = 33;
                marker = "";
                pos = 0;
            } else {
                pos += 7;
                removeFirstCode = 1;
            }
            String removeFirstPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 10;
                removeFirstPrefix = null;
            } else {
                removeFirstPrefix = TextDecoder.decode(removeFirstCode, "");
                pos += 9;
                marker = "";
            }
            if (pos != 0) {
                removedFirstKey.append(removeFirstPrefix);
                removedFirstKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 6;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 5;
            } else {
                firstRemover.remove(removedFirstKey.toString()).apply();
                pos += 14;
                marker = "";
            }
            SharedPreferences.Editor firstEditor;
            if (pos != 0) {
                firstEditor = preferences.edit();
                marker = "";
                pos = 0;
            } else {
                pos += 6;
                firstEditor = null;
            }
            StringBuilder newFirstKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newFirstKey = null;
            } else {
                newFirstKey = new StringBuilder();
                pos += 15;
                marker = "";
            }
            int newFirstBase;
            int newFirstOffset;
            if (pos != 0) {
                newFirstBase = 43;
                newFirstOffset = -16;
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                newFirstBase = 0;
                newFirstOffset = 0;
            }
            String newFirstPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
                newFirstPrefix = null;
            } else {
                newFirstPrefix = TextDecoder.decode(newFirstOffset + newFirstBase, "");
                pos += 15;
                marker = "";
            }
            if (pos != 0) {
                newFirstKey.append(newFirstPrefix);
                newFirstKey.append(normalized);
                marker = "";
                pos = 0;
            } else {
                pos += 5;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
            } else {
                firstEditor = firstEditor.putString(newFirstKey.toString(), firstValue);
                pos += 12;
                marker = "";
            }
            SharedPreferences secondPrefs;
            if (pos != 0) {
                firstEditor.apply();
                secondPrefs = preferences;
                marker = "";
                pos = 0;
            } else {
                pos += 10;
                secondPrefs = null;
            }
            int removeSecondCode;
            StringBuilder oldSecondKey;
            if (Integer.parseInt(marker) != 0) {
                removeSecondCode = 5;
                pos += 5;
                oldSecondKey = null;
            } else {
                removeSecondCode = 5;
                oldSecondKey = new StringBuilder();
                pos += 9;
                marker = "";
            }
            int secondCode;
            if (pos != 0) {
                secondCode = 715;
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                secondCode = 1;
            }
            String secondPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
                secondPrefix = null;
            } else {
                secondPrefix = TextDecoder.decode(secondCode, "");
                pos += 10;
                marker = "";
            }
            if (pos != 0) {
                oldSecondKey.append(secondPrefix);
                oldSecondKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 4;
            }
            String secondKey;
            String secondDefault;
            if (Integer.parseInt(marker) != 0) {
                pos += 4;
                secondKey = null;
                secondDefault = null;
            } else {
                secondKey = oldSecondKey.toString();
                pos += 2;
                marker = "";
                secondDefault = "";
            }
            String secondValue;
            LoginActivity secondOwner;
            if (pos != 0) {
                secondValue = secondPrefs.getString(secondKey, secondDefault);
                secondOwner = this;
                marker = "";
                pos = 0;
            } else {
                pos += 15;
                secondValue = null;
                secondOwner = null;
            }
            SharedPreferences.Editor secondRemover;
            StringBuilder removedSecondKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 13;
                secondRemover = null;
                removedSecondKey = null;
            } else {
                secondRemover = secondOwner.preferences.edit();
                removedSecondKey = new StringBuilder();
                pos += 4;
                marker = "";
            }
            if (pos != 0) {
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                removeSecondCode = 1;
            }
            String removeSecondPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 8;
                removeSecondPrefix = null;
            } else {
                removeSecondPrefix = TextDecoder.decode(removeSecondCode, "");
                pos += 15;
                marker = "";
            }
            if (pos != 0) {
                removedSecondKey.append(removeSecondPrefix);
                removedSecondKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 13;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 4;
            } else {
                secondRemover.remove(removedSecondKey.toString()).apply();
                pos += 9;
                marker = "";
            }
            SharedPreferences.Editor secondEditor;
            if (pos != 0) {
                secondEditor = preferences.edit();
                marker = "";
                pos = 0;
            } else {
                pos += 9;
                secondEditor = null;
            }
            StringBuilder newSecondKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 12;
                newSecondKey = null;
            } else {
                newSecondKey = new StringBuilder();
                pos += 11;
                marker = "";
            }
            int newSecondCode;
            if (pos != 0) {
                newSecondCode = 207;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                newSecondCode = 1;
            }
            String newSecondPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newSecondPrefix = null;
            } else {
                newSecondPrefix = TextDecoder.decode(newSecondCode, "");
                pos += 10;
            }
            if (pos != 0) {
                newSecondKey.append(newSecondPrefix);
                newSecondKey.append(normalized);
            }
            secondEditor.putString(newSecondKey.toString(), secondValue).apply();
        }
        Cursor cursor = queryLoginEntries();
        String loginType = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                loginType = cursor.getString(cursor.getColumnIndex(TextDecoder.decode(133, "")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (loginType != null && loginType.equalsIgnoreCase(TextDecoder.decode(969, ""))) {
            result = true;
        } else if (loginType != null) {
            loginType.equalsIgnoreCase(TextDecoder.decode(-105, ""));
        }
        String updatedList;
        if (previous != null) {
            updatedList = storedValue.replace(previous, normalized);
        } else if (storedValue == null) {
            StringBuilder builder = new StringBuilder();
            if (Integer.parseInt("") == 0) {
                builder.append("");
            }
            updatedList = builder.append(normalized).toString();
        } else {
            StringBuilder builder = new StringBuilder();
            String separator;
            if (Integer.parseInt("") != 0) {
                separator = null;
            } else {
                builder.append(storedValue);
                separator = "";
            }
            updatedList = builder.append(separator).append(normalized).toString();
        }
        SharedPreferences listPrefs = preferences;
        String commitFlag;
        SharedPreferences.Editor listEditor;
        int listBase;
        int listOffset;
        if (Integer.parseInt("") != 0) {
            commitFlag = "";
            listStep = 12;
            listEditor = null;
            listBase = 0;
            listOffset = 0;
        } else {
            listEditor = listPrefs.edit();
            listBase = 32;
            listOffset = -20;
            commitFlag = "";
        }
        String listKey;
        int commitStage;
        if (listStep != 0) {
            listKey = TextDecoder.decode(listBase - listOffset, "");
            commitFlag = "";
            commitStage = 0;
        } else {
            commitStage = listStep + 15;
            listKey = null;
        }
        if (Integer.parseInt(commitFlag) != 0) {
            commitStage += 11;
        } else {
            listEditor = listEditor.putString(listKey, updatedList);
            commitStage += 8;
        }
        LoginActivity owner;
        if (commitStage != 0) {
            listEditor.commit();
            owner = this;
        } else {
            owner = null;
        }
        for (Object key : owner.entryCache.keySet()) {
            String loopFlag;
            int loopStage;
            String entryKey;
            LoginActivity entryOwner;
            if (Integer.parseInt("") != 0) {
                loopFlag = "";
                loopStage = 12;
                entryKey = null;
                entryOwner = null;
            } else {
                entryKey = (String) key;
                entryOwner = this;
                loopFlag = "";
                loopStage = 4;
            }
            Object entryValue;
            if (loopStage != 0) {
                entryValue = entryOwner.getEntryValue(entryKey);
                loopStage = 0;
                loopFlag = "";
            } else {
                loopStage += 11;
                entryValue = null;
            }
            String entryStatus;
            if (Integer.parseInt(loopFlag) != 0) {
                loopStage += 14;
                entryStatus = null;
            } else {
                entryStatus = getMapValue(entryValue, TextDecoder.decode(4, ""));
                loopStage += 13;
            }
            if (entryStatus.equalsIgnoreCase(TextDecoder.decode(loopStage != 0 ? -32 : 1,
                    ""))) {
                entryCache.put(entryKey, null);
            }
        }
        return result;
    }

    public LoginActivity() {
        new InputWatcher(this);
        new ActionHandler(this);
        closeReceiver = new BroadcastReceiver() {
            private void closeScreen() {
                try {
                    LoginActivity.this.finish();
                } catch (LoginActivity.NullPointerException ignored) {}
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> closeScreen(), 500L);
                } catch (LoginActivity.NullPointerException ignored) {}
            }
        };
    }

    private void initSession(final String label2) {
        try {
            String flag = "";
            LanguageManager languageManager = LanguageManager.getInstance();
            if (!languageManager.changeLanguage(this, label2)) {
                return;
            }
            int step;
            LoginActivity activity;
            String marker;
            if (Integer.parseInt("") != 0) {
                step = 8;
                activity = null;
                marker = "";
            } else {
                this.labelsLoaded = false;
                step = 5;
                marker = "";
                activity = this;
            }
            if (step != 0) {
                localeState = OnDotAppUtils.getLocaleState(activity);
                languageManager.setLanguageChanged(true);
            } else {
                flag = marker;
            }
            if (Integer.parseInt(flag) == 0) {
                showLoadingInBackground((Activity) this);
            }
            prepareLanguageChange();
            languageManager.fetchLabels(this, new ResponseListener() {
                @Override
                public void onMessage(String message) {}

                @Override
                public void onError(int statusCode, String message) {
                    try {
                        LoginActivity.this.dismissLoading();
                    } catch (LoginActivity.NullPointerException ignored) {}
                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    try {
                        String flag = "";
                        if (LoginActivity.shouldIgnoreLabels(LoginActivity.this)) {
                            return;
                        }
                        LoginActivity activity = LoginActivity.this;
                        int step;
                        String marker;
                        if (Integer.parseInt("") != 0) {
                            step = 8;
                            marker = "";
                        } else {
                            activity.applyLabels();
                            activity = LoginActivity.this;
                            step = 5;
                            marker = "";
                        }
                        if (step != 0) {
                            activity.refreshTexts();
                            activity = LoginActivity.this;
                        } else {
                            flag = marker;
                        }
                        if (Integer.parseInt(flag) == 0) {
                            activity.dismissLoading();
                            activity = LoginActivity.this;
                        }
                        LoginActivity.setLabelsLoaded(activity, true);
                    } catch (LoginActivity.NullPointerException ignored) {}
                }
            });
        } catch (LoginActivity.NullPointerException ignored) {}
    }

    private String normalizeValue(String value) {
        try {
            return CryptoHelper.decryptValue(value.trim(), this).trim();
        } catch (LoginActivity.NullPointerException e) {
            return null;
        }
    }

    private void ensureLanguageSelected() {
        if (!LanguageManager.getInstance().isLanguageAvailable(this)) {
            String language = KeyDecoder.decode("", 3);
            initSession(language);
        }
    }

    private void openStartPage() {
        finish();
        int parseInt = Integer.parseInt("");
        int code = 0;
        String seed = null;
        int base;
        String firstSeed;
        BaseActivity target;
        if (parseInt != 0) {
            base = 0;
            firstSeed = null;
            target = null;
        } else {
            firstSeed = "";
            base = 51;
            target = this;
        }
        base += 21;
        String firstAction = KeyDecoder.decode(firstSeed, base);
        int step;
        if (Integer.parseInt("") != 0) {
            step = 15;
        } else {
            target.sendAppBroadcast(firstAction);
            target = this;
            step = 4;
        }
        int offset;
        if (step != 0) {
            seed = "";
            code = 67;
            offset = 27;
        } else {
            offset = 0;
        }
        target.sendAppBroadcast(KeyDecoder.decode(seed, code + offset));
    }

    private void openLandingPage3() {
        LandingPageDecider landingPage;
        if (Integer.parseInt("") != 0) {
            landingPage = null;
        } else {
            showLoadingInBackground((Activity) this);
            landingPage = LandingPageDecider.create(ApiManager.getInstance());
        }
        LoginActivity activity = this;
        landingPage.decide(this, true, (page, hasPhoto) -> activity.proceedAfterLogin(page, hasPhoto));
    }
}
