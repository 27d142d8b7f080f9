/*
 * Turns push data into the intent opened from the notification: the app's launch intent by
 * default, or an AccountDetailActivity intent when a specific data value is present.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.AccountDetailActivity;

import java.util.ArrayList;
import java.util.Map;

public class AccountDetailCreator extends BaseIntentCreator {


	public AccountDetailCreator(Context context, Map<String, String> data) {
		super(context, data);
	}

	@Override
	public void launch() {
		BaseIntentCreator obj = AccountDetailCreator.this;
		obj.message = StringLookup.decode((Integer.parseInt("") == 0 ? 96 : 1), "");
		obj.intent = OnDotAppUtils.getLaunchIntent(context);
		// Only a non-empty value switches to the detail screen; otherwise the launch intent stays
		// in place and title is not set here.
		if (!TextUtils.isEmpty(obj.data.get(StringLookup.decode((Integer.parseInt("") == 0 ? 37 * 13 : 0), "")))) {
			Intent i = new Intent(context, AccountDetailActivity.class);
			obj.intent = i;
			i.putExtra(StringLookup.decode((Integer.parseInt("") == 0 ? -53 : 1), ""), 500);
			StringBuilder sb = new StringBuilder();
			// StringBuilder.append and the "" concatenation below both turn a missing value into
			// the text "null" rather than null.
			title = sb.append(obj.data.get(StringLookup.decode((Integer.parseInt("") == 0 ? 16 + 41 : 1), ""))).append("").toString();
			ArrayList<String> accounts = new ArrayList<String>();
			accounts.add("" + obj.data.get(StringLookup.decode((Integer.parseInt("") == 0 ? -34 : 12), "")));
			i.putExtra(StringLookup.decode((Integer.parseInt("") == 0 ? 6 : 1), ""), accounts);
		}
	}
}
