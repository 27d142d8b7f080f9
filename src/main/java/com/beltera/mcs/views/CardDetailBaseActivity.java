/*
 * Base screen for one card's detail view: it holds the card's fields, fills them from a database
 * cursor and sends taps on its rows to other screens built from those fields. Link groups for a
 * flow are requested through runDynamicWorkflow and drawn into cardListContainer only when the
 * reply's flow id matches the one requested. Disabled groups reuse views already held in
 * viewCache. Results for request 200 from the registration screen go to the wallet helper, and
 * results for request 102 produce a confirmation dialog. The card fields, cardNumber above all,
 * must be set before the intent builders and result handlers read them.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkViewFactory;
import com.beltera.mcs.widgets.RowActionView;

import androidx.loader.content.Loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks are matched by reference against the row fields, so subclasses must store in those fields
 * the same view objects they register this listener on.
 */
public abstract class CardDetailBaseActivity extends BaseActivity implements View.OnClickListener {
	
	protected RowActionView addCardRow;
	protected RowActionView backRow;
	protected LinearLayout transactionsRow;
	protected LinearLayout merchantRow;
	protected LinearLayout settingsRow;
	protected LinearLayout cardRow;
	protected TextView backLabel;
	protected TextView contactUsView;
	protected TextView titleLabel;
	protected String cardId;
	protected String cardGroupId;
	protected String cardNumber;
	protected String cardSubType;
	protected String cardUserName;
	protected String cardExpiry;
	protected String cardType;
	protected String paymentNumber;
	protected String cardToken;
	/**
	 * Receives the selection returned by the registration screen; when it is null the selection is
	 * only kept in pendingResult.
	 */
	protected GooglePayWalletHelper presenter;
	/**
	 * Last selection returned with request code 200, stored even when presenter is null.
	 */
	protected String pendingResult;
	
	/**
	 * Set in onCreate before super.onCreate runs, so it is already known during base-class
	 * creation.
	 */
	protected boolean featureEnabled = false;

	protected OndotCard card = null;

	/**
	 * Becomes true only when the cursor's primary flag equals 1 and is not set back to false here.
	 */
	protected boolean isPrimary = false;
	
	protected LinearLayout cardListContainer;
	/**
	 * Groups currently shown; renderCardList fetches them directly when this is null or empty.
	 */
	protected List<DynamicLinkGroup> cards;
	/**
	 * Keyed by group name; supplies prebuilt views for disabled groups instead of new sections.
	 */
	protected HashMap<String, View> viewCache = new HashMap<>();



	/**
	 * Reads the cursor's current row into the card fields, so the cursor must already sit on a
	 * row. Each looked-up column must exist, because an unknown name gives index -1 and the read
	 * then fails.
	 */
	public void populateCardFromCursor(Cursor c){
		cardToken = c.getString(c.getColumnIndex(StringLookup.lookup(6, "")));
		cardGroupId = c.getString(c.getColumnIndex(StringLookup.lookup( 2079, "")));
		cardNumber = c.getString(c.getColumnIndex(StringLookup.lookup( 30, "")));
		cardType = c.getString(c.getColumnIndex(StringLookup.lookup( 3843, "")));
		cardUserName = c.getString(c.getColumnIndex(StringLookup.lookup( -11, "")));
		cardSubType = c.getString(c.getColumnIndex(StringLookup.lookup( 275, "")));
		cardToken = c.getString(c.getColumnIndex(StringLookup.lookup( 6, "")));
		cardExpiry = c.getString(c.getColumnIndex(StringLookup.lookup( 83, "")));
		
		// The payment number is read only for a primary card; for other cards paymentNumber keeps
		// its earlier value.
		int isPrimaryvalue = c.getInt(c.getColumnIndex(StringLookup.lookup( 70, "")));
		if(isPrimaryvalue == 1){
			isPrimary = true;
			paymentNumber = c.getString(c.getColumnIndex(StringLookup.lookup( -74, "")));
		}
		
		// A new card object is built on every call, and it takes cardId as the activity currently
		// holds it, not a value from the cursor.
		card = new OndotCard();
		card.setcardId(cardId);
		card.setCardGroupId(cardGroupId);
		card.setcardUserName(cardUserName);
		card.setCardNumber(cardNumber);
		card.setcardType(cardType);
		card.setCardExp(cardExpiry);
		card.setPno(paymentNumber);
		
	}


	/**
	 * Applies the received groups only when they belong to the requested flow.
	 */
	private void applyCardListIfMatch(final String flowId, final String receivedFlowId, final List<DynamicLinkGroup> elements, final boolean isLoadMore) {
		// The comparison ignores case, and replies for any other flow are dropped without changing
		// the screen.
		if (receivedFlowId.equalsIgnoreCase(flowId)) {
			cards = elements;
			renderCardList(flowId);
		}
	}

	/**
	 * Loads the groups when none are present and fills the container with them.
	 */
	private void renderCardList(String flowId) {

		// Fallback: an empty or missing reply still triggers a direct lookup by flow and cardId.
		if (cards == null || cards.isEmpty()) {
			cards = getDynamicLinks(StringLookup.lookup( 4, ""), flowId, cardId);
		}

		if (cards != null && (!cards.isEmpty())) {
			// Clearing first stops repeated renders from stacking duplicate sections.
			cardListContainer.removeAllViews();
			for (DynamicLinkGroup group : cards) {
				if (group != null) {
					if (group.isEnabled()) {
						// Enabled groups get a newly built section wired to linkActionListener.
						LinkViewFactory.getInstance().addSection(this, group.getCount(), false, false, cardListContainer, group, linkActionListener);
					} else {
						if (group.getName() != null) {
							// A disabled group is shown only when a cached view exists under its
							// name; otherwise it is skipped.
							View v = viewCache.get(group.getName());
							if (v != null) {
								cardListContainer.addView(v);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a dialog with only an OK button. The set-as-default event reaches the rating prompt
	 * only on a positive click after reqCode equals RESULT_OK, so failed attempts never count.
	 */
	private void showResultDialog(final int reqCode, String message) {
		OnDotDialogUtils.showDialog(this, new DialogCallback() {
			@Override
			public void onNeutralClick() {
			}

			@Override
			public void onNegativeClick() {
			}

			@Override
			public void onPositiveClick() {
				if (reqCode == Activity.RESULT_OK) {
					AppRatingPrompt.getInstance(CardDetailBaseActivity.this).trackEvent(AppRatingPromptEvent.CARD_SET_AS_DEFAULT, true);
				}
			}
		}, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
	}

	private void openUserRegistration() {
		// Starts registration as a new registration with the current card fields; its result
		// returns to onReceiveActivityResult under request code 200.
		Intent intent = new Intent(this, UserRegistrationActivity.class);
		intent.putExtra(StringDecoder.decode( "", 611), UserRegistrationActivity.RegistrationState.NEW_REGISTRATION);
		intent.putExtra(StringDecoder.decode( "", 2), cardId);
		intent.putExtra(StringDecoder.decode( "", 285), cardNumber);
		intent.putExtra(StringDecoder.decode( "", -29), paymentNumber);
		intent.putExtra(StringDecoder.decode( "", 2709), cardType);
		intent.putExtra(StringDecoder.decode( "", 207), cardUserName);
		intent.putExtra(StringDecoder.decode( "", 6), cardGroupId);

		getDcsHelper().launch(intent, 200, this);
	}

	private void handleSetDefaultResult(int resultCode) {
		String message;
		if (resultCode == Activity.RESULT_OK) {
			// The card title comes from the assets, looked up by card type and group.
			String cardTitle = AssetsManager.getTitleValue(getApplicationContext(), cardType, cardGroupId);
			Resources r = getResources();
			String format = r.getString(R.string.app_text_card__is_set_as_default);
			Object[] objects = new Object[2];
			objects[0] = cardTitle;
			// Takes the last four digits: a cardNumber of "4111111111111111" gives "1111". A null
			// number, or one shorter than four characters, throws here.
			objects[1] = cardNumber.substring(cardNumber.length() - 4);
			message = String.format(format, objects);
		} else {
			message = getResources().getString(R.string.app_text_card__could_not_set_as_default);
		}
		showResultDialog(resultCode, message);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	public void onDataLoadComplete() {
	}

	// requests the link groups for the flow and renders them once they arrive
	public void fetchCards(final String flowId){
		try {
			final CardDetailBaseActivity self = this;
			// The callback keeps the requested flowId so each reply can be checked against it.
			runDynamicWorkflow(this, flowId, cardId,
					(receivedFlowId, elements, isLoadMore) -> self.applyCardListIfMatch(flowId, receivedFlowId, elements, isLoadMore));
		} catch (StatusActivity.ArrayOutOfBoundsException err) {

		}


	}

	// reloads the card list for the flow
	public void reloadCards(String flowId) {
		// Replaces the groups at once before drawing them, unlike fetchCards, which waits for a
		// matching reply.
		cards = getDynamicLinks(StringDecoder.decode( "", 132), flowId, cardId);
		renderCardList(flowId);
	}







	public int getLayoutResource() {
		// Returns whatever MenuFlags computes for this activity as the layout value.
		return MenuFlags.getMenuItemFlags(this);
	}

	public void goToLandingPage() {
		try {
			// With SDK navigation, LandingPageDecider picks the landing page from the card id.
			// Otherwise the card detail screen is brought forward with CLEAR_TOP, which removes
			// the activities above it.
			if (CardAppSDK.isNavigationSupported()) {
				CardAppScreenParams screenParams = new CardAppScreenParams(1);
				screenParams.addParams(StringLookup.lookup( 174, ""), cardId);
				LandingPageDecider.launch(screenParams);
			} else {
				Intent intent = new Intent(this, CardDetailFragmentActivity.class);
				intent.putExtra(StringLookup.lookup( 78, ""), cardId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// Runs after either branch, so this screen leaves the back stack in both cases.
			finish();
		} catch (StatusActivity.ArrayOutOfBoundsException err) {
		}


	}

	public void openContactUs() {
		Intent intent = new Intent(this, ContactUs.class);
		intent.putExtra(StringDecoder.decode( "", 855), 1);
		startActivity(intent);
	}

	public void openCardOnFileMerchant() {
		startActivity(createCardOnFileIntent(this, cardId, cardToken, cardGroupId));
	}

	/**
	 * Static, so other screens can build the same intent without an instance of this activity.
	 */
	public static Intent createCardOnFileIntent(Context context, String cardId, String cardToken, String cardGroupId) {
		Intent intent = new Intent(context, COFMerchantActivity.class);
		intent.putExtra(StringLookup.lookup( 4, ""), cardId);
		intent.putExtra(StringLookup.lookup( -61, ""), cardToken);
		intent.putExtra(StringLookup.lookup( 19, ""), true);
		intent.putExtra(StringLookup.lookup( 4, ""), cardGroupId);
		return intent;
	}

	public void openTransactions() {
		startActivity(createTransactionsIntent(this, cardId, cardNumber, cardType, cardSubType, cardUserName, cardGroupId));
	}

	public static Intent createTransactionsIntent(Context context, String cardId, String cardNumber, String cardType,
			String cardSubType, String cardUserName, String cardGroupId) {
		Intent intent = new Intent(context, TransactionActivity.class);
		intent.putExtra(StringDecoder.decode( "", 153), StringDecoder.decode( "", 93));
		intent.putExtra(StringDecoder.decode( "", 6), cardId);
		intent.putExtra(StringDecoder.decode( "", 44), cardNumber);
		intent.putExtra(StringDecoder.decode( "", 2597), cardType);
		intent.putExtra(StringDecoder.decode( "", 3), cardSubType);
		intent.putExtra(StringDecoder.decode( "", 6), cardUserName);
		intent.putExtra(StringDecoder.decode( "", 4), cardGroupId);
		return intent;
	}

	/**
	 * Returns "" for null attributes or when no rule applies. An explicit non-empty title wins.
	 * Otherwise a title code is resolved through the assets, and if the key is present and the
	 * text holds the marker, the attribute's value fills the template.
	 */
	public String buildCardTitle(Map<String, Object> attributes) {
		String cardTitle = "";
		// if cardTitle is available in attributes, then use corresponding key
		// , otherwise prepare card display name
		// from assests
		if (attributes == null) {
			return cardTitle;
		}
		if (attributes.containsKey(StringLookup.lookup( 5, "")) && attributes.get(StringLookup.lookup( -23, "")) != null
				&& attributes.get(StringLookup.lookup( 149, "")).toString().length() > 0) {
			cardTitle = attributes.get(StringLookup.lookup( 103, "")).toString();
		} else if (attributes.containsKey(StringLookup.lookup( 3213, ""))
				&& attributes.get(StringLookup.lookup( 180, "")) != null) {
			String cardTitleCode = attributes.get(StringLookup.lookup( 473, "")).toString();
			AssetsManager assets = AssetsManager.getInstance();
			cardTitle = assets.getJoinedText(getApplicationContext(), cardTitleCode, null);
			if (attributes.containsKey(StringLookup.lookup( 435, ""))
					&& cardTitle.contains(StringLookup.lookup( 90, ""))) {
				cardTitle = AssetsManager.formatTemplate(cardTitle, attributes.get(StringLookup.lookup( 437, "")));
			}

		}
		return cardTitle;

	}


	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		// 200 is the request code used by openUserRegistration; the selection is stored and passed
		// on only for RESULT_OK with data.
		if (requestCode == 200) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String lastCardSelection = data.getStringExtra(StringDecoder.decode( "", 3009));
				pendingResult = lastCardSelection;
				if (presenter != null) {
					presenter.selectTokenForType(lastCardSelection, null, this);
				}
			}
		} else if (requestCode == 102) {
			handleSetDefaultResult(resultCode);
		}
	}

	@Override
	public void onBackPressed() {
		// Back always leaves through the landing page instead of the default back behaviour.
		goToLandingPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PreferenceListStore preLists = PreferenceListStore.getInstance(this);
		featureEnabled = preLists.isFeatureSupported(StringLookup.lookup( 98 + 7, ""));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		try {
			// A clicked view that matches none of the row fields does nothing.
			if (v == backRow || (backLabel != null && v == backLabel)) {
				goToLandingPage();
			} else if (v == merchantRow) {
				openCardOnFileMerchant();
			} else if (v == contactUsView) {
				openContactUs();
			} else if (v == transactionsRow) {
				openTransactions();
			} else if (v == addCardRow) {
				openUserRegistration();
			}
		} catch (StatusActivity.ArrayOutOfBoundsException err) {

		}


	}




}
