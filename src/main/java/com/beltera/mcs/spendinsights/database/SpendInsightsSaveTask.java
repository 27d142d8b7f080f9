/*
 * Replaces the stored spend insights with rows built from a fresh response map. The constructor
 * resets the shared InsertionCounter. doInBackground calls storeInsights, which converts the map
 * to a SpendInsightResponse, clears the monthly and merchant-type tables through their content
 * providers, builds ContentValues for the aggregated and per-card monthly insights and their
 * merchant-type children, bulk-inserts them, and then defers to the superclass. onPostExecute
 * hands the result to onSaveComplete, which reports the token to the callback. Two instance
 * counters supply sequential ids, and each monthly id is set on its model before its merchant rows
 * copy it as their parent.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.InsertionCounter;
import com.beltera.mcs.database.operation.BaseOperation;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.spendinsights.database.convertors.InsightsConvertor;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SpendInsightsSaveTask extends BaseOperation {
	/**
	 * Number appended to each monthly id. It starts at 1 and rises after every monthly row, across
	 * both the aggregated and per-card loops, so the numbers never repeat within one task.
	 */
	private int monthlyIdCounter = 1;
	/**
	 * Number appended to each merchant-type id. It rises after every merchant row across all
	 * months and both loops, independently of the monthly counter.
	 */
	private int merchantIdCounter = 1;
	final private Map<String, Object> responseData;
	final private ApiResponseCallback apiConnector;
	final private String token;
	
	@Override
	public void onPostExecute(Object message){
		try{
			// The message is the String returned by storeInsights in doInBackground, so it may be
			// null when storing returned null.
			onSaveComplete((String) message);
		} catch(SpendInsightsListOperation.NullPointerException e) {
			
		} 
	}
	  @Override
	    public Object doInBackground(Object[] contexts) {
	    	try{
	    		// The varargs array is cast to Context[], and only its first element is used by
	    		// replaceInsights.
	    		return storeInsights((Context[]) contexts);  
	    	} catch(SpendInsightsListOperation.NullPointerException e) {
	    		return null;
	    	}
	    	
	    }
	public SpendInsightsSaveTask(String token, Map<String, Object> responseData, ApiResponseCallback apiConnector) {
        this.responseData = responseData;
        this.apiConnector = apiConnector;
        this.token = token;
        // The process-wide InsertionCounter is reset when the task is constructed, before any
        // insert of this task runs.
        InsertionCounter.getInstance().reset();
    }
	  @Override
	    public void onSaveComplete(String message) {	        
	        // The callback receives the token, not the message, and is notified before the
	        // superclass completion logic runs.
	        apiConnector.onResult(token);
	        super.onSaveComplete(message);
	    }
	/**
	 * Converts the response to the model and saves that instead of the raw response
	 */
	@Override  
	public String storeInsights(Context... contexts) {		
		try{
			// replaceInsights must finish its deletes and inserts before the superclass
			// storeInsights runs and produces the returned message.
			replaceInsights(contexts[0], SpendInsightUtils.convertMap(responseData, SpendInsightResponse.class));	
			return super.storeInsights(contexts);
		}catch(SpendInsightsListOperation.NullPointerException e){
			return null;
		}
	}

	/**
	 * Removes current insights stored in the database and replaces them with new insights
	 */
	private void replaceInsights(Context context, SpendInsightResponse responseObject) {
		ContentResolver contentResolver = context.getContentResolver();
		Uri monthlyInsightsUri = MonthlyInsightsProvider.CONTENT_URI;
		// A null selection deletes every monthly row, and this happens before the response is
		// checked.
		contentResolver.delete(monthlyInsightsUri, null, null);
		contentResolver = context.getContentResolver();

		// Both tables are cleared first, so a null or empty response leaves them empty rather than
		// keeping stale rows.
		contentResolver.delete(MerchantInsightsProvider.CONTENT_URI, null, null);

		// Only the first element of the response data list is read. A missing list or null first
		// entry ends the method after the deletes.
		if (responseObject == null || responseObject.getResponseDataList() == null
				|| responseObject.getResponseDataList().isEmpty() || responseObject.getResponseDataList().get(0) == null) {
			return;
		}
		List<ContentValues> monthlyValues = new ArrayList<ContentValues>(), merchantTypeValues = new ArrayList<ContentValues>();
		// Each aggregated monthly insight yields one monthly row plus zero or more merchant rows.
		// monthlyInsightValues must run first because it sets the insightsId that
		// merchantTypeValues copies into each child row.
		if (responseObject.getResponseDataList().get(0).getAggregatedInsights() != null && responseObject.getResponseDataList().get(0).getAggregatedInsights().getMonthlyInsights() != null && !responseObject.getResponseDataList().get(0).getAggregatedInsights().getMonthlyInsights().isEmpty()) {
			for (Object item : responseObject.getResponseDataList().get(0).getAggregatedInsights().getMonthlyInsights()) {
				MonthlyInsight aggregatedMonthlyInsight = (MonthlyInsight) item;
				monthlyValues.add(monthlyInsightValues(context, aggregatedMonthlyInsight, StringDecoder.decode("", 20), null));
				merchantTypeValues.addAll(merchantTypeValues(context, aggregatedMonthlyInsight, StringDecoder.decode("", 5)));
			}
		}

		// Per-card monthly rows also carry the card's reference id, converted with
		// Integer.valueOf; aggregated rows pass null there.
		if (responseObject.getResponseDataList().get(0).getPerCardInsights() != null && !responseObject.getResponseDataList().get(0).getPerCardInsights().isEmpty()) {
			for (PerCardInsight perCardInsight : responseObject.getResponseDataList().get(0).getPerCardInsights()) {
				for (Object item : perCardInsight.getMonthlyInsights()) {
					MonthlyInsight cardMonthlyInsight = (MonthlyInsight) item;
					monthlyValues.add(monthlyInsightValues(context, cardMonthlyInsight, StringDecoder.decode("", 129), Integer.valueOf(perCardInsight.getCardReferenceId())));
					merchantTypeValues.addAll(merchantTypeValues(context, cardMonthlyInsight, StringDecoder.decode("", 2867)));
				}
			}
		}

		// The arrays are sized to the lists so toArray fills them in place. Empty lists give
		// zero-length arrays, and bulkInsert is still called.
		final ContentValues[] monthlyArray = new ContentValues[monthlyValues.size()];
		final ContentValues[] merchantArray = new ContentValues[merchantTypeValues.size()];
		
		contentResolver = context.getContentResolver();
		monthlyInsightsUri = MonthlyInsightsProvider.CONTENT_URI;
		contentResolver.bulkInsert(monthlyInsightsUri, monthlyValues.toArray(monthlyArray));
		contentResolver = context.getContentResolver();
		Uri merchantTypeInsightsUri = MerchantInsightsProvider.CONTENT_URI;
        contentResolver.bulkInsert(merchantTypeInsightsUri, merchantTypeValues.toArray(merchantArray));
    }

	private ContentValues monthlyInsightValues(Context context, MonthlyInsight monthlyInsight, String insightsType,
													 Integer cardReferenceId) {
		// The id uses the counter's value before the increment at the end of this method. The
		// first call yields insightsType + format + 1 and leaves the counter at 2.
		monthlyInsight.setInsightsId(buildMonthlyId(insightsType, context));

		ContentValues monthlyInsightValues = new ContentValues();
		monthlyInsightValues.put(StringDecoder.decode("", 5), monthlyInsight.getInsightsId());
		monthlyInsightValues.put(StringDecoder.decode("", 109), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
		monthlyInsightValues.put(StringDecoder.decode("", 177), monthlyInsight.getYear());
		monthlyInsightValues.put(StringDecoder.decode("", 177), Integer.valueOf(monthlyInsight.getMonthNumber()));
		monthlyInsightValues.put(StringDecoder.decode("", 17), monthlyInsight.getMonth());
		monthlyInsightValues.put(StringDecoder.decode("", 1189), InsightsConvertor.toJson(monthlyInsight.getInsights()));
		monthlyInsightValues.put(StringDecoder.decode("", -11), InsightsConvertor.toJson(monthlyInsight.getPendingTransactionInsights()));
		monthlyInsightValues.put(StringDecoder.decode("", 493), insightsType);
		monthlyInsightValues.put(StringDecoder.decode("", 3), cardReferenceId);
		// Spend is stored negated, so a total of 42.5 becomes -42.5.
		monthlyInsightValues.put(StringDecoder.decode("", 53), Float.valueOf(negatedMonthlySpend(monthlyInsight)));
		monthlyInsightValues.put(StringDecoder.decode("", -74), Integer.valueOf(countMonthlyTransactions(monthlyInsight)));
		// Transaction ids are stored as one comma-separated string, or null when the insight has
		// no insights object.
		monthlyInsightValues.put(StringDecoder.decode("", 21), (monthlyInsight.getInsights() == null) ? null : TextUtils.join(",", monthlyInsight.getInsights().getTransactionIds()));
		// Write time in epoch milliseconds, taken separately for each row.
		monthlyInsightValues.put(StringDecoder.decode("", 693), Long.valueOf((new Date()).getTime()));
        this.monthlyIdCounter = this.monthlyIdCounter + 1;
		return monthlyInsightValues;
	}

	/**
	 * Return the amount as a negative number
	 */
	private float negatedMonthlySpend(MonthlyInsight monthlyInsight) {
		try {
			float result = ((monthlyInsight.getInsights() == null) ? 0 : ((monthlyInsight.getInsights().getTotalSpend())));
	        // The zero check returns plain 0 because -1 * 0f would give -0.0f.
	        return ((0 == result)? 0 : (-1*result));
		}catch (SpendInsightsListOperation.NullPointerException e){
			return 0;
		}
	}

	/**
	 * Return the amount as a negative number
	 */
	private float negatedMerchantSpend(MerchantTypeInsight merchantTypeInsight) {
		try {
			float result = ((merchantTypeInsight.getInsights() == null) ? 0 : merchantTypeInsight.getInsights().getTotalSpend());
		// Same rule as negatedMonthlySpend: 0 stays 0, and 10.0 becomes -10.0.
		return ((0 == result)? 0 : (-1*result));
		} catch (SpendInsightsListOperation.NullPointerException e){
			return 0;
		}
	}

	/**
	 * Accessor method for number of transactions
	 *
	 * @return the number of transactions
	 */
	private int countMonthlyTransactions(MonthlyInsight monthlyInsight) {
		int result=0;
		try {
			// A missing insights object counts as 0 transactions.
			result = ((monthlyInsight.getInsights() == null) ? 0 : (monthlyInsight.getInsights().getNumberOfTransactions()));
		}catch(SpendInsightsListOperation.NullPointerException e){
			
		}
        return result;
        
	}

	/**
	 * Accessor method for number of transactions
	 *
	 * @return the number of transactions
	 */
	private int countMerchantTransactions(MerchantTypeInsight merchantTypeInsight) {
		int result = 0;
		try{
			// Returns 0 when the merchant insight has no insights object, and keeps 0 if the catch
			// fires.
			result = ((merchantTypeInsight.getInsights()==null) ? 0 : (merchantTypeInsight.getInsights().getNumberOfTransactions()));
		}catch(SpendInsightsListOperation.NullPointerException e){
		}
		
		return result;
	}

	/**
	 * Accessor method for list of transaction IDs
	 *
	 * @return list of transaction ID as String
	 */
	private String joinTransactionIds(MerchantTypeInsight merchantTypeInsight) {
		String result = null;
		try{
			// Joins ids with commas, for example [7, 9] gives "7,9". The result is null when there
			// are no insights.
			result = ((merchantTypeInsight.getInsights()==null) ? null : TextUtils.join(",", merchantTypeInsight.getInsights().getTransactionIds()));
		} catch(SpendInsightsListOperation.NullPointerException e) {
		
		}
		return result;
	}

	private List<ContentValues> merchantTypeValues(Context context, MonthlyInsight monthlyInsight,
                                                         String insightsType) {
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        // A null or empty merchant list gives an empty list, so the month adds no merchant rows.
        if ((monthlyInsight.getMerchantTypeInsights() == null) || monthlyInsight.getMerchantTypeInsights().isEmpty()) {
        	return valuesList;
        } else {
        	for (Object item : monthlyInsight.getMerchantTypeInsights()) {
        		MerchantTypeInsight merchantTypeInsight = (MerchantTypeInsight) item;
        		// The id is built from the current merchant counter before it is incremented at
        		// the end of this iteration.
        		merchantTypeInsight.setInsightsId(buildMerchantId(insightsType, context));

        		ContentValues merchantTypeInsightValues = new ContentValues();
        		merchantTypeInsightValues.put(StringDecoder.decode("", 83), merchantTypeInsight.getInsightsId());
        		// Parent link to the monthly row. It is valid only because monthlyInsightValues
        		// already set this month's insightsId.
        		merchantTypeInsightValues.put(StringDecoder.decode("", 61), monthlyInsight.getInsightsId());
        		merchantTypeInsightValues.put(StringDecoder.decode("", 11), merchantTypeInsight.getTypeCode());
        		merchantTypeInsightValues.put(StringDecoder.decode("", -36), Float.valueOf(negatedMerchantSpend(merchantTypeInsight)));
        		merchantTypeInsightValues.put(StringDecoder.decode("", 1581), Integer.valueOf(countMerchantTransactions(merchantTypeInsight)));
        		merchantTypeInsightValues.put(StringDecoder.decode("", -108), joinTransactionIds(merchantTypeInsight));
        		merchantTypeInsightValues.put(StringDecoder.decode("", 529), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        		merchantTypeInsightValues.put(StringDecoder.decode("", -61), InsightsConvertor.toJson(merchantTypeInsight.getInsights()));
        		merchantTypeInsightValues.put(StringDecoder.decode("", 1173), Long.valueOf((new Date()).getTime()));
        		valuesList.add(merchantTypeInsightValues);
        		merchantIdCounter = merchantIdCounter + 1;
        	}
        	return valuesList;
        }
    }

	private String buildMonthlyId(String insightType, Context context){
		StringBuilder builder = new StringBuilder();
		builder.append(insightType);
		// The id is the insight type, then the resource format string, then the counter.
		builder.append(context.getString(R.string.monthly_id_format));
		builder.append(monthlyIdCounter);
		return builder.toString();
	}
   private String buildMerchantId(String insightType, Context context){
	   try{
		StringBuilder builder = new StringBuilder();
		builder.append(insightType);
		// Same layout as buildMonthlyId but with the merchant format string and counter.
		builder.append(context.getString(R.string.merchant_id_format));
		builder.append(merchantIdCounter);
		return builder.toString();
	   }catch (SpendInsightsListOperation.NullPointerException e){
		   return null;
	   }
	}
}
