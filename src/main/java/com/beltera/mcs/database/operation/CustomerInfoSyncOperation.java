/*
 * Turns a response map into one row of customer information and stores it through the content
 * resolver, then hands control to the base operation. The map comes from the inherited data field
 * set by the constructor. executeSync runs syncCustomerInfo on the first Context before delegating
 * to BaseOperation.executeSync, and doInBackground goes through executeSync. A row is written only
 * when the response status parses to 0 and the entry list is non-empty.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.CustomerInfoChannelProvider;
import com.beltera.mcs.model.MCSUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerInfoSyncOperation extends BaseOperation {



    /**
     * Stores the arguments in fields inherited from BaseOperation; data must hold the response map
     * before execution because syncCustomerInfo reads it.
     */
    public CustomerInfoSyncOperation(String name, Map<String, Object> params, Map<String, Object> data, ApiResponseCallback connector) {
    	super();
    	this.params = params;
    	this.data = data;
    	this.connector = connector;
    	this.name = name;
    }
    
    
    /*
     * Parses the given text as an integer, -1 when it is not a number
     */
    private Integer parseIntOrNull(String input){
        // Any parse failure, including a null input, gives -1, which fails the caller's check
        // against 0: "0" passes, while "abc" or "" skips the write.
        try {
            return Integer.parseInt(input);
        } catch (Exception ex) {
            return -1;
        } 


    }
    
    @SuppressWarnings("unchecked")
	private void syncCustomerInfo(Context context){
    	if(this.data!=null){
	    	if (this.data.containsKey(StringDecoder.decode("", 28)) && parseIntOrNull(((Map<String, Object>) this.data.get(StringDecoder.decode("", 513))).get(StringDecoder.decode("", 5)).toString())==0){
	    		List<Map<String, Object>> customerInfoDataLst = ((ArrayList<Map<String, Object>>) this.data.get(StringDecoder.decode("", 82)));
	    		Gson gson = new Gson();
	    		
	    		if(!customerInfoDataLst.isEmpty()){
		    		List<Object> allConsumption = new ArrayList<Object>();
		    		List<Object> allWallet = new ArrayList<Object>();
		    		List<Object> allUsage = new ArrayList<Object>();
		    		// Keeps the date-time from the first entry that carries it; later entries
		    		// never overwrite it.
		    		boolean firstDatetime = false;
		    		ContentValues customerInfoValues = new ContentValues();
		    		for(Map<String, Object> customerInfoMap : customerInfoDataLst){
		    			if(customerInfoMap!=null){
		        			// Put on every pass under the same key, so the row holds the
		        			// credential once however many entries there are.
		        			customerInfoValues.put(StringDecoder.decode("", 5), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
		        			if (!firstDatetime){
		        				 if (customerInfoMap.containsKey(StringDecoder.decode("", 3)) && customerInfoMap.get(StringDecoder.decode("", 91))!=null){
		        					 Map<String, Object> updatedMap = (Map<String, Object>)customerInfoMap.get(StringDecoder.decode("", -26));
		        					 if (updatedMap.containsKey(StringDecoder.decode("", 4)) && updatedMap.get(StringDecoder.decode("", -18))!=null) {
		 		        				customerInfoValues.put(StringDecoder.decode("", 4), updatedMap.get(StringDecoder.decode("", 148)).toString());
		 		        				firstDatetime = true;
		 		        			}
		        				 }
		        			}

                            // Wallet and usage lists come from a nested map in each entry and are
                            // concatenated across all entries in list order.
                            if (customerInfoMap.containsKey(StringDecoder.decode("", 6)) && customerInfoMap.get(StringDecoder.decode("", 273))!=null){
		        				 Map<String, Object> packageMap = (Map<String, Object>)customerInfoMap.get(StringDecoder.decode("", 211));
		        				 if (packageMap.containsKey(StringDecoder.decode("", 495)) && packageMap.get(StringDecoder.decode("", 124))!=null) {
		        					allWallet.addAll((List<Object>)packageMap.get(StringDecoder.decode("", 132)));
		        				}
		        				if (packageMap.containsKey(StringDecoder.decode("", 3339)) && packageMap.get(StringDecoder.decode("", 4))!=null) {
		        					allUsage.addAll((List<Object>)packageMap.get(StringDecoder.decode("", 2585)));
		        				}
		        			}
		        			if (customerInfoMap.containsKey(StringDecoder.decode("", 5)) &&
		        					customerInfoMap.get(StringDecoder.decode("", 6))!=null) {
		        				allConsumption.addAll((List<Object>)customerInfoMap.get(StringDecoder.decode("", 3025)));
		        			}
		    			}
		    			
		    		}
		    		// The merged lists are stored as JSON text, so an empty list becomes "[]"
		    		// rather than being left out.
		    		customerInfoValues.put(StringDecoder.decode("", 6), gson.toJson(allConsumption));
		    		customerInfoValues.put(StringDecoder.decode("", 667), gson.toJson(allWallet));
		    		customerInfoValues.put(StringDecoder.decode("", 71), gson.toJson(allUsage));

		    		context.getContentResolver().insert(CustomerInfoChannelProvider.CONTENT_URI, customerInfoValues);		
		    	}
	    		
	    	}
    	}
    	
    }

    @Override
    public String executeSync(Context... contexts){
    	try{
    		// Runs before the base execution, so the row exists when super.executeSync proceeds;
    		// contexts needs at least one element.
    		syncCustomerInfo(contexts[0]);
    		return super.executeSync(contexts);
    	}
    	catch(CustomerInfoListOperation$NullPointerException ex){
    		return null;
    	}

    }

    @Override
    public Object doInBackground(Object[] params) {
        try{
    		 // The task parameters serve as the Context array, and a caught failure returns null
    		 // instead of a result.
    		 return executeSync((Context[]) params);
        }
        catch(CustomerInfoListOperation$NullPointerException ex){
        	return null;
        }
    }

}
