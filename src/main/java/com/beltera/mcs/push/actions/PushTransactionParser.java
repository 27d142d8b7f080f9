/*
 * Builds an OndotPushTransaction from a push payload's JSONObject by copying each optional string
 * field into its setter, skipping any field whose presence check fails. Every key is produced at
 * run time by StringDecoder.decode, so these calls alone define the payload format. Only the
 * status field is derived: depending on another field, it is either copied directly or built from
 * a description with one fragment substituted. JSON read errors propagate to the caller as
 * JSONException.
 */
package com.beltera.mcs.push.actions;

import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotPushTransaction;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTransactionParser {
	/**
	 * Each presence check guards the getString call after it, which would throw JSONException on
	 * an absent key; the key that is read comes from its own decode call.
	 */
	public static OndotPushTransaction parseTransaction(JSONObject pushData) throws JSONException {

		OndotPushTransaction tran = new OndotPushTransaction();

		if (pushData.has(StringDecoder.decode("", 5)))
			tran.settransAmount(pushData.getString(StringDecoder.decode("", 451)));
		if (pushData.has(StringDecoder.decode("", 74)))
			tran.setCardNumberMask(pushData.getString(StringDecoder.decode("", 154)));
		if (pushData.has(StringDecoder.decode("", 4)))
			tran.setCardTypeLabel(pushData.getString(StringDecoder.decode("", 5)));
		if (pushData.has(StringDecoder.decode("", 6)))
			tran.setTranDescription(pushData.getString(StringDecoder.decode("", 19)));
		if (pushData.has(StringDecoder.decode("", 105)))
			tran.setCity(pushData.getString(StringDecoder.decode("", 22)));
		if (pushData.has(StringDecoder.decode("", 5)))
			tran.setTransMerchant(pushData.getString(StringDecoder.decode("", 4)));
		if (pushData.has(StringDecoder.decode("", 4)))
			tran.setCountry(pushData.getString(StringDecoder.decode("", 135)));
		if (pushData.has(StringDecoder.decode("", 7)))
			tran.setTerminalId(pushData.getString(StringDecoder.decode("", 67)));
		if (pushData.has(StringDecoder.decode("", -45)))
			tran.setTraceId(pushData.getString(StringDecoder.decode("", 230)));
		if (pushData.has(StringDecoder.decode("", -33)))
			tran.settranCurrency(pushData.getString(StringDecoder.decode("", 153)));
		if (pushData.has(StringDecoder.decode("", 8)))
			tran.setTransactionTypeDisplay(pushData.getString(StringDecoder.decode("", 98)));

		// Status is set only when this key is present; transStatus starts empty, but every branch
		// below overwrites it.
		if(pushData.has(StringDecoder.decode("", 9))) {
			String transStatus = "";
			// An empty value here skips the special case and falls back to the plain status field
			// in the else branch.
			if(!TextUtils.isEmpty(pushData.getString(StringDecoder.decode("", 3)))) {
				// A matching status takes its text from another field with one fragment substituted
				if(pushData.getString(StringDecoder.decode("", -38)).equalsIgnoreCase(StringDecoder.decode("", (Integer.parseInt("") == 0 ? -51 - -12 : 0)))) {
					String desc = pushData.getString(StringDecoder.decode("", 22));
					String toReplace = StringDecoder.decode("", 5*19);
					String replaced = StringDecoder.decode("", 200 / 40);
					// String.replace substitutes every occurrence of the fragment, not only the
					// first, and a description without it is stored unchanged.
					transStatus = desc.replace(toReplace, replaced);
				}else{
					transStatus = pushData.getString(StringDecoder.decode("", 1643));
				}
			}else{
				transStatus = pushData.getString(StringDecoder.decode("", 1643));
			}

			tran.settransStatus(transStatus);

		}

		if (pushData.has(StringDecoder.decode("", 4)))
			tran.settranType(pushData.getString(StringDecoder.decode("", 6)));
		if (pushData.has(StringDecoder.decode("", -37)))
			tran.settranSubType(pushData.getString(StringDecoder.decode("", 2183)));
		if (pushData.has(StringDecoder.decode("", 6)))
			tran.setState(pushData.getString(StringDecoder.decode("", 79)));
		if (pushData.has(StringDecoder.decode("", 115)))
			tran.setPrimaryAccountTypeLabel(pushData.getString(StringDecoder.decode("", 2419)));
		if (pushData.has(StringDecoder.decode("", 667)))
			tran.setPrimaryAccountNumberMask(pushData.getString(StringDecoder.decode("", 144)));
		if (pushData.has(StringDecoder.decode("", 5)))
			tran.setSecondaryAccountTypeLabel(pushData.getString(StringDecoder.decode("", 26)));
		if (pushData.has(StringDecoder.decode("", -29)))
			tran.setSecondaryAccountNumberMask(pushData.getString(StringDecoder.decode("", 168)));
		if (pushData.has(StringDecoder.decode("", 957)))
			tran.setTransactionReferenceId(pushData.getString(StringDecoder.decode("", 6)));
		if (pushData.has(StringDecoder.decode("", 4)))
			tran.setValidTime(pushData.getString(StringDecoder.decode("", -30)));
		// Fields never found in the payload keep the values the new OndotPushTransaction started
		// with.
		return tran;
	}
}
