/*
 * Dialog callback that holds every argument of a pending link action and, when the dialog's button
 * is clicked, passes them unchanged to the owner's continueLink. The secondary and completion
 * callbacks do nothing.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.interfaces.DialogCallback;

import java.util.Map;

class DynamicLinkTask extends DialogCallback {
    /**
     * All fields are captured once in the constructor and only read in onButtonClick.
     */
    final DynamicLinkHandler owner;
    final Context context;
    final CardListener listener;
    final DynamicLinkViewHandler viewHandler;
    final DynamicLink link;
    final String url;
    final Map params;
    final boolean flag;

    public DynamicLinkTask(DynamicLinkHandler owner, Context context, CardListener cardListener, DynamicLinkViewHandler dynamicLinkViewHandler, DynamicLink dynamicLink, String url, Map params, boolean flag) {
        super();
        this.owner = owner;
        this.context = context;
        this.listener = cardListener;
        this.viewHandler = dynamicLinkViewHandler;
        this.link = dynamicLink;
        this.url = url;
        this.params = params;
        this.flag = flag;
    }

    /**
     * Trace: parsing "0" gives 0, so context comes from this and step is 11. Then listener and
     * viewHandler are read and step2 is 0. flag "0" parses to 0, so link is taken and step2
     * becomes 11. Being non-zero, it selects url and params.
     */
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
            context = this.context;
            nextFlag = "6";
            task = this;
            step = 11;
        }
        CardListener cardListener;
        DynamicLinkViewHandler dynamicLinkViewHandler;
        int step2;
        if (step != 0) {
            cardListener = task.listener;
            dynamicLinkViewHandler = viewHandler;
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
            dynamicLink = link;
            step2 += 11;
            linkTask = this;
        }
        Map map;
        if (step2 != 0) {
            url = linkTask.url;
            map = params;
        } else {
            map = null;
        }
        // The captured boolean is passed as this.flag because a local variable named flag shadows
        // the field.
        actionLinkView.continueLink(context, cardListener, dynamicLinkViewHandler, dynamicLink, url, map, this.flag);
    }

    /**
     * Declining the dialog takes no action, so the link is not continued.
     */
    @Override
    public void onSecondary() {
    }

    @Override
    public void onDialogComplete() {
    }
}
