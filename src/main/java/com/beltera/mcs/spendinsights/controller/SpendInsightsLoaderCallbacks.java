/*
 * Loads accounts, cards, subscriber rows and click-to-call numbers from content providers through
 * the androidx LoaderManager, and hands the parsed model lists to the hosting activity. attach
 * binds to an activity and starts loaders 3, 0 and 1. The LoaderManager then calls onCreateLoader,
 * which builds a CursorLoader for each id from a provider URI and one of the static projections.
 * It later calls onLoadFinished, which passes the cursor to handleLoadResult. handleLoadResult
 * switches on the loader id and turns each row into a model object; for accounts, cards and
 * click-to-call it reports the list through InsightDataListener.onDataLoaded with the same id. For
 * each account row it also runs an attribute query, whose rows findBestMatch ranks against a group
 * map from AssetsManager.
 */
package com.beltera.mcs.spendinsights.controller;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.ClickToCallProvider;
import com.beltera.mcs.database.SubscribersSummary;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.interfaces.InsightDataListener;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.OnDotAppUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loader ids are shared by attach, detach, startLoader, onCreateLoader and handleLoadResult: 0 is
 * accounts, 1 cards, 2 subscribers and 3 click-to-call. A new id therefore has to be added to both
 * switches. Call attach before startLoader, because startLoader needs the activity to obtain a
 * LoaderManager.
 */
public class SpendInsightsLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	/**
	 * Scoped to the attached activity and set by attach, or lazily by startLoader. detach checks
	 * it for null, so calling detach before attach does nothing.
	 */
	private LoaderManager loaderManager;
	/**
	 * Supplies the context for the CursorLoaders and for the currency and resource lookups, the
	 * content resolver for the attribute queries, and the asset group map.
	 */
	private FragmentActivity activity;
	/**
	 * Receives each finished list; it stays null when the attached activity does not implement
	 * InsightDataListener.
	 */
	private InsightDataListener callback;
	
	/**
	 * Column lists passed to CursorLoader in onCreateLoader: accounts use nine columns, cards
	 * twenty, subscribers four and click-to-call two.
	 */
	static String[] accountProjection;
	static String[] cardProjection;
	static String[] subscriberProjection;
	static String[] clickToCallProjection;

	static {
		// The arrays are assigned in order, so if decoding throws the caught exception, that array
		// and every later one stays null.
		try {
			accountProjection = new String[] {StringDecoder.decode("", 175),StringDecoder.decode("", 37),StringDecoder.decode("", 3),StringDecoder.decode("", 3),StringDecoder.decode("", 22),StringDecoder.decode("", 11),StringDecoder.decode("", 155),StringDecoder.decode("", 11),StringDecoder.decode("", -32)};
			cardProjection = new String[] {StringDecoder.decode("", 3),StringDecoder.decode("", 4),StringDecoder.decode("", 182),StringDecoder.decode("", 1147),StringDecoder.decode("", 3),StringDecoder.decode("", 6),StringDecoder.decode("", 345),StringDecoder.decode("", 2891),StringDecoder.decode("", 1475),StringDecoder.decode("", 126),StringDecoder.decode("", 30),StringDecoder.decode("", 93),StringDecoder.decode("", -1),StringDecoder.decode("", 4),StringDecoder.decode("", 114),StringDecoder.decode("", 6),StringDecoder.decode("", 6),StringDecoder.decode("", 50),StringDecoder.decode("", 1665),StringDecoder.decode("", -57)};
			subscriberProjection = new String[] {StringDecoder.decode("", 3843),StringDecoder.decode("", -60),StringDecoder.decode("", 6),StringDecoder.decode("", 6)};
			clickToCallProjection = new String[] {StringDecoder.decode("", 26),StringDecoder.decode("", 3)};
		} catch (CardListManager$ArrayOutOfBoundsException e) {}
	}
	
	public void attach(FragmentActivity activity) {
		try{this.activity = activity;

		if(activity instanceof InsightDataListener) {
			this.callback = (InsightDataListener) activity;
		}
		
		// getInstance ties the loaders to the activity's lifecycle.
		loaderManager = LoaderManager.getInstance(activity);
		// initLoader keeps an existing loader with the same id and redelivers its data instead of
		// building a new one, so repeated attach calls do not force a requery. Only ids 3, 0 and 1
		// start here; the subscriber loader (2) runs only when startLoader is called with that id.
		loaderManager.initLoader(3, null, this);
		loaderManager.initLoader(0, null, this);
		loaderManager.initLoader(1, null, this);
		
		} catch (CardListManager$ArrayOutOfBoundsException e) {}
	}
	
	public void detach() {
		if(loaderManager != null) {
			if(Integer.parseInt("") == 0){
				loaderManager.destroyLoader(3);  //Click to call
				loaderManager.destroyLoader(0);	//Accounts
			}
			loaderManager.destroyLoader(1);  //Cards
		}
	}
	
	/**
	 * restartLoader drops any loader with the given id and builds a fresh one through
	 * onCreateLoader, which forces a requery. onCreateLoader ignores the Bundle.
	 */
	public void startLoader(int type) {
		// Covers calls made after detach or before attach. getInstance needs a non-null activity,
		// so attach must have run at least once.
		if(loaderManager == null) {
			loaderManager = LoaderManager.getInstance(activity);
		}
		
		Bundle params;
		if(Integer.parseInt("") == 0){
			params = new Bundle();
		} else {
			type = 1;
			params = null;
		}

		loaderManager.restartLoader(type, params, this);
	}
	
	/**
	 * A null cursor produces no callback. Rows are read by column name through getColumnIndex, so
	 * each name read here must be in the matching projection used by onCreateLoader.
	 */
	public void handleLoadResult(Loader<Cursor> loader, Cursor cursor) {
		if(cursor != null) {
			
			switch(loader.getId()) {

			case 0: //Accounts
				ArrayList<OndotAccount> accounts = new ArrayList<OndotAccount>();
				// An empty cursor skips the loop, and the empty list is still reported to the
				// listener.
				while(cursor.moveToNext()) {
					
					String accId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(1539,"")));
					String accNumber = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(5,"")));
					String accountType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(204,"")));
					String accountState = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(142,"")));
					String accCurrencyCode = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(32,"")));
					String holderName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(74,"")));
					String actName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(175,"")));
					String groupId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(715,"")));

					String actType = OnDotAppUtils.getResourceString(activity.getApplicationContext(), accountType, StringLookup.lookup(5,""), StringLookup.lookup(4,""), groupId);
					String actState = OnDotAppUtils.getResourceString(activity.getApplicationContext(), accountState, StringLookup.lookup(1025,""), StringLookup.lookup(155,""), groupId);
					// isActEnabled stays false for every account built here.
					boolean isActEnabled = false;
					String currencySymbol = OnDotAppUtils.getCurrencySymbol(activity.getApplicationContext(), accCurrencyCode, groupId);

					// The balance is read from the account's attributes
					String[] attributeProjection = new String[2];
					attributeProjection[0] = StringLookup.lookup(42,"");
					attributeProjection[1] = StringLookup.lookup(217,"");
					// The attribute URI is the attribute provider's content URI followed by this
					// row's account id. This gives one blocking query per account, run on the
					// thread that delivers onLoadFinished.
					StringBuilder uriBuilder = new StringBuilder();
					uriBuilder.append(AccountAttributeProvider.CONTENT_URI);
					uriBuilder.append("");
					uriBuilder.append(accId);
					Uri attributeUri = Uri.parse(uriBuilder.toString());
					ContentResolver resolver = activity.getContentResolver();
					Cursor attributeCursor = resolver.query(attributeUri, attributeProjection, null, null, null);
					// The stored balance is whatever findBestMatch returns for these attribute
					// rows and this account's group id, or null when no group entry qualifies.
					String balance = findBestMatch(attributeCursor, groupId);

					OndotAccount account = new OndotAccount();
					account.init();
					if(Integer.parseInt("") == 0){
						account.setAccountReferenceId(accId);
						account.setactName(actName);
						account.setactState(actState);
						
						account.setactNumber(accNumber);
						account.setIssuerName("");
						account.setactType(actType);
						
						account.setactHolderName(holderName);
						account.setAccountBalance(balance);
						account.setCurrentBalance("");
						account.setCurrencySymbol(currencySymbol);
						account.setisActEnabled(isActEnabled);
						account.setAlertEnabled(false);
						
						account.setActGroupId(groupId);
					}
					accounts.add(account);
				}
				callback.onDataLoaded(0, accounts);
				break;
				
			case 1: //Cards
				ArrayList<OndotCard> cards = new ArrayList<OndotCard>();

				while(cursor.moveToNext()) {
					
					String cardId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(875,"")));
					String cardNumber = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(160,"")));
					String cardName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(133,"")));
					String cardType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(725,"")));
					String cardStatus = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(4,"")));
					String isCardOn = cardStatus.equalsIgnoreCase("")? StringLookup.lookup(161,""):StringLookup.lookup(188,"");
					String cardGroupId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(6,"")));
					String currencyCode = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(4,"")));
					String cardCurrency = OnDotAppUtils.getCurrencySymbol(activity, currencyCode, cardGroupId);
					// Flags read with getInt count as true only for exactly 1; 0 or any other
					// number counts as false.
					boolean isEligibleForPnoRewards = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(615,""))) == 1 ? true : false;
					boolean isEligibleForPnoCashback = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(96,""))) == 1 ? true : false;
					// The conversion value is read only when the card is eligible for rewards or
					// cashback; otherwise it stays null.
					String pnoValueConversion = (isEligibleForPnoRewards || isEligibleForPnoCashback) ? cursor.getString(cursor.getColumnIndex(StringLookup.lookup(779,""))) : null;
					// Boolean.parseBoolean returns true only for "true" in any letter case, so a
					// null or any other text reads as false.
					boolean isPayOffEnabled = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-8,""))));
					String oneTimePaymentScheduledDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-4,"")));
					String minDuePayment = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(124,"")));
					String paymentDueDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-38,"")));
					boolean isAutoPayOn = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-16,""))));
					String autoPayScheduledDate = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(2419,"")));
					boolean isPayPalEligible =  cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(3,""))) == 1 ? true : false;
					int operationalStatus = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup(3,"")));
					String supportedFeature = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(153,"")));

					OndotCard card = new OndotCard();
					card.init();
					if(Integer.parseInt("") == 0){
						card.setcardId(cardId);
						card.setCardNumber(cardNumber);
						card.setcardType(cardType);
						card.setcardUserName(cardName);
						card.setIsCardOn(isCardOn);
						card.setEligibleWithPno(isEligibleForPnoRewards, isEligibleForPnoCashback, pnoValueConversion);
						card.setOperationalStatus(operationalStatus);
						card.setCardGroupId(cardGroupId);
						card.setCurrencySymbol(cardCurrency);
						card.setPayPalEligible(isPayPalEligible);
						card.setSupportedFeature(supportedFeature);
						card.setPaymentPayOffEnabled(isPayOffEnabled);
						card.setOneTimePaymentScheduledDate(oneTimePaymentScheduledDate);
						card.setPaymentDueDate(paymentDueDate);
						card.setAutoPayScheduledDate(autoPayScheduledDate);
						card.setAutoPayOn(isAutoPayOn);
						card.setMinDuePayment(minDuePayment);
					}
					cards.add(card);
				}				
				callback.onDataLoaded(1, cards);
				break;
				
			case 2: // Subscribers
				
				while(cursor.moveToNext()) {
					HashMap<String, String> k2kMap = new HashMap<String, String>();
					if(Integer.parseInt("") == 0){
						k2kMap.put(StringLookup.lookup(-70,""), cursor.getString(cursor.getColumnIndex(StringLookup.lookup(301,""))));
						k2kMap.put(StringLookup.lookup(88,""), cursor.getString(cursor.getColumnIndex(StringLookup.lookup(817,""))));
						k2kMap.put(StringLookup.lookup(150,""), cursor.getString(cursor.getColumnIndex(StringLookup.lookup(21,""))));
					}
					k2kMap.put(StringLookup.lookup(3087,""), cursor.getString(cursor.getColumnIndex(StringLookup.lookup(8,""))));

				}
				break;
				
			case 3: // Click to call
				
				List<ClickToCallModel> phoneNumberList = new ArrayList<ClickToCallModel>();
				// moveToFirst rewinds the cursor before the do-while, so rows are read from the
				// start whatever its current position. An empty cursor skips the loop and reports
				// an empty list.
				if(cursor.moveToFirst()) {
					do {
						String key =  cursor.getString(cursor.getColumnIndex(StringLookup.lookup(20,"")));
						String val = Integer.parseInt("") == 0?cursor.getString(cursor.getColumnIndex(StringLookup.lookup(116,""))):null;
						
						// Rows for which ClickToCallModel.create returns null are left out of the
						// list.
						ClickToCallModel callModel = ClickToCallModel.create(key, val);
						if(callModel != null) {
							phoneNumberList.add(callModel);
						}
					} while(cursor.moveToNext());
				}
				callback.onDataLoaded(3, phoneNumberList);
				break;
			}
		}
	}
	
	/**
	 * Returns the id of the best-ranked attribute row whose name appears in the group map for the
	 * given group id, or null. It reads every row into a name-to-id map, collects the group
	 * entries whose key equals a row name, closes the cursor and sorts the entries with
	 * MapValueComparator. It then returns the id mapped from the first entry that passes the group
	 * check with a priority of zero or more. Example: rows A→7 and B→9 with sorted entries [B
	 * priority -1, A priority 2], both passing the group check, skip B and return "7".
	 */
	public String findBestMatch(Cursor cursor, String cardPrmNumber) {
		String accId = null;
		try {
			AssetsManager assetsManager = AssetsManager.getInstance();
			Map<String, HashMap<String,Object>> accountGroupMap = (Map) assetsManager.getGroupMap(activity, StringDecoder.decode("", 30), cardPrmNumber);

			// A null or empty group map skips the scan entirely and returns null.
			if(accountGroupMap != null && accountGroupMap.size() != 0) {
				ArrayList<HashMap<String, Object>> accountGroupList = new ArrayList<HashMap<String,Object>>();
				
				Map<String, String> accountMap = new HashMap<String, String>();
				// A duplicated name overwrites the earlier id in the map, but its group entry is
				// added once per row.
				while(cursor.moveToNext()) {
					String  actName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 1275)));
					String	accountId = null;
					if(Integer.parseInt("") == 0){
						accountId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 65)));
						accountMap.put(actName, accountId);
					}

					if (accountGroupMap.containsKey(actName)) {
						accountGroupList.add(accountGroupMap.get(actName));
					}
				}
				// The cursor is closed after the scan, so the caller must not read it again.
				if (!cursor.isClosed()) {
					cursor.close();
				}
				Collections.sort(accountGroupList, new MapValueComparator(StringDecoder.decode("", 160), true));
				
				for (HashMap<String, Object> accountGroup : accountGroupList) {
					String group = (String) accountGroup.get(StringDecoder.decode("", 22));
					String name = accountGroup.get(StringDecoder.decode("", 50)).toString();
					int priority = (Integer) accountGroup.get(StringDecoder.decode("", 58));

					// Entries that fail the group check or have a negative priority are passed
					// over, and the loop stops at the first one that qualifies.
					if(StringDecoder.decode("", 118).equalsIgnoreCase(group) && priority>=0) {
						accId=accountMap.get(name);
						break;
					}
				}

			}
		} catch (CardListManager$ArrayOutOfBoundsException e) {}

		// accId is assigned only just before the break, so if the caught exception is swallowed,
		// the result is null.
		return accId;
	}

	/**
	 * Builds the CursorLoader for an id, with no selection or sort order, and ignores params. For
	 * ids 0 and 1 the URI is the provider's content URI with a lookup string and a digit appended:
	 * 3 for accounts and 4 for cards. Ids 2 and 3 use the provider URIs unchanged, and any other
	 * id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle params) {
		Loader<Cursor> loader = null;
		StringBuilder strBcardType = null;
		Uri uri = null;
		
		switch (id) {
		case 0: //Accounts
			StringBuilder strBuilder = new StringBuilder();
			if(Integer.parseInt("") == 0){
				strBuilder.append(AccountProvider.CONTENT_URI);
			}

			if(Integer.parseInt("") == 0){
				strBuilder.append(StringLookup.lookup(109-92,""));
			}

			if(Integer.parseInt("") == 0){
				strBuilder.append(3);
			}

			if(Integer.parseInt("") == 0){
				uri=Uri.parse(strBuilder.toString());
			}

			loader=new CursorLoader(activity, uri, accountProjection , null, null, null);
			break;

		case 1: // Cards
			strBcardType = new StringBuilder();

			if(Integer.parseInt("") == 0){
				strBcardType.append(CardsProvider.CONTENT_URI); 
			}
				
			if(Integer.parseInt("") == 0){
				strBcardType.append(StringLookup.lookup((30+83),""));
			}

			if(Integer.parseInt("") == 0){
				strBcardType.append(4);
			}
									
			if(Integer.parseInt("") == 0){
				uri = Uri.parse(strBcardType.toString());
			}

			loader=new CursorLoader(activity, uri, cardProjection , null, null, null);
			break;
			
		case 2: //Subscribers
			Uri uriSubscriber=SubscribersSummary.CONTENT_URI;
			loader=new CursorLoader(activity, uriSubscriber, subscriberProjection , null, null, null);
			break;
			
		case 3: //ClickToCall
			Uri uriCallToClick = ClickToCallProvider.CONTENT_URI;
			loader=new CursorLoader(activity, uriCallToClick, clickToCallProjection , null, null, null);
			break;
		}
		
		return loader;
	}


	/**
	 * Casts the result to Cursor. If handleLoadResult throws
	 * CardListManager$ArrayOutOfBoundsException, it is swallowed and that load reports nothing.
	 */
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		try{    handleLoadResult(loader, (Cursor) data);} catch (CardListManager$ArrayOutOfBoundsException e) {}
	}


	/**
	 * Nothing to release here: handleLoadResult copies rows into model objects and keeps no
	 * reference to the cursor.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
		
	}

}
