package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.CompletionCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TransactionDetailFragment extends Fragment implements MapController.MapLoadListener,
        View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MapReadyListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private Activity activity;

	private LinearLayout detailsContainer;
	private ConstraintLayout constraintLayout;

	private TextView amountView;
	private TextView currency_TextView;
	private TextView isoMerchantName;
	private TextView accountFrom;
	private TextView addressView2, statusLabel;
	private TextView hoursView;
	private TextView atmSurchargeValue;
	private TextView feeView;
	private TextView amountLabel;

	private LinearLayout validatedLayout;

	private LinearLayout detailsLayout;
	private LinearLayout actionsLayout;
	private FloatingActionButton directionsButton;

	private ImageView expandIcon;

	protected MapController mapController;

	private String description;

	private OndotTransaction transaction;

	private NestedScrollView scrollView;

	private TransactionPayloadTask transactionController;

	// Set a map to keep track of views and their corresponding keys
	private Map<String, View> viewsByKey = new HashMap<>();
	private Map<String, String> valuesByKey = new HashMap<>();

	private List<DynamicLinkGroup> dynamicLinks = null;
	private AppLogger logger;

	private ViewGroup contentContainer;
	private ViewGroup bottomContainer;

	TransactionDetailFormatter dialogHelper = new TransactionDetailFormatter();

	public void refreshViews(boolean reference) {
		showMapLocation();
		setContentVisible(reference);
		loadMerchantLogo();
		updateAddress();
		updateContactInfo();
		updateCofStatus();
		updateMerchantName();
		updateAmount();
		updateMemo();
		updateMerchantType(reference);
		updateTransactionType(reference);
		updateTransactionDate(reference);
		updateCardNumber(reference);
		updateAccountMask(reference);
		setUpMapController();
		refreshDetailsLayout();
		populateDetails2();
	}

	private void updateAccountMask(boolean inReceipt) {
		accountFrom.setVisibility(View.GONE);
		if (transaction.getSecAccountNumberMask() != null
				&& !transaction.getSecAccountNumberMask().equalsIgnoreCase("")) {

			accountFrom.setVisibility(View.VISIBLE);
			accountFrom.setText(getString(R.string.title_txn_from_account) + getString(R.string.app_text_transactionAccountplaceholderEndingIn_text) + transaction.getSecAccountNumberMask());
		}
	}

	/**
	 * Returns transactionTypeDisplay with the transactionSubTypeDisplay appended,
	 * or the display label of the amount attribute for other transaction types.
	 */
	private String getTransactionTypeLabel() {
		String transactionType;

		if (transaction.gettranType() != null && transaction.gettranType()
				.equalsIgnoreCase(StringDecoder.decode("", 777))) {

			if (transaction.getTransactionTypeDisplay() != null)
				transactionType = transaction.getTransactionTypeDisplay();
			else
				transactionType = "";

			if (transaction.getTransactionSubTypeDisplay() != null && transaction.getTransactionSubTypeDisplay().trim().length() > 0) {

				if (transactionType.trim().length() > 0)
					transactionType = new StringBuilder().append(transactionType)
							.append(" ")
							.append(transaction.getTransactionSubTypeDisplay())
							.toString();
				else
					transactionType = transaction.getTransactionSubTypeDisplay();
			}
		} else {
			transactionType = transaction.getTransactionAmountAttribute().getDisplayLabel();
		}

		return !TextUtils.isEmpty(transactionType) ? transactionType : "";
	}

	/**
	 * For a matching transaction status, returns the denial reason followed by the
	 * rejection description, without the last separator.
	 */
	private String getStatusReason() {
		if (transaction.gettransStatus() != null && transaction.gettransStatus()
				.equalsIgnoreCase(StringLookup.lookup(-25, ""))) {
			String desc = dialogHelper.resolveActivityText(activity,
					transaction.getDeniedReasonCode(), transaction.getTransactionGroupId());

			if (!TextUtils.isEmpty(desc)) {
				desc = new StringBuilder().append(desc)
						.append(StringLookup.lookup(1763, "")).toString();
			}

			desc = new StringBuilder().append(desc).append(dialogHelper.buildDescription(transaction.getRejectionReason(), transaction.gettranType(),
					transaction.getMerchantType(), transaction.getTransactionGroupId(), activity)).toString();
			if (desc.length() > 0)
				desc = desc.substring(0, desc.lastIndexOf(','));
			return desc;
		}

		return null;
	}

	@Override
	public void setFabVisible(boolean visible) {
		try {
			if (visible)
				directionsButton.show();
			else
				directionsButton.hide();
		} catch (TransactionDetailsFragment$NullPointerException e) {
		}
	}

	@Override
	public void setScrollInterceptDisabled(boolean disallowIntercept) {
		try {
			scrollView.requestDisallowInterceptTouchEvent(disallowIntercept);
		} catch (TransactionDetailsFragment$NullPointerException e) {
		}
	}

	@Override
	public void setStreetViewVisible(boolean isCollapsed) {
		if (!isCollapsed) {
			mapController.setMapViewType(MapController.MapViewType.STREET_VIEW);
			expandIcon.setImageResource(R.drawable.streetview_thumb);
			expandIcon.setVisibility(View.GONE);
		} else
			expandIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onValidated(boolean isValidated) {
		try {
			if (validatedLayout != null)
				validatedLayout.setVisibility(isValidated ? View.VISIBLE : View.GONE);
		} catch (TransactionDetailsFragment$NullPointerException ex) {
		}
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", 5));
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = activity.getCurrentFocus();
		//If no view currently has focus, create a new one, just so we can grab a window token from it
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private String normalizeText(String transaction) {
		return transaction != null && !TextUtils.isEmpty(transaction.trim()) ? new StringBuilder().append(transaction).append(StringLookup.lookup(11, "")).toString() : "";
	}

	public TransactionDetailFragment setTransaction(OndotTransaction transaction) {
		try {
			this.transaction = transaction;
			return this;
		} catch (TransactionDetailsFragment$NullPointerException e) {
			return null;
		}
	}

	private String getSelectedAccounts() {
		AssetsManager pmnger = AssetsManager.getInstance();
		List<Object> selectedAccounts = pmnger.getList(activity, StringDecoder.decode("", 213), StringDecoder.decode("", 22), transaction.getTransactionGroupId());

		String memo;

		try {
			memo = dialogHelper.buildSortedDescription(selectedAccounts, transaction.getalertGeneratedBitmap(), transaction.gettranType(), transaction.getMerchantType(), transaction.getTransactionGroupId(), getContext());

			if (memo.length() > 0 && memo.lastIndexOf(memo) != -1)
				memo = memo.substring(0, memo.lastIndexOf(','));
		} catch (NumberFormatException ex) {
			logger.logMessage(StringDecoder.decode("", 2257), ex.toString());
			return null;
		}
		return memo;
	}

	private void loadTransactionData(boolean reference) {
		transactionController = new TransactionPayloadTask(transaction, this);
		OnDotAsyncTask task = transactionController
				.setMode(StringDecoder.decode("", 189))
				.setReference(StringDecoder.decode("", reference ? -68 : 72));
		task.execute(new Context[]{getContext()});
	}

	@Override
	public void onPayload(JSONObject payload) {
		refreshViewsHidden(false);

		ApiClient.getInstance().requestWithCallback(getActivity(), payload.toString(), new CompletionCallback() {
			@Override
			public void onSuccess(String response, Object rawJson) {
				if (rawJson != null) {
					getTransactionController(TransactionDetailFragment.this)
							.saveReference(TransactionDetailFragment.this.getContext());

					TransactionDetailFragment.this.onValidated(false);
				} else
					applyOtherFlagSafely(TransactionDetailFragment.this, true);
			}

			@Override
			public void onFailure(String errorMessage, String hostCode) {
				try {
					applyOtherFlagSafely(TransactionDetailFragment.this, true);
				} catch (TransactionDetailsFragment$NullPointerException ex) {
				}
			}
		});
	}

	public boolean dismissDetailsPanel() {
		try {
			if (detailsLayout.getVisibility() == View.GONE)
				return true;

			detailsLayout.setVisibility(View.GONE);
			actionsLayout.setVisibility(View.VISIBLE);
			refreshDetailsLayout();
		} catch (TransactionDetailsFragment$NullPointerException initialError) {
		}
		return false;
	}
}
