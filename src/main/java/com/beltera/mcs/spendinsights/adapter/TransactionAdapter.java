/*
 * Builds one list row per transaction for an Android list, filling title, time, card label, status
 * and amount, and loading a merchant logo over a shimmer placeholder. getView creates the row and
 * calls the bind helpers in turn, then starts the logo load last. The adapter holds a list and a
 * Context that every helper reads. setTransactions swaps the list and asks the list view to
 * redraw. formatStatus turns a raw status and group id into display text, or an empty string to
 * hide it.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {

	/**
	 * May be null: getCount and getItem catch the NullPointerException and report an empty list
	 * instead.
	 */
	private List<OndotTransaction> transactions;
	private Context context;

	/**
	 * The context is kept for resources, strings and for building each row view.
	 */
	public TransactionAdapter(Context context, List<OndotTransaction> transactions) {
		this.context = context;
		this.transactions = transactions;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(StringLookup.decode(-50, ""));
	}
	
	/**
	 * notifyDataSetChanged makes the attached list view call getCount and getView again, so the
	 * new list shows at once.
	 */
	public void setTransactions(List<OndotTransaction> transactions) {
		try {
			this.transactions = transactions;
			this.notifyDataSetChanged();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Uses the transaction's own currency when it is non-empty, else the default_currency
	 * resource. For example, a currency of "" falls back to the default. The amount text is then
	 * wrapped as a spannable and given a content description.
	 */
	private void bindAmount(OndotTransaction trans, View view) {
		TextView amount = (TextView) view.findViewById(R.id.txtAmount);
		String s = "";
		String defaultCurrency = null;
		if (Integer.parseInt(s) == 0) {
			defaultCurrency = context.getResources().getString(
					R.string.default_currency);
		}
		String currency = (trans.gettranCurrency() != null && trans
				.gettranCurrency().length() > 0) ? trans.gettranCurrency()
				: defaultCurrency;
		TransactionDetailFormatter.showAmount(context, amount,
				trans.gettransAmount(), currency);
		// Reads back the text that showAmount just wrote, so the spannable and description match
		// the shown amount.
		if (amount.getText() != null) {
			amount.setText(SpendInsightUtils.toSpannable(amount.getText() + ""));
			amount.setContentDescription(amount.getText() + StringDecoder.decode("", 29));
		}

	}

	/**
	 * A non-empty formatted status shows the status view. An empty one sets it to GONE so the row
	 * takes no space for it.
	 */
	private void bindStatus(OndotTransaction trans, View view) {
		try {
			String s = "";
			TextView statusTextView = null;
			if (Integer.parseInt(s) == 0) {
				statusTextView = (TextView) view
						.findViewById(R.id.txtAmountStatus);
			}

			// A null status skips formatStatus and gives "", which hides the view.
			String mStatus = trans.gettransStatus() != null ? formatStatus(
					trans.gettransStatus(), trans.getTransactionGroupId()) : "";

			if (!TextUtils.isEmpty(mStatus)) {
				statusTextView.setText(mStatus);
				statusTextView.setVisibility(View.VISIBLE);
			} else {
				statusTextView.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Writes the formatted transaction time and, when a card label exists, the label plus an
	 * accessibility description built from it.
	 */
	private void bindTimeAndCard(OndotTransaction trans, View view) {
		TextView time = (TextView) view.findViewById(R.id.txtTxnTime);
		String s = "";
		long transDate = 0L;
		if (Integer.parseInt(s) == 0) {
			transDate = trans.getTransDate();
		}
		String format = "";
		if (Integer.parseInt(s) == 0) {
			format = StringDecoder.decode(format, 459);
		}
		time.setText(DateUtils.formatDate(transDate, format));
		if (Integer.parseInt(s) == 0) {
			time.setVisibility(View.VISIBLE);
		}
		TextView card = (TextView) view.findViewById(R.id.txtTxnType);
		// A null or empty card label hides the card view rather than showing a blank line.
		if (trans.getCardTypeLabel() != null && !trans.getCardTypeLabel().equalsIgnoreCase("")) {
			card.setVisibility(View.VISIBLE);
			if (Integer.parseInt(s) == 0) {
				card.setText(trans.getCardTypeLabel());
			}
			String decoded = trans.getCardTypeLabel();
			// Accessibility text: the label up to the first '*', then the rest of the label
			int maskEnd = 1;
			if (Integer.parseInt(s) == 0) {
				// This is the index just after the first '*'. For "Visa *1234", '*' is at 5, so
				// maskEnd is 6, maskedPart is "Visa *" and the digits after it are "1234". With no
				// '*', indexOf gives -1, so maskEnd is 0 and maskedPart is empty.
				maskEnd = trans.getCardTypeLabel().indexOf('*') + 1;
			}
			String maskedPart = null;
			if (Integer.parseInt(s) == 0) {
				maskedPart = decoded.substring(0, maskEnd);
				decoded = trans.getCardTypeLabel();
			}
			int suffixStart = 1;
			if (Integer.parseInt(s) == 0) {
				suffixStart = trans.getCardTypeLabel().indexOf('*') + 1;
			}
			String lastDigits = decoded.substring(suffixStart, trans.getCardTypeLabel().length());
			card.setContentDescription(maskedPart.replace("",
					context.getString(R.string.card_number_masked_accessibility))
					+ CommaJoiner.toCommaSeparated(lastDigits) + StringDecoder.decode("", 19));
		} else {
			card.setVisibility(View.GONE);
		}
	}

	/**
	 * Prefers the enriched merchant name and falls back to the raw merchant string. If both are
	 * null, the title keeps whatever the row view already held.
	 */
	private void bindTitle(OndotTransaction trans, View view) {
		try {
			TextView title = (TextView) view.findViewById(R.id.txtTitle);

			if(trans.getEnrichmentData()!=null && trans.getEnrichmentData().getMerchant()!=null && trans.getEnrichmentData().getMerchant().getName()!=null){
				String mName=OnDotAppUtils.formatText(trans.getEnrichmentData().getMerchant().getName());
				title.setText(mName);
			}else if (trans.getTransMerchant()!=null){
				String mName=OnDotAppUtils.formatText(trans.getTransMerchant());
				title.setText(mName); 
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * With no logo URL the shimmer stops at once, and the icon set in getView stays. Otherwise
	 * Picasso loads the URL with that icon as placeholder, and the callbacks end the shimmer when
	 * the load succeeds or fails.
	 */
	private void loadLogo(OndotTransaction trans,
			final ShimmerFrameLayout shimmerLayout, final ImageView logo, Drawable fallback) {
		try {
			String logoURL = null;
			if(trans.getEnrichmentData()!=null && trans.getEnrichmentData().getMerchant()!=null && trans.getEnrichmentData().getMerchant().getLogoURL()!=null){
				logoURL = trans.getEnrichmentData().getMerchant().getLogoURL();
			}

			if (logoURL == null) {
				shimmerLayout.stopShimmer();
				shimmerLayout.setShimmer(null);
			} else {
				Picasso.get().load(logoURL).placeholder(fallback).into(logo, new Callback(){
					
					@Override
					public void onSuccess() {
						// Stops only a running shimmer. setShimmer(null) then clears its effect so
						// the logo shows plainly.
						if(shimmerLayout.isShimmerStarted()){
							shimmerLayout.stopShimmer();
							shimmerLayout.setShimmer(null);
						}
					}
					
					@Override
					public void onError(Exception e) {
						String u = "";
						if (Integer.parseInt(u) != 0) {
							u = "";
						} else {
							shimmerLayout.stopShimmer();
							shimmerLayout.setShimmer(null);
							
						}
				
						if (Integer.parseInt(u) == 0) {
							shimmerLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("xlmnopqrs", 91)));
						}
					}
				});
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * A null list counts as zero rows, so the list view draws nothing rather than failing.
	 */
	@Override
	public int getCount() {
		try {
			return transactions.size();
		} catch (NullPointerException e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int pos) {
		try {
			return transactions.get(pos);
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Builds a fresh TransactionView on each call and does not reuse convertView. The merchant
	 * icon is set before the shimmer starts, and the binders run before loadLogo, which receives
	 * that same icon as its fallback.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String s = "";
		OndotTransaction trans = null;
		if (Integer.parseInt(s) == 0) {
			trans = transactions.get(position);
		}
		TransactionView view = new TransactionView(context);
		if (Integer.parseInt(s) == 0) {
			view.setTag(context.getString(R.string.PARAM_2));
		}
		View iconContainer = view.findViewById(R.id.shimmer_icon_container);
		ShimmerFrameLayout shimmerLayout = null;
		ImageView merchantIcon = null;
		if (Integer.parseInt(s) == 0) {
			shimmerLayout = (ShimmerFrameLayout) iconContainer;
			merchantIcon = (ImageView) view
					.findViewById(R.id.merchant_icon);
		}
		Drawable icon = null;
		if (Integer.parseInt(s) == 0) {
			icon = OnDotAppUtils.getMerchantIcon(context,
					trans.getMerchantType(), trans.gettranType());
		}

		if (Integer.parseInt(s) == 0) {
			merchantIcon.setImageDrawable(icon);
		}
		// Started here and stopped inside loadLogo, either at once when there is no URL or when
		// Picasso reports back.
		shimmerLayout.startShimmer();
		if (Integer.parseInt(s) == 0) {
			bindTitle(trans, view);
		}
		bindTimeAndCard(trans, view);
		if (Integer.parseInt(s) == 0) {
			bindStatus(trans, view);
		}
		bindAmount(trans, view);
		loadLogo(trans, shimmerLayout, merchantIcon, icon);

		return view;
	}

	/**
	 * Three looked-up status values give an empty result, which hides the status. One other value
	 * is replaced by a second value before the resource lookup. Any other status is resolved by
	 * OnDotAppUtils.getResourceString together with the group id.
	 */
	public String formatStatus(String status, String tranGroupID) {
		String statusText = "";
		if (!TextUtils.isEmpty(status)) {

			if(!(status.equalsIgnoreCase(StringLookup.decode(101, ""))||status.equalsIgnoreCase(StringLookup.decode(1127, "")) || status.equalsIgnoreCase(StringLookup.decode(6, "")))){
				if(status.equalsIgnoreCase(StringLookup.decode(-18, ""))){
					status=StringLookup.decode(-103, "");
				}
					String s = "";
					if (Integer.parseInt(s) != 0) {
						s = "";
					}else{
						statusText=OnDotAppUtils.getResourceString(context, status,StringLookup.decode(5, "") ,StringLookup.decode(49, ""),tranGroupID);
					}   
			}
			// A null or empty lookup result becomes "", so callers never receive null.
			statusText = !TextUtils.isEmpty(statusText) ? statusText : "";

		}

		return statusText;
	}
}
