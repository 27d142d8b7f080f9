/*
 * Runs a cursor read off the main thread, turns the rows into a list of model objects and hands
 * that list to a completion listener. doInBackground dispatches on the query type through
 * queryByType to either the transaction reader or the spend-activity reader. Each reader drains
 * the cursor and stores its list in the result field. onPostExecute reports that stored field, not
 * the background return value, along with the query type, request id and filter key. It then
 * removes this task from the caller's shared list of active tasks.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.spendinsights.interfaces.QueryCompletionListener;
import com.beltera.mcs.spendinsights.utils.StringConstants;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads transactions or spend activities from the given cursor in the background
 * and reports the result to the listener.
 **/
public class TransactionQueryTask extends OnDotAsyncTask<Context, Integer, Object> {

	private final QueryCompletionListener listener;
	private final int queryType;
	/**
	 * Written by the readers on the background thread and read in onPostExecute; it stays null
	 * when no reader runs or the cursor is null or closed.
	 */
	private  Object result = null;
	/**
	 * Of the two readers, only the spend-activity reader closes this cursor after draining it.
	 */
	private final Cursor cursor;
	private final int requestId;
	private final String filterKey;
	/**
	 * Held by reference, so the caller sees the list change when the task removes itself after
	 * reporting.
	 */
	private List<TransactionQueryTask> activeTasks;

	/**
	 * Types 101, 102, 104 and 105 go to the transaction reader, and 103 goes to the spend reader.
	 * Any other type returns null. params[0] supplies the Context, so an empty array throws; that
	 * exception and any reader exception are logged, and null is returned.
	 */
	public Object queryByType(Context... params) {
		try {
			if (queryType == 101
					|| queryType == 104
					|| queryType == 105
					|| queryType == 102) {
				return readTransactions(params[0], queryType, cursor);
			} else if (queryType == 103) {
				return readSpendActivities(params[0], queryType, cursor);
			}
		}
		catch(Exception e){
			AppLogger appLogger = new AppLogger();
			appLogger.logDebug(StringDecoder.lookup(4, ""), e.getMessage());

		}
		return null;
	}

	/**
	 * Builds a list only when the cursor is open and the type is 103. isClosed is checked again
	 * before each row, so a cursor closed elsewhere ends the loop early instead of failing on
	 * moveToNext.
	 */
	private Object readSpendActivities(Context context, int queryType,
			Cursor cursor) {
		try {
			if (cursor != null
					&& !cursor.isClosed()
					&& queryType == 103) {
				List<Object> activitiesList = new ArrayList<Object>();
				while (!cursor.isClosed() && cursor.moveToNext()) {
					activitiesList.add(MySpendActivity.fromCursor(cursor, context));
				}
				if (!cursor.isClosed())
					cursor.close();
				result = activitiesList;
				return activitiesList;
			}

		}
		catch(MySpendTransactionOperation.ArrayOutOfBoundsException e){}
		return null;
	}

	/**
	 * Returns 0 for null or non-numeric text. For example, "1700" gives 1700 and "abc" gives 0. A
	 * null value is passed to a parse that throws NumberFormatException, which the catch maps to
	 * 0.
	 */
	private long parseLongSafe(String value) {

		long readLong;
		try {
			if (value != null)
				readLong = Long.parseLong(value);
			else
				readLong = Long.parseLong("");
		}
		catch(MySpendTransactionOperation.ArrayOutOfBoundsException | NumberFormatException e){
			readLong = 0;
		}
		return readLong;

	}

	public TransactionQueryTask(int queryType, QueryCompletionListener queryCompletionListener,
			Cursor cursor, int requestId, String filterKey, List<TransactionQueryTask> queryTasks) {

		this.listener = queryCompletionListener;
		this.queryType = queryType;
		this.cursor = cursor;
		this.requestId = requestId;
		this.filterKey = filterKey;
		this.activeTasks = queryTasks;

	}

	/**
	 * Builds a transaction, with its card-on-file status and enrichment data,
	 * for every row of the cursor.
	 */
	private Object readTransactions(Context context, int queryType, Cursor cursor) {

		// The list is created before the cursor check, but when the cursor is null or closed the
		// method still returns null and leaves result untouched.
		List<OndotTransaction> transactionsList = new ArrayList<OndotTransaction>();

		if (cursor != null && !cursor.isClosed()) {

			while (!cursor.isClosed() && cursor.moveToNext()) {

				OndotTransaction ondotTransaction = null;

				// The reference id is read first because it also keys the enrichment lookup
				// further down.
				int columnIndex = cursor
						.getColumnIndex(StringDecoder.lookup(407, ""));
				String tRefId = cursor.getString(columnIndex);

				String mTransactionId = cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(140,
								"")));
				ondotTransaction = new OndotTransaction();
				ondotTransaction.setTransactionReferenceId(tRefId);
				ondotTransaction.setTransMerchant(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(3, ""))));
				ondotTransaction
						.setTransDate(parseLongSafe(cursor.getString(cursor
								.getColumnIndex(StringDecoder.lookup(5, "")))));
				// The amount is read as a double and turned into text by string concatenation, so
				// 12.5 becomes "12.5".
				ondotTransaction.settransAmount(cursor.getDouble(cursor
						.getColumnIndex(StringDecoder.lookup(171, ""))) + "");
				ondotTransaction.settransStatus(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(6, ""))));
				ondotTransaction.settag("");
				ondotTransaction.setalertStatus(StringDecoder.lookup(11,
						""));
				ondotTransaction.settranCurrency(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(43,
								""))));
				ondotTransaction.settranType(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(18, ""))));
				ondotTransaction.setCity(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(1365, ""))));
				ondotTransaction.settransMerchantAddress("");
				ondotTransaction
						.setcardUsed("");
				ondotTransaction
						.setactNumber("");

				ondotTransaction.setpostedDate(Long.MIN_VALUE);

				ondotTransaction.setGeneratedAlert("");

				CofStatus status = new CofStatus();

				// The active and feedback flags are set only when the checked column is non-null;
				// otherwise CofStatus keeps its own defaults. Both comparisons ignore case.
				if ((cursor.getString(cursor.getColumnIndex(StringDecoder
						.lookup(3, "")))) != null) {
					status.setActive(cursor.getString(cursor
							.getColumnIndex(StringDecoder.lookup(72, "")))
							.equalsIgnoreCase(StringDecoder.lookup(1121,
									"")));
				}
				if ((cursor.getString(cursor.getColumnIndex(StringDecoder
						.lookup(110, "")))) != null) {
					status.setNeedCofFeedback(cursor.getString(
							cursor.getColumnIndex(StringDecoder.lookup(3,
									"")))
							.equalsIgnoreCase(StringDecoder.lookup(549,
									"")));
				}
				status.setStatusReason(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(3, ""))));
				status.setDetectionReason(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(225, ""))));
				status.setCofType(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(26, ""))));
				status.setMerchantClassId(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(75, ""))));
				status.setMerchantClass(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(162, ""))));
				ondotTransaction.setCofStatus(status);
				ondotTransaction.setTransactionId(mTransactionId);
				ondotTransaction.setCardReferenceId(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(-7, ""))));
				ondotTransaction.setCardNumberMask(cursor.getString(cursor
						.getColumnIndex(StringDecoder.lookup(3, ""))));
				// The raw column value is passed together with the localized yes and no texts, so
				// the setter can map the value to a display string.
				ondotTransaction.setalertGenerated(
						cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(3465,"")))
						,context.getString(R.string.app_global_yes_text)
								,context.getString(R.string.app_global_no_text));
				ondotTransaction.settranSubType(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(91,""))));
				ondotTransaction.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(-20, ""))));
				ondotTransaction.setMerchantPostalCode(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(-22, ""))));
				ondotTransaction.setMerchantType(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(68, ""))));

				ondotTransaction.setState(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(4,""))));
				ondotTransaction.setCountryCode(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(3, ""))));

				// The country name is derived from the country code and group id set just above,
				// so those two setters must run before this call.
				String transCountry = TransactionDetailFormatter.lookupValue(context,ondotTransaction.getCountryCode(),
						ondotTransaction.getTransactionGroupId());
				ondotTransaction.setCountry(transCountry);

				ondotTransaction.setSubscriberLat(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(87, ""))));
				ondotTransaction.setSubscriberLong(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(165, ""))));
				ondotTransaction.setSubscriberLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(529, ""))));
				ondotTransaction.setTransactionLatitude(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(43, ""))));
				ondotTransaction.setTransactionLongitude(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(-25, ""))));
				ondotTransaction.setPostalCodeLatitude(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(38, ""))));
				ondotTransaction.setPostalCodeLongitude(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(193, ""))));
				ondotTransaction.setPostalCodeLocationAccuracy(cursor.getString(cursor.getColumnIndex(StringDecoder.lookup(67, ""))));

				// Enrichment data is looked up by the transaction reference id
				String content = StringDecoder.lookup(34, "") + tRefId;
				// Each transaction triggers its own query to the enrichment provider, with a
				// selection built by appending the reference id to a fixed prefix.
				Cursor crs = context.getContentResolver().query(
						Uri.parse(EnrichmentDataProvider.BASE_URI + ""),
						StringConstants.getShortTable(), content, null, null);

				// Each enrichment row replaces the previous one on the transaction, so with
				// several rows the last one is kept.
				while (crs != null && crs.moveToNext()) {
					String enrichmentData = crs.getString(crs
							.getColumnIndex(StringDecoder.lookup(2703, "")));
					CharSequence cs = null;
					EnrichmentData enrichData;
					try {
						// The stored text passes through OnDotAppUtils.encode before Gson parses
						// it into EnrichmentData. A failure in either step is logged and leaves
						// the enrichment null for that row.
						cs = OnDotAppUtils.encode((Object) enrichmentData);
						enrichData = new Gson().fromJson(cs.toString(), EnrichmentData.class);
					}
					catch(Exception e){
						AppLogger appLogger = new AppLogger();
						appLogger.logDebug(StringDecoder.lookup(100, ""), e.getMessage());
						enrichData = null;
					}
					ondotTransaction.setEnrichmentData(enrichData);

				}

				// The enrichment cursor is closed after each transaction, so the per-row queries
				// do not leave cursors open.
				if (crs != null && !crs.isClosed())
					crs.close();

				transactionsList.add(ondotTransaction);

			}

			// For 101, 104 and 105 the list is returned. For 102 it is only stored in result and
			// null is returned, yet the listener still receives the list because onPostExecute
			// reports the field.
			if (queryType == 104
					|| queryType == 101
					|| queryType == 105) {
				result = transactionsList;
				return transactionsList;
			}
			result = transactionsList;
		}

		return null;

	}

	/**
	 * The exception is thrown by queryByType only if it escapes that method's own catch, which
	 * logs and returns null.
	 */
	@Override
	public Object doInBackground(Context... params) {
		try {
			return queryByType(params);
		}
		catch(MySpendTransactionOperation.ArrayOutOfBoundsException e){}
		return null;
	}

	/**
	 * The listener is called first, then the superclass hook with the background return value, and
	 * finally the task leaves the active list. An exception from the listener would skip the
	 * removal.
	 */
	@Override
	public void onPostExecute(Object result) {
		try {
			listener.onQueryComplete(queryType, this.result, requestId, filterKey);
			super.onPostExecute(result);
			activeTasks.remove(this);
		}
		catch(MySpendTransactionOperation.ArrayOutOfBoundsException e){}
	}
}
