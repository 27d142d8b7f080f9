/*
 * Turns a parsed web-service response held in responseDictionary into rows of a content provider,
 * then returns whatever the base class's execute produces. The constructor stores the request URI,
 * response map and callback; doInBackground forwards its parameters to execute, which runs
 * syncTransactions on the first Context before calling super.execute. syncTransactions either
 * sends an app-scoped broadcast and stops, or builds one ContentValues row per non-empty response
 * entry. It then compares the stored row count for the current subscriber with the received count,
 * may delete through a URI built from an entry value, and bulk-inserts the new rows.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.FraudTransactionsProvider;
import com.beltera.mcs.model.MCSUserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FraudTransactionListOperation extends BaseOperation {
	@Override
	public String execute(Context... params) {

        try {
            // params must hold at least one Context, and the sync finishes before the base execute
            // runs.
            this.syncTransactions(params[0]);
            return super.execute(params);
        } catch(FraudTransactionListOperation$Exception e) {
            return null;
        }
	}
    
    private void syncTransactions(Context context) {
        // Stores the entries of the response in the local fraud transactions provider
        if(this.responseDictionary != null) {
            // -1 is the value when the key is absent, so only an explicit state of 2 takes the
            // broadcast path.
            int webServiceState = -1;
            if(this.responseDictionary.containsKey(StringDecoder.decode(6, ""))) {
                // The state is read from a nested map, turned into a string and parsed, so a
                // non-numeric value makes parseInt throw NumberFormatException.
                webServiceState = Integer.parseInt(((Map<Object, Object>)this.responseDictionary.get(StringDecoder.decode(-13, ""))).get(StringDecoder.decode(207, "")).toString());
            }
            if(webServiceState == 2) {
                // Notify the app's own receivers instead of syncing
                Intent i = new Intent(StringDecoder.decode(6, ""));
                // setPackage limits delivery to this app, and the permission passed next is the
                // package name plus a suffix, so a receiver must also hold that permission to get
                // the intent.
                i.setPackage(context.getPackageName());
                context.sendBroadcast(i, context.getPackageName() + StringDecoder.decode(4, ""));
                return;
            }
            // A missing list skips the rest of the sync, so no delete and no insert happen.
            List<Map<Object, Object>> transactionList = (List<Map<Object, Object>>)this.responseDictionary.get(StringDecoder.decode(-16, ""));
            if(transactionList != null) {
                List<ContentValues> transactionValuesList = new ArrayList<ContentValues>();
                // Each entry that has the key overwrites this value, so only the last such entry's
                // value reaches the delete below.
                String redirectionUri = null;
                for (Map<Object, Object> iRouteEntry : transactionList) { 
                    if (iRouteEntry != null) {
                    	Map<Object, Object> iRoute = (Map<Object, Object>)iRouteEntry; 
                    	// Entries with no keys add no row, so they do not count toward the size
                    	// compared with the stored rows.
                    	if(iRoute != null && iRoute.entrySet().iterator().hasNext()) {
                    	    ContentValues iRouteValues = new ContentValues(); 
                        	// Every row carries the subscriber credentials, and the same value is
                        	// the selection argument of the query below.
                        	iRouteValues.put(StringDecoder.decode(-38, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                        	// iRoute direct properties -> routeValues
                        	if(iRoute.get(StringDecoder.decode(31, "")) != null) {
                        		iRouteValues.put(StringDecoder.decode(4, ""), iRoute.get(StringDecoder.decode(4, "")).toString());
                        		redirectionUri = iRoute.get(StringDecoder.decode(-34, "")).toString();
                        	}
    
                        	if(iRoute.containsKey(StringDecoder.decode(-23, ""))) {
                        	    if(iRoute.get(StringDecoder.decode(-93, "")) != null) {
                        	        iRouteValues.put(StringDecoder.decode(6, ""), iRoute.get(StringDecoder.decode(1681, "")).toString());
                        	    }
                        	}
    
                        	// ContentValues.put replaces an earlier value under the same key, so
                        	// when two branches write one column, the later branch wins.
                        	if(iRoute.get(StringDecoder.decode(4, "")) != null) {
                        	    iRouteValues.put(StringDecoder.decode(6, ""), iRoute.get(StringDecoder.decode(1121, "")).toString());
                        	}
    
                        	if(iRoute.get(StringDecoder.decode(697, "")) != null) {
                        	    iRouteValues.put(StringDecoder.decode(103, ""), iRoute.get(StringDecoder.decode(26, "")).toString());
                        	}
    
                        	if(iRoute.get(StringDecoder.decode(1363, "")) != null) {
                        	    iRouteValues.put(StringDecoder.decode(1537, ""), iRoute.get(StringDecoder.decode(217, "")).toString());
                        	}
    
                        	// ContentValues cannot hold a list, so the nested list is wrapped in a
                        	// one-key map and stored as a Gson JSON string; a value that is not an
                        	// ArrayList throws ClassCastException here.
                        	if(iRoute.get(StringDecoder.decode(4, "")) != null) {
                        	    // Serialize the nested list.
                        	    Map<Object, Object> serializedMap = new HashMap<Object, Object>();
                        	    serializedMap.put(StringDecoder.decode(108, ""), (ArrayList<Map<Object, Object>>)iRoute.get(StringDecoder.decode(1269, "")));
                                String value = new Gson().toJson(serializedMap);
                        	    iRouteValues.put(StringDecoder.decode(4, ""), value);
                        	}
    
                        	if(iRoute.get(StringDecoder.decode(72, "")) != null) {
                        	    iRouteValues.put(StringDecoder.decode(106, ""), iRoute.get(StringDecoder.decode(58, "")).toString());
                        	}
    
                        	if(iRoute.get(StringDecoder.decode(36, "")) != null) {
                        	    iRouteValues.put(StringDecoder.decode(713, ""), iRoute.get(StringDecoder.decode(549, "")).toString());
                        	}
    
                        	if(iRoute.get(StringDecoder.decode(-68, "")) != null) {
                                // Serialize the nested list.
                                Map<Object, Object> serializedMap = new HashMap<Object, Object>();
                                serializedMap.put(StringDecoder.decode(1617, ""), (ArrayList<Map<Object, Object>>)iRoute.get(StringDecoder.decode(13, "")));
                                String value = new Gson().toJson(serializedMap);
                                iRouteValues.put(StringDecoder.decode(6, ""), value);
                        	}
                        	
                        	if(iRoute.get(StringDecoder.decode(53, "")) != null) {
                        	    iRouteValues.put(StringDecoder.decode(-4, ""), iRoute.get(StringDecoder.decode(5, "")).toString());
                        	}
                        	
                        	// Each row gets its own timestamp in milliseconds, taken while the
                        	// rows are built.
                        	iRouteValues.put(StringDecoder.decode(77, ""), new Date().getTime());
                        	
                        	transactionValuesList.add(iRouteValues);
                    	}
                    }                                      
                }
    
                ContentResolver cr = context.getContentResolver();
                // Fetches the stored rows for this subscriber; only the row count is used.
                Cursor cursor = cr.query(FraudTransactionsProvider.CONTENT_URI, new String[] { StringDecoder.decode(6, "") }, StringDecoder.decode(825, ""), new String[] { MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() }, null);
                if(cursor != null) {
                    // For example, 5 stored rows and 3 received rows trigger the delete, while 3
                    // stored and 3 received do not; the delete also needs a redirection value from
                    // the loop.
                    if(cursor.getCount() > transactionValuesList.size()) {
                        // More rows stored locally than received: delete the stored entry.
                        Uri intendedUrl = null;
                        if(redirectionUri != null) {
                            // The value is appended directly to the content URI string, with no
                            // separator added.
                            intendedUrl = Uri.parse(FraudTransactionsProvider.CONTENT_URI + "" + redirectionUri);
                        }
                        if(intendedUrl != null) {
                            ContentResolver deleteResolver = context.getContentResolver();
                            deleteResolver.delete(intendedUrl, null, null);
                        }
                    }
                    // The cursor is closed whether or not the delete ran.
                    cursor.close();
                }
                // With no rows built, nothing is inserted, and existing rows stay unless the
                // delete above removed them.
                if(!transactionValuesList.isEmpty()) {
                    ContentValues[] mCSRoutesValues = new ContentValues[transactionValuesList.size()];
                    ContentResolver insertResolver = context.getContentResolver();
                    // toArray fills the presized array, so the provider receives exactly one
                    // ContentValues per built row.
                    insertResolver.bulkInsert(FraudTransactionsProvider.CONTENT_URI, transactionValuesList.toArray(mCSRoutesValues));
                }
            }
        }
    }

	/**
	 * Only stores the three values; the response is processed later, when execute runs.
	 */
	public FraudTransactionListOperation(String requestUri, Map<String, Object> responseDictionary, ApiResponseCallback connector) {
		this.responseDictionary = responseDictionary;
		this.connector = connector;
		this.requestUri = requestUri;
	}

    /**
     * Required override for AsyncTask
     */
	@Override
	public Object doInBackground(Object[] params) {
			
		try {
            // The cast succeeds only if the runtime array is a Context[]; a plain Object[] holding
            // Contexts throws ClassCastException.
            return this.execute(((Context[])params));
		} catch(FraudTransactionListOperation$Exception e) {
			return null;
		}
	}
}
