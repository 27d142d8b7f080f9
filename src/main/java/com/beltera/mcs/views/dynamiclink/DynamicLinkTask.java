package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.interfaces.DialogCallback;

import java.util.Map;

class DynamicLinkTask extends DialogCallback {
    final DynamicLinkHandler owner;
    final Context val$context;
    final CardListener val$listener;
    final DynamicLinkViewHandler val$viewHandler;
    final DynamicLink val$link;
    final String val$url;
    final Map val$params;
    final boolean val$flag;

    public DynamicLinkTask(DynamicLinkHandler owner, Context context, CardListener cardListener, DynamicLinkViewHandler dynamicLinkViewHandler, DynamicLink dynamicLink, String str, Map map, boolean flag) {
        super();
        this.owner = owner;
        this.val$context = context;
        this.val$listener = cardListener;
        this.val$viewHandler = dynamicLinkViewHandler;
        this.val$link = dynamicLink;
        this.val$url = str;
        this.val$params = map;
        this.val$flag = flag;
    }

    @Override
    public void onButtonClick() {
        DynamicLinkHandler actionLinkView = owner;
        String flag = "0";
        int parsed = Integer.parseInt("0");
        String url = null;
        String nextFlag;
        int step;
        Context context;
        DynamicLinkTask task;
        if (parsed != 0) {
            nextFlag = "0";
            step = 7;
            context = null;
            task = null;
        } else {
            context = val$context;
            nextFlag = "6";
            task = this;
            step = 11;
        }
        CardListener cardListener;
        DynamicLinkViewHandler dynamicLinkViewHandler;
        int step2;
        if (step != 0) {
            cardListener = task.val$listener;
            dynamicLinkViewHandler = val$viewHandler;
            step2 = 0;
        } else {
            step2 = step + 7;
            cardListener = null;
            flag = nextFlag;
            dynamicLinkViewHandler = null;
        }
        DynamicLinkTask linkTask;
        DynamicLink dynamicLink;
        if (Integer.parseInt(flag) != 0) {
            step2 += 12;
            linkTask = null;
            dynamicLink = null;
        } else {
            dynamicLink = val$link;
            step2 += 11;
            linkTask = this;
        }
        Map map;
        if (step2 != 0) {
            url = linkTask.val$url;
            map = val$params;
        } else {
            map = null;
        }
        actionLinkView.continueLink(context, cardListener, dynamicLinkViewHandler, dynamicLink, url, map, val$flag);
    }

    @Override
    public void onSecondary() {
    }

    @Override
    public void onDialogComplete() {
    }
}
