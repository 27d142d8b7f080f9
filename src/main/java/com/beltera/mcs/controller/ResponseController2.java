package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

public class ResponseController2 extends BaseActionController {

    public ResponseController2(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringLookup.lookup(2301, ""));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        String noticeSeed = null;
        if (actionName.equals(StringDecoder.decode("", 329))) {
            ApiClient apiClient = this.apiClient;
            int divisor;
            int mode;
            String seed;
            int dividend;
            if (Integer.parseInt("") != 0) {
                divisor = 256;
                mode = 6;
                seed = null;
                dividend = 256;
            } else {
                seed = "";
                dividend = 696;
                divisor = 161;
                mode = 14;
            }
            apiClient.sendActivityRequest4(mode != 0 ? StringDecoder.decode(seed, dividend / divisor) : seed, this.activity, this, parameters);
        }
        int noticeBase = 0;
        if (actionName.equals(StringDecoder.decode("", 783))) {
            ApiClient apiClient2 = this.apiClient;
            String seed;
            int base;
            int offset;
            if (Integer.parseInt("") != 0) {
                seed = null;
                base = 0;
                offset = 0;
            } else {
                seed = "";
                base = 68;
                offset = 114;
            }
            apiClient2.sendPerformanceReport(StringDecoder.decode(seed, base + offset), this.activity, this, parameters);
        }
        if (actionName.equals(StringDecoder.decode("", 42))) {
            ApiClient apiClient3 = this.apiClient;
            int mode;
            int offset;
            if (Integer.parseInt("") != 0) {
                mode = 9;
                offset = 0;
            } else {
                noticeSeed = "";
                noticeBase = 82;
                offset = -36;
                mode = 2;
            }
            apiClient3.sendActivityNotice(mode != 0 ? StringDecoder.decode(noticeSeed, noticeBase + offset) : noticeSeed, this.activity, this, parameters);
        }
        this.requestHelper.setState((short) 1);
    }

    @Override
    public void onEvent(String event) {
    }

    // Logs the response, then hands it to the listener and reports completion.
    @Override
    public void onResponse(Map<String, Object> response) {
        AppLogger appLogger = this.logger;
        String logSeed = "";
        int multiplier = 43;
        int step = 0;
        String tagSeed;
        int tagBase;
        int tagOffset;
        if (Integer.parseInt("") != 0) {
            tagSeed = null;
            tagBase = 0;
            tagOffset = 0;
        } else {
            tagSeed = "";
            tagBase = 119;
            tagOffset = 43;
        }
        String tag = StringDecoder.decode(tagSeed, tagBase + tagOffset);
        String fallbackSeed = "";
        StringBuilder stringBuilder;
        String checkSeed;
        int counter;
        if (Integer.parseInt("") != 0) {
            counter = 5;
            checkSeed = "";
            stringBuilder = null;
        } else {
            stringBuilder = new StringBuilder();
            checkSeed = "";
            counter = 15;
        }
        String prefix;
        int prefixBase;
        if (counter != 0) {
            prefix = "";
            checkSeed = "";
            prefixBase = 27;
            counter = 0;
        } else {
            counter += 10;
            multiplier = 0;
            prefixBase = 0;
            prefix = null;
        }
        if (Integer.parseInt(checkSeed) != 0) {
            counter += 4;
            fallbackSeed = checkSeed;
        } else {
            prefix = StringDecoder.decode(prefix, prefixBase * multiplier);
            counter += 8;
        }
        if (counter != 0) {
            stringBuilder.append(prefix);
            stringBuilder.append(response);
        } else {
            step = counter + 7;
            logSeed = fallbackSeed;
        }
        BaseActionController baseActionController;
        if (Integer.parseInt(logSeed) != 0) {
            step += 13;
            baseActionController = null;
        } else {
            appLogger.logMessage(tag, stringBuilder.toString());
            step += 7;
            baseActionController = this;
        }
        if (step != 0) {
            baseActionController.listener.onData(response);
        }
        this.listener.onUpdateComplete(null);
    }
}
