/*
 * Clickable span tied to the login activity. When tapped, it opens a web view activity with a
 * privacy-policy title and a target chosen from asset group data. The span is drawn without an
 * underline.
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

class PrivacyPolicySpan extends ClickableSpan {
    final LoginActivity loginActivity;

    public PrivacyPolicySpan(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.loginActivity.getApplicationContext(), WebViewActivity.class);
        String groupId = (Integer.parseInt("") != 0 ? null : this.loginActivity).getApplicationContext().getString(R.string.app_default_group_id);
        Map groupMap = AssetsManager.getInstance().getGroupMap(this.loginActivity.getApplicationContext(), StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 4), groupId);
        // If the asset group map for the default group is null or lacks the checked key, the extra
        // is built by the activity's auth string helper. Otherwise it is the version name followed
        // by a value read from the map.
        if (groupMap == null || !groupMap.containsKey(StringDecoder.decode("", 3))) {
            intent.putExtra(StringDecoder.decode("", 94), this.loginActivity.buildAuthString(StringDecoder.decode("", -8)));
        } else {
            intent.putExtra(StringDecoder.decode("", 4), this.loginActivity.getVersionName() + groupMap.get(StringDecoder.decode("", 6)).toString());
        }
        intent.putExtra(StringDecoder.decode("", 671), this.loginActivity.getString(R.string.app_privacypolicy_privacyPolicyTitle_text));
        this.loginActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            ds.setUnderlineText(false);
            // A hinting value of 0 turns font hinting off for the span's text.
            ds.setHinting(0);
        } catch (LoginActivity$NullPointerException e) {
        }
    }
}
