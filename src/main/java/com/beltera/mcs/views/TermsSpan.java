/*
 * Clickable span tied to the login activity. When tapped, it opens a web view activity titled with
 * the terms-and-conditions string. The link text is drawn without an underline or font hinting.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;

import java.util.Map;

class TermsSpan extends ClickableSpan {
    final LoginActivity loginActivity;

    public TermsSpan(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.loginActivity.getApplicationContext(), WebViewActivity.class);
        String groupId = (Integer.parseInt("") != 0 ? null : this.loginActivity).getApplicationContext().getString(R.string.app_default_group_id);
        Map groupMap = AssetsManager.getInstance().getGroupMap(this.loginActivity.getApplicationContext(), StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : -56), groupId);
        // Uses the activity's auth string helper when the asset group map for the app's default
        // group id is null or lacks the checked key. Otherwise it joins the version name with a
        // value read from that map.
        if (groupMap == null || !groupMap.containsKey(StringDecoder.decode("", 1521))) {
            intent.putExtra(StringDecoder.decode("", 54), this.loginActivity.buildAuthString(StringDecoder.decode("", 23)));
        } else {
            intent.putExtra(StringDecoder.decode("", 441), this.loginActivity.getVersionName() + groupMap.get(StringDecoder.decode("", 94)).toString());
        }
        // The title extra is set on both paths before the activity starts.
        intent.putExtra(StringDecoder.decode("", 103), this.loginActivity.getString(R.string.app_terms_termsAndConditionTitle_text));
        this.loginActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            ds.setUnderlineText(false);
            ds.setHinting(0);
        } catch (LoginActivity$NullPointerException e) {
        }
    }
}
