/*
 * Handles the outcome of one API request made through the dynamic-link JavaScript interface and
 * reports it back to that interface's page. On success it logs the action and the response as a
 * query string. It then classifies the response with checkStatus and extractGroup, and picks group
 * text from AssetsManager. Status 1 opens a card or shows an error. Status 2 passes the text to
 * the card listener, then continues like the other statuses. Those other statuses send a payload
 * to the page and store the query. onResult sends an encoded raw result, and onError logs the code
 * and message before sending a formatted message. All three handlers read the same outer, action
 * and flag fields, which are fixed when the callback is built.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Each instance serves one request: the page payloads built by all three handlers carry this
 * callback's action and flag, so the page can tell which call answered.
 */
class ResponseCallback implements ApiResponseCallback {
    /**
     * Interface whose context, listener, page bridge and helpers each handler uses; it is assigned
     * once in the constructor and never replaced.
     */
    final DynamicLinkJavaScriptInterface outer;
    /**
     * Request name that is written into the log lines and payloads, and passed with the query to
     * storeValues on success.
     */
    final String action;
    /**
     * Passed unchanged as the last argument of buildPayload in onSuccess, onResult and onError.
     */
    final boolean flag;

    public ResponseCallback(DynamicLinkJavaScriptInterface dynamicLinkJavaScriptInterface, String action, boolean flag) {
        this.outer = dynamicLinkJavaScriptInterface;
        this.action = action;
        this.flag = flag;
    }

    /**
     * Success path: log, classify, choose the text for the group, then either finish early (status
     * 1) or send and store the result.
     */
    @Override // com.beltera.mcs.api.connector.ApiResponseCallback
    public void onSuccess(Map<String, Object> requestParams, Map<String, Object> responseParams) {
        // Collects the first log line: a decoded label followed by the action name.
        StringBuilder builder = new StringBuilder();
        int parsedFlag = Integer.parseInt("");
        int endStep = 4;
        String tailText = "";
        int logKeyOffset = 0;
        String logSeed = null;
        int stage;
        int keyPart;
        int keyAdjust;
        String prefix;
        String numberText;
        if (parsedFlag != 0) {
            numberText = "";
            stage = 5;
            keyPart = 0;
            keyAdjust = 0;
            prefix = null;
        } else {
            prefix = "";
            keyPart = 105;
            keyAdjust = -62;
            stage = 4;
            numberText = "";
        }
        int counter;
        if (stage != 0) {
            // The decode key is the sum of the two parts set just above, for example 105 + -62 =
            // 43 on the second branch.
            prefix = StringDecoder.decode(prefix, keyPart + keyAdjust);
            numberText = "";
            counter = 0;
        } else {
            counter = stage + 5;
        }
        if (Integer.parseInt(numberText) != 0) {
            counter += 8;
        } else {
            builder.append(prefix);
            prefix = this.action;
            counter += 6;
            numberText = "";
        }
        if (counter != 0) {
            // Logs the label and action before the response is looked at.
            DynamicLinkLogger.logEvent(builder.append(prefix).toString());
            numberText = "";
            counter = 0;
        } else {
            counter += 6;
        }
        String query;
        if (Integer.parseInt(numberText) != 0) {
            counter += 15;
            query = null;
        } else {
            // The response map is flattened once here; the same query string is reused for the
            // second log line, the page payload and storeValues.
            query = OnDotAppUtils.toQueryString(responseParams);
            counter += 13;
            numberText = "";
        }
        StringBuilder queryBuilder;
        int queryStage;
        if (counter != 0) {
            queryBuilder = new StringBuilder();
            numberText = "";
            queryStage = 0;
        } else {
            queryStage = counter + 14;
            queryBuilder = null;
        }
        int queryAdjust;
        String queryPrefix;
        int queryKey;
        if (Integer.parseInt(numberText) != 0) {
            queryStage += 4;
            queryAdjust = 0;
            queryPrefix = null;
            queryKey = 0;
        } else {
            queryStage += 15;
            queryPrefix = "";
            queryKey = 92;
            queryAdjust = -67;
            numberText = "";
        }
        int statusStage;
        if (queryStage != 0) {
            // Key for the second label, for example 92 + -67 = 25.
            queryPrefix = StringDecoder.decode(queryPrefix, queryKey + queryAdjust);
            numberText = "";
            statusStage = 0;
        } else {
            statusStage = queryStage + 14;
        }
        if (Integer.parseInt(numberText) != 0) {
            statusStage += 5;
        } else {
            // Second log line is the decoded label directly followed by the query string.
            queryBuilder.append(queryPrefix);
            queryBuilder.append(query);
            statusStage += 12;
            numberText = "";
        }
        ResponseCallback self;
        int groupStage;
        if (statusStage != 0) {
            DynamicLinkLogger.logEvent(queryBuilder.toString());
            self = this;
            numberText = "";
            groupStage = 0;
        } else {
            groupStage = statusStage + 14;
            self = null;
        }
        int status;
        if (Integer.parseInt(numberText) != 0) {
            groupStage += 6;
            status = 1;
        } else {
            // checkStatus reduces the response to a code; 1 and 2 get special handling below, and
            // any other value goes straight to the page send.
            status = DynamicLinkJavaScriptInterface.checkStatus(self.outer, responseParams);
            groupStage += 13;
            numberText = "";
        }
        DynamicLinkJavaScriptInterface groupSource;
        if (groupStage != 0) {
            groupSource = this.outer;
            numberText = "";
        } else {
            groupSource = null;
            status = 1;
        }
        String group;
        if (Integer.parseInt(numberText) != 0) {
            group = null;
        } else {
            // extractGroup gives the group name or null; a null group leaves joinedText empty and
            // fails every group comparison below.
            group = DynamicLinkJavaScriptInterface.extractGroup(groupSource, responseParams);
        }
        String joinedText;
        if (group != null) {
            AssetsManager assetsManager = AssetsManager.getInstance();
            Context context = this.outer.context;
            // Looks up the text for this group, also passing the app's default group id string
            // resource from the outer context.
            joinedText = assetsManager.getJoinedText(context, group, context.getString(R.string.app_default_group_id));
            // Only found text is formatted; the response entry read here is cast to Map, and the
            // value inside it fills the template.
            if (joinedText != null) {
                joinedText = AssetsManager.formatTemplate(joinedText,
                        ((Map) responseParams.get(StringDecoder.decode("", 103)))
                        .get(StringDecoder.decode("", 5)));
            }
        } else {
            joinedText = "";
        }
        // Status 1 returns from this branch, so the page gets no payload and storeValues is not
        // called for it.
        if (status == 1) {
            // The group is compared case-insensitively against four decoded names; a match opens a
            // card with the joined text, while any other group, or no group, shows it as an error.
            if (group != null && ((Integer.parseInt("") == 0 ? StringDecoder.decode("", -84)
                    : "").equalsIgnoreCase(group) || (Integer.parseInt("") == 0
                    ? StringDecoder.decode("", 425) : "").equalsIgnoreCase(group)
                    || (Integer.parseInt("") == 0 ? StringDecoder.decode("", 5) : "")
                    .equalsIgnoreCase(group) || (Integer.parseInt("") == 0
                    ? StringDecoder.decode("", 4) : "")
                    .equalsIgnoreCase(group))) {
                DynamicLinkJavaScriptInterface cardTarget = this.outer;
                DynamicLinkJavaScriptInterface.openCard(cardTarget, cardTarget.context, joinedText);
            } else {
                DynamicLinkJavaScriptInterface errorTarget = this.outer;
                DynamicLinkJavaScriptInterface.showError(errorTarget, errorTarget.context, joinedText);
            }
            return;
        }
        // With status 2 the text is handed to the listener only when one is set, and the method
        // then carries on to the page send as for other statuses.
        if (status == 2) {
            CardListener cardListener = this.outer.listener;
            if (cardListener != null) {
                cardListener.showMessage(joinedText);
            }
        }
        int secondFlag = Integer.parseInt("");
        String doneMessage = "";
        if (secondFlag != 0) {
            tailText = "";
        } else {
            doneMessage = StringDecoder.decode("",
                    113);
            endStep = 14;
        }
        ResponseCallback callback;
        if (endStep != 0) {
            // A decoded completion label is logged just before the result goes to the page.
            DynamicLinkLogger.logEvent(doneMessage);
            callback = this;
            tailText = "";
        } else {
            callback = null;
        }
        DynamicLinkJavaScriptInterface pageTarget;
        DynamicLinkJavaScriptInterface payloadSource;
        if (Integer.parseInt(tailText) != 0) {
            pageTarget = null;
            payloadSource = null;
        } else {
            pageTarget = callback.outer;
            payloadSource = this.outer;
        }
        // The page gets the payload before storing starts, so a failure while storing cannot keep
        // the result from reaching the page.
        pageTarget.sendToPage(DynamicLinkJavaScriptInterface.buildPayload(payloadSource, this.action, query, this.flag));
        try {
            // An IOException from storing is caught and only logged with its message; the method
            // still returns normally.
            DynamicLinkJavaScriptInterface.storeValues(this.outer, this.action, query);
        } catch (IOException e) {
            AppLogger appLogger = new AppLogger();
            int logKeyBase;
            if (Integer.parseInt("") != 0) {
                logKeyBase = 0;
            } else {
                logSeed = "";
                logKeyOffset = 91;
                logKeyBase = 42;
            }
            // Log key is 91 + 42 = 133 on the branch that sets both values.
            appLogger.logDebug(StringDecoder.decode(logSeed, logKeyOffset + logKeyBase), e.getMessage());
        }
    }

    /**
     * Raw-result path: the result string is encoded and sent under this callback's action and
     * flag; nothing is logged, checked or stored here.
     */
    @Override // com.beltera.mcs.api.connector.ApiResponseCallback
    public void onResult(String result) {
        ResponseCallback self = this;
        DynamicLinkJavaScriptInterface pageTarget = this.outer;
        String numberText = "";
        int parsedFlag = Integer.parseInt("");
        String encoded = null;
        int stage;
        String fallbackText;
        DynamicLinkJavaScriptInterface payloadSource;
        ResponseCallback callback;
        if (parsedFlag != 0) {
            stage = 4;
            fallbackText = "";
            payloadSource = null;
            callback = null;
        } else {
            payloadSource = this.outer;
            fallbackText = "";
            callback = this;
            stage = 13;
        }
        String actionName;
        DynamicLinkJavaScriptInterface encoder;
        if (stage != 0) {
            actionName = callback.action;
            encoder = this.outer;
        } else {
            actionName = null;
            numberText = fallbackText;
            encoder = null;
        }
        if (Integer.parseInt(numberText) != 0) {
            self = null;
        } else {
            // encodeParam prepares the raw result for the page payload.
            encoded = DynamicLinkJavaScriptInterface.encodeParam(encoder, result);
        }
        // Same payload shape as on success, with the encoded result in place of the query string.
        pageTarget.sendToPage(DynamicLinkJavaScriptInterface.buildPayload(payloadSource, actionName, encoded, self.flag));
    }

    /**
     * Failure path: builds one log line from looked-up labels, the action, the error code and the
     * message, then tells the page about the failure.
     */
    @Override // com.beltera.mcs.api.connector.ApiResponseCallback
    public void onError(int errorCode, String message) {
        StringBuilder builder = new StringBuilder();
        String numberText = "";
        int parsedFlag = Integer.parseInt("");
        String fallbackText = "";
        int prefixKey;
        String stageText;
        int stage;
        if (parsedFlag != 0) {
            stageText = "";
            prefixKey = 1;
            stage = 6;
        } else {
            stage = 10;
            prefixKey = 4;
            stageText = "";
        }
        int sendStage = 0;
        String noValue = null;
        String part;
        if (stage != 0) {
            // The first label comes from StringLookup with key 4 on the second branch.
            part = StringLookup.lookup(prefixKey,
                    "");
            stageText = "";
            stage = 0;
        } else {
            stage += 8;
            part = null;
        }
        if (Integer.parseInt(stageText) != 0) {
            stage += 4;
        } else {
            builder.append(part);
            part = this.action;
            stage += 13;
            stageText = "";
        }
        int codeKey;
        int codeAdjust;
        int codeStage;
        if (stage != 0) {
            builder.append(part);
            codeKey = 83;
            codeAdjust = 97;
            stageText = "";
            codeStage = 0;
        } else {
            codeStage = stage + 10;
            codeKey = 0;
            codeAdjust = 0;
        }
        String codeLabel;
        if (Integer.parseInt(stageText) != 0) {
            codeStage += 13;
            codeLabel = null;
        } else {
            // Key for the code label is 83 + 97 = 180.
            codeLabel = StringLookup.lookup(codeKey + codeAdjust, "");
            codeStage += 7;
            stageText = "";
        }
        int messageStage;
        if (codeStage != 0) {
            builder.append(codeLabel);
            stageText = "";
            messageStage = 0;
        } else {
            messageStage = codeStage + 4;
            errorCode = 1;
        }
        int messageKey;
        int messageAdjust;
        if (Integer.parseInt(stageText) != 0) {
            messageStage += 14;
            messageKey = 0;
            messageAdjust = 0;
        } else {
            // The numeric code is appended in decimal between its label and the message label.
            builder.append(errorCode);
            messageStage += 11;
            messageKey = 105;
            messageAdjust = -31;
            stageText = "";
        }
        String messageLabel;
        int logStage;
        if (messageStage != 0) {
            // Key for the message label is 105 + -31 = 74.
            messageLabel = StringLookup.lookup(messageKey + messageAdjust, "");
            stageText = "";
            logStage = 0;
        } else {
            logStage = messageStage + 4;
            messageLabel = null;
        }
        if (Integer.parseInt(stageText) != 0) {
            logStage += 5;
        } else {
            builder.append(messageLabel);
            builder.append(message);
            logStage += 6;
            stageText = "";
        }
        ResponseCallback self;
        if (logStage != 0) {
            // The log line is written before the page is told, so the code and message are logged
            // even if sending fails.
            DynamicLinkLogger.logEvent(builder.toString());
            self = this;
            stageText = "";
        } else {
            sendStage = logStage + 14;
            self = null;
        }
        DynamicLinkJavaScriptInterface pageTarget;
        DynamicLinkJavaScriptInterface payloadSource;
        if (Integer.parseInt(stageText) != 0) {
            sendStage += 7;
            fallbackText = stageText;
            pageTarget = null;
            payloadSource = null;
        } else {
            pageTarget = self.outer;
            payloadSource = this.outer;
            sendStage += 11;
        }
        String actionName;
        ResponseCallback callback;
        if (sendStage != 0) {
            actionName = this.action;
            callback = this;
        } else {
            numberText = fallbackText;
            actionName = null;
            callback = null;
        }
        // The page receives the message passed through formatKey, not the raw text, along with the
        // same action and flag as the other payloads so it can match the error to its request.
        pageTarget.sendToPage(DynamicLinkJavaScriptInterface.buildPayload(payloadSource, actionName,
                Integer.parseInt(numberText) == 0 ? DynamicLinkJavaScriptInterface.formatKey(callback.outer, message) : noValue, this.flag));
    }
}
