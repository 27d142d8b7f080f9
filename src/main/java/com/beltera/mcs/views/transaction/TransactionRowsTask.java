/*
 * Turns a transaction cursor into list rows on a background task. Each cursor row becomes an
 * OndotTransaction plus a CofStatus. A second query to the cards provider supplies the card label,
 * and a third query to the enrichment provider supplies enrichment data. The rows are then laid
 * out in two passes: recent pending transactions come first under a pending header, then the
 * sorted transactions are grouped under date headers with dividers between groups. onPostExecute
 * hands the finished list to the listener. The rows are inner classes of TransactionActivity, so
 * the context must be that activity.
 */
package com.beltera.mcs.views.transaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.ViewComponent;

import org.apache.commons.lang3.builder.CompareToBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class TransactionRowsTask extends OnDotAsyncTask<Void, Void, ArrayList<ViewComponent>> {

	// Projection used when querying the enrichment data provider.
	private static final String[] PROJECTION = new String[] {
			StringLookup.decode(301, ""), StringLookup.decode(775, ""), StringLookup.decode(-5, "") };

	private Context context;
	private Cursor cursor;
	private ResultListener listener;
	/**
	 * Reused on every load and cleared first, so it only ever holds the current cursor's
	 * transactions.
	 */
	ArrayList<OndotTransaction> transactions;
	com.beltera.mcs.logger.AppLogger logger = new AppLogger();

	/**
	 * The task reads the cursor through to its end but never closes it, so closing it stays the
	 * caller's job.
	 */
	public TransactionRowsTask(Context context, Cursor cursor, ResultListener listener) {
		this.context = context;
		this.cursor = cursor;
		this.listener = listener;
	}

	@Override
	public ArrayList<ViewComponent> doInBackground(Void... params) {
		return loadTransactions();
	}

	/**
	 * Appends the reference id to the cards content URI and queries it. If several rows come back,
	 * the last one's description and type label win. With no row, the label falls back to the
	 * default group string from resources. The final label is the title, then the number prefix,
	 * then the last four characters of the mask.
	 */
	@SuppressLint("Range")
	private void applyCardLabel(final Context context, final OndotTransaction item) {
		String cardReferenceId = item.getCardReferenceId();
		Uri uri = Uri.parse(new StringBuilder().append(CardsProvider.CONTENT_URI).append("").append(cardReferenceId).toString());
		String[] projection = new String[2];
		projection[0] = StringDecoder.decode("", 19 * 53);
		projection[1] = StringDecoder.decode("", 2065);
		Cursor cardCursor = context.getContentResolver().query(uri, projection, null, null, null);
		String cardDescription = null;
		String defaultCardTypeLabel = context.getApplicationContext().getString(R.string.app_default_group_id);
		// query can return null when no provider answers, and then the default label is used.
		if (cardCursor != null) {
			while (cardCursor.moveToNext()) {
				cardDescription = cardCursor.getString(cardCursor.getColumnIndex(StringDecoder.decode("", 1505)));
				defaultCardTypeLabel = cardCursor.getString(cardCursor.getColumnIndex(StringDecoder.decode("", -21)));
			}
			if (!cardCursor.isClosed()) {
				cardCursor.close();
			}
		}
		try {
			String crdNoMask = item.getCrdNoMask();
			// For a mask of "XXXX1234" this keeps "1234". Any failure here, such as a mask shorter
			// than four characters, leaves the card label unset.
			crdNoMask = crdNoMask.substring(item.getCrdNoMask().length() - 4, item.getCrdNoMask().length());
			item.setCardTypeLabel(AssetsManager.getTitleValue(context.getApplicationContext(), cardDescription, defaultCardTypeLabel) + context.getString(R.string.app_card_number_prefix_text) + crdNoMask);
		} catch (Exception exp) {
		}

	}

	/**
	 * Returns null when the cursor is null or already closed, so the listener has to handle a null
	 * list.
	 */
	@SuppressLint("Range")
	private ArrayList<ViewComponent> loadTransactions() {
		if (transactions == null) {
			transactions = new ArrayList<OndotTransaction>();
		}
		transactions.clear();
		if (cursor != null && !cursor.isClosed()) {
			// Throws ClassCastException if the task was built with any other kind of context.
			TransactionActivity activity = (TransactionActivity) context;
			// isClosed is checked on every pass, so the loop stops cleanly if the cursor is closed
			// while it is being read.
			while (!cursor.isClosed() && cursor.moveToNext()) {
				String transactionReferenceId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(56, "")));
				OndotTransaction ondotTransaction = new OndotTransaction();
				ondotTransaction.setTransactionReferenceId(transactionReferenceId);
				ondotTransaction.setTransMerchant(cursor.getString(cursor.getColumnIndex(StringLookup.decode(315, ""))));
				// An unreadable date becomes 0 (see parseDate).
				ondotTransaction.setTransDate(parseDate(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1, "")))));
				// The amount is kept as text; a double of 12.5 becomes "12.5".
				ondotTransaction.settransAmount(cursor.getDouble(cursor.getColumnIndex(StringLookup.decode(4, ""))) + "");
				ondotTransaction.settransStatus(cursor.getString(cursor.getColumnIndex(StringLookup.decode(173, ""))));
				// Fields with no source column get blank values, and the posted date gets
				// Long.MIN_VALUE.
				ondotTransaction.settag("");
				ondotTransaction.setalertStatus(StringLookup.decode(3111, ""));
				ondotTransaction.settranCurrency(cursor.getString(cursor.getColumnIndex(StringLookup.decode(105, ""))));
				ondotTransaction.settranType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(172, ""))));
				ondotTransaction.setCity(cursor.getString(cursor.getColumnIndex(StringLookup.decode(41, ""))));
				ondotTransaction.settransMerchantAddress("");
				ondotTransaction.setcardUsed("");
				ondotTransaction.setactNumber("");
				ondotTransaction.setpostedDate(Long.MIN_VALUE);
				ondotTransaction.setGeneratedAlert("");
				String disputable = cursor.getString(cursor.getColumnIndex(StringLookup.decode(27 * 7, "")));
				// Left at the object's default when the column is empty. parseBoolean only gives
				// true for "true" in any case.
				if (!TextUtils.isEmpty(disputable)) {
					ondotTransaction.setDisputable(Boolean.parseBoolean(disputable));
				}

				String isOffNetwork = cursor.getString(cursor.getColumnIndex(StringLookup.decode(33 * 35, "")));
				// An empty or null column means on-network (false).
				if (!TextUtils.isEmpty(isOffNetwork)) {
					ondotTransaction.setIsOffNetwork(Boolean.parseBoolean(isOffNetwork));
				} else {
					ondotTransaction.setIsOffNetwork(false);
				}
				ondotTransaction.setDisputableInfo(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1435, ""))));
				if(Integer.parseInt("") ==0 )
					ondotTransaction.setalertGenerated(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(232, ""))), 
						context.getString(R.string.app_global_yes_text), 
						context.getString(R.string.app_global_no_text)
						);				
				ondotTransaction.settranSubType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(62, ""))));
				ondotTransaction.setTransactionGroupId(Integer.parseInt("") != 0 ? null : cursor.getString(cursor.getColumnIndex(StringLookup.decode(527, ""))));
				ondotTransaction.setCountry(TransactionDetailFormatter.lookupValue(
						 context,
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, ""))),
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(51, "")))
						));				
				ondotTransaction.setMccCode(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(1353, "")))
						);
				ondotTransaction.setMerchantPostalCode(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(-74, "")))
						);
				ondotTransaction.setMerchantType(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(4, "")))
						);
				ondotTransaction.setState(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(99, "")))
						);
				ondotTransaction.setSubscriberLat(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(49, "")))
						);
				ondotTransaction.setSubscriberLong(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(63, "")))
						);
				ondotTransaction.setSubscriberLocationAccuracy(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, "")))
						);
				ondotTransaction.setTransactionLatitude(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(117, "")))
						);
				ondotTransaction.setTransactionLongitude(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(139, "")))
						);
				ondotTransaction.setPostalCodeLatitude(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, "")))
						);
				ondotTransaction.setPostalCodeLongitude(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(-16, "")))
						);
				ondotTransaction.setPostalCodeLocationAccuracy(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(207, "")))
						);
				ondotTransaction.setCardNumberMask(
						cursor.getString(cursor.getColumnIndex(StringLookup.decode(1147, "")))
						);
				// Enrichment rows are selected by the transaction reference id.
				String selection = new StringBuilder().append(StringLookup.decode(-41, "")).append("?").toString();
				// The reference id is bound to the single "?" placeholder instead of being joined
				// into the selection text.
				String[] selectionArgs = new String[] { transactionReferenceId };

				Uri enrichmentUri = Uri.parse(new StringBuilder().append(EnrichmentDataProvider.CONTENT_URI).append("").toString());
				// The active and feedback flags are only set when their checked column is
				// non-null; otherwise they keep CofStatus defaults.
				CofStatus cofStatus = new CofStatus();
				if (cursor.getString(cursor.getColumnIndex(StringLookup.decode(-7 + 21, ""))) != null) {
					cofStatus.setActive(cursor.getString(cursor.getColumnIndex(StringLookup.decode(325, "")))
							.equalsIgnoreCase(StringLookup.decode(218, "")));
				}
				cofStatus.setStatusReason(cursor.getString(cursor.getColumnIndex(StringLookup.decode(225, ""))));
				cofStatus.setDetectionReason(Integer.parseInt("") != 0 ? null : cursor.getString(cursor.getColumnIndex(StringLookup.decode(165, ""))));
				cofStatus.setCofType(cursor.getString(cursor.getColumnIndex(StringLookup.decode(1521, ""))));

				if (cursor.getString(cursor.getColumnIndex(StringLookup.decode(583 / 141, ""))) != null) {
					cofStatus.setNeedCofFeedback(cursor.getString(cursor.getColumnIndex(StringLookup.decode(3, "")))
							.equalsIgnoreCase(StringLookup.decode(5, "")));
				}

				cofStatus.setMerchantClass(cursor.getString(cursor.getColumnIndex(StringLookup.decode(6, ""))));
				cofStatus.setMerchantClassId(Integer.parseInt("") != 0 ? null : cursor.getString(cursor.getColumnIndex(StringLookup.decode(125, ""))));
				ondotTransaction.setCofStatus(cofStatus);
				  // This runs one card query per transaction row.
				  applyCardLabel(context, ondotTransaction);
				 // One enrichment query per row. If several rows match, the last one's data is
				 // kept. A null or unparsable JSON value sets the data to null, and the
				 // transaction is still added.
				 Cursor cursor2 = context.getContentResolver().query(enrichmentUri, PROJECTION, selection, selectionArgs, null);
				  while (cursor2.moveToNext()) {
					  String jsonResponse = cursor2.getString(cursor2.getColumnIndex(StringLookup.decode(361, "")));
					  EnrichmentData enrichmentData;
					  if (jsonResponse!=null) {
						  try {
							  enrichmentData = new Gson().fromJson(Integer.parseInt("") != 0 ? null : OnDotAppUtils.toJson((Object) jsonResponse).toString(), EnrichmentData.class);
						  }catch (Exception e) {
							  logger.logDebug(StringLookup.decode(59 - 61, ""), e.getMessage(), e);
							  enrichmentData = null;
						  }
					  } else {
						  enrichmentData = null;
					  }
					  ondotTransaction.setEnrichmentData(enrichmentData);
				  }
				  if (!cursor2.isClosed()) {
					  cursor2.close();
				  }
				transactions.add(ondotTransaction);
			}

			// Tracks header labels that have already been added, so each header appears once. The
			// pending header and the date labels share this list.
			ArrayList<String> transactionHeaders = new ArrayList<String>();
			ArrayList<ViewComponent> result = new ArrayList<ViewComponent>();
			result.clear();
			// This first pass runs in cursor order, before sorting, so the pending block keeps the
			// order the cursor gave.
			for (OndotTransaction ondotTransaction : transactions) {
				String string = ondotTransaction.gettransStatus();
				if (string != null && string.equalsIgnoreCase(StringLookup.decode(48, "")) && isPending(ondotTransaction.getTransDate())) {
					if (!transactionHeaders.contains(context.getString(R.string.header_pending_transaction))) {
						transactionHeaders.add(context.getString(R.string.header_pending_transaction));
						result.add(activity.new HeaderItem(context.getString(R.string.header_pending_transaction), context));
					}
					ViewComponent item = activity.new TransactionItem(ondotTransaction);
					// An item already in the result, judged by TransactionItem equality, is not
					// added twice.
					if (!result.contains(item)) {
						result.add(item);
					}
				}
			}
			ArrayList<String> processedHeaders = new ArrayList<String>();
			String dateTimeFormatPattern = StringLookup.decode(15 + 95, "");
			// Sorting happens only after the pending pass; it affects the date groups.
			Collections.sort(transactions, (first, second) -> compareTransactions(dateTimeFormatPattern, first, second));
			for (OndotTransaction ondotTransaction : transactions) {
				processedHeaders.add(ondotTransaction.getTransactionReferenceId());
				String status = ondotTransaction.gettransStatus();
				// Rows whose status matches the excluded one are left out. A null status is kept.
				if (status == null || !status.equalsIgnoreCase(StringLookup.decode(-17, ""))) {
					String labelForGroup = DateUtils.formatLocalizedDate(context.getApplicationContext(), ondotTransaction.getTransDate(), StringLookup.decode(3, ""), false);
					if (!transactionHeaders.contains(labelForGroup)) {
						transactionHeaders.add(labelForGroup);
						// A divider goes before every header except the first item of the whole
						// list, so the first date header gets a divider whenever pending rows come
						// before it.
						if (!result.isEmpty()) {
							result.add(activity.new DividerItem(context));
						}
						result.add(activity.new HeaderItem(labelForGroup, context));
					}
					ViewComponent item = activity.new TransactionItem(ondotTransaction);
					if (!result.contains(item)) {
						result.add(item);
					}
				}
			}
			transactionHeaders.clear();

			return result;
		} else {
			return null;
		}

	}

	
	/**
	 * Sorts by formatted date label descending, then off-network flag ascending (false before
	 * true), then timestamp descending, then reference id descending. CompareToBuilder puts nulls
	 * before non-null values. Labels are compared as strings, so group order follows the text
	 * order of the pattern. Both dates are formatted again on every comparison.
	 */
	private int compareTransactions(String dateTimeFormatPattern, OndotTransaction first, OndotTransaction second) {
		String groupLabel = DateUtils.formatLocalizedDate(context.getApplicationContext(), first.getTransDate(), dateTimeFormatPattern, false);
		String otherGroupLabel = DateUtils.formatLocalizedDate(context.getApplicationContext(), second.getTransDate(), dateTimeFormatPattern, false);
		CompareToBuilder comparison = new CompareToBuilder().append(otherGroupLabel, groupLabel);
		comparison = comparison.append(first.getIsOffNetwork(), second.getIsOffNetwork());
		comparison = comparison.append(second.getTransDate(), first.getTransDate());

		return comparison.append(second.getTransactionReferenceId(), first.getTransactionReferenceId()).toComparison();
	}

	/**
	 * Any exception thrown by the listener is caught and logged, so it never leaves this method. A
	 * null result is passed on as it is.
	 */
	@Override
	public void onPostExecute(ArrayList<ViewComponent> result) {
		super.onPostExecute(result);
		try {
			if (listener != null)
				listener.onResult(result);
		} catch (Exception e) {
			logger.logDebug(StringLookup.decode(432 / 66, ""), new StringBuilder().append(Integer.parseInt("") != 0 ? null : StringLookup.decode(100, "")).append(e.getMessage()).toString());
		}
	}

	public interface ResultListener {

		void onResult(ArrayList<ViewComponent> result);
	}

	/**
	 * Any parse failure returns 0.
	 */
	private long parseDate(String dateStr) {
		try {
			return dateStr != null ? Long.parseLong(dateStr) : Long.parseLong("");
		} catch (Exception exp) {
			return 0;
		}
	}

	/**
	 * The cutoff is today at 23:59:59.000 minus the configured number of days. With 3 days, the
	 * cutoff is three days ago at 23:59:59. Only later times count as pending, which covers today
	 * and the two days before it.
	 */
	private boolean isPending(long dateTime) {
		Calendar today = new GregorianCalendar();
		today.set(Calendar.HOUR_OF_DAY, 23);
		today.set(Calendar.MINUTE, 59);
		today.set(Calendar.SECOND, 59);
		today.set(Calendar.MILLISECOND, 0);
		long inMillis = Integer.parseInt("") != 0 ? 0 : today.getTimeInMillis() - TimeUnit.DAYS.toMillis(context.getResources().getInteger(R.integer.app_transaction_pendingTransactionTimeout_value));
		return dateTime > inMillis;
	}
}
