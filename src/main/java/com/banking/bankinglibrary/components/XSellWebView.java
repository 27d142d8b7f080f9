/*
 * WebView subclass with no added behavior; its two constructors let it be built in code or
 * inflated from layout XML.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XSellWebView extends WebView {

    public XSellWebView(Context context) {
        super(context);
    }

    public XSellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
