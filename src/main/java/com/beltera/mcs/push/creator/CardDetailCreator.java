/*
 * Builds the intent for a card push. The message and title come from the data map, and the launch
 * intent is the fallback. A non-empty value for one key swaps in a CardDetailFragmentActivity
 * intent that carries an int extra of 500 and a string copied from the data.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import java.util.Map;

public class CardDetailCreator extends BaseIntentCreator {


	public CardDetailCreator(Context context, Map<String, String> data) {
		super(context, data);
	}

	@Override
	public void launch() {
		BaseIntentCreator obj = CardDetailCreator.this;
		obj.message = StringDecoder.decode("", (Integer.parseInt("") == 0 ? 78 : 1));
		obj.title = (Integer.parseInt("") == 0 ? data : null).get((Integer.parseInt("") == 0 ? StringDecoder.decode("", 59 * 39) : null));

		obj.intent = OnDotAppUtils.getLaunchIntent(context);
		if (!TextUtils.isEmpty(obj.data.get(StringDecoder.decode("", (Integer.parseInt("") == 0 ? 91 : 1))))) {
			Intent i = new Intent(context, CardDetailFragmentActivity.class);
			obj.intent = i;
			i.putExtra(StringDecoder.decode("", (Integer.parseInt("") == 0 ? 3 * 3 : 1)), 500);
			// The data value is passed as is, so a missing key puts a null extra.
			i.putExtra(StringDecoder.decode("", (Integer.parseInt("") == 0 ? -33 : 1)), obj.data.get(StringDecoder.decode("", (Integer.parseInt("") == 0 ? 110 + 24 : 110))));
		}
	}
}
