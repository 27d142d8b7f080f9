/*
 * Applies spans to TextView text: either a superscript on one character, or a link-coloured
 * clickable region that LinkMovementMethod makes active.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

public class LinkTextHelper {
    /**
     * Raises only the first character of the first occurrence of txt; for example, text "Brand TM"
     * with txt "TM" superscripts just the T. Does nothing for a null view or empty text, and sets
     * the plain text when there is no match.
     */
    public static void highlightSuperscript(TextView textView, String text, String txt) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        if(text.contains(txt)) {
            spannable.setSpan(new SuperscriptSpan(), text.indexOf(txt), text.indexOf(txt) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        else
        {
            textView.setText(text, TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * str must occur in text, because indexOf otherwise returns -1 and setSpan rejects a negative
     * start. Only the first occurrence is coloured and made clickable.
     */
    public static void setClickableSpan(Context context, TextView textView, String text, String str, ClickableSpan clickableSpan) {
        SpannableString ss = new SpannableString(text);
        int start = text.indexOf(str);
        int end = start + str.length();

        int hyperlinkColor = getHyperlinkColor(context,R.attr.color_attr_app_hyperlink);
        ss.setSpan(new ForegroundColorSpan(hyperlinkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        // Without LinkMovementMethod, touches never reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the color_hyperlinks_text resource colour.
     */
    private static int getHyperlinkColor(Context context, int hyperlinkAttr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(hyperlinkAttr, typedValue, true);

        return ContextCompat.getColor(context, R.color.color_hyperlinks_text);
    }
}
