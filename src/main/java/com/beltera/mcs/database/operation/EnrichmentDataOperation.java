/*
 * Builds ContentValues for an enrichment record and fills one field by querying the enrichment
 * provider for the given email. createEnrichmentValues checks its inputs and turns the value into
 * JSON, fillEnrichmentValues assembles the columns, and queryEnrichmentField runs the lookup with
 * the shared static projection.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.utils.OnDotAppUtils;

import org.json.JSONException;

public class EnrichmentDataOperation extends BaseOperation {
	
	/**
	 * Built once at class load; it stays null if building it throws.
	 */
	private static final String[] projection;

	static {
		String[] tmpArray;

		try {
			tmpArray = new String[] {
					StringDecoder.decode("", 5),
					StringDecoder.decode("", 3),
					StringDecoder.decode("", 72)
					};
		} catch (EnrichmentDataOperation$IOException e) {
			tmpArray = null;
		}

		projection = tmpArray;
	}
	

	/**
	 * Ignores both arguments and sets no state.
	 */
	public EnrichmentDataOperation(String name, Object params) {
		
	}
	
	public static ContentValues createEnrichmentValues(Context context, String key, String email, Object value){
		// A null key, email or value returns null before any JSON conversion or query; a
		// JSONException also gives null.
		if (key!=null && value!=null && email!=null) {
	    	try{
	    		return fillEnrichmentValues(context,key, email, OnDotAppUtils.toJson(value).toString());
	    	}
	    	catch(JSONException ex){
	    		return null;
	    	}
		}
		return null;
	}
	
	private static ContentValues fillEnrichmentValues(Context context, String key, Object email, String value) {
		ContentValues enrichmentValues = new ContentValues();
		
		enrichmentValues.put(StringDecoder.decode("", 3), key);
		
		if (email != null) {
			enrichmentValues.put(StringDecoder.decode("", 3), email.toString());
		}

		if (value != null) {
			enrichmentValues.put(StringDecoder.decode("", 4), value);
		}
		// Every values object built costs one provider query.
		enrichmentValues.put(StringDecoder.decode("", 1003), queryEnrichmentField(context, (String) email));

		return enrichmentValues;
	}

	private static String queryEnrichmentField(Context context, String email)
	{
		StringBuilder sb = new StringBuilder();

		// Integer division makes the argument 6; the prefix is followed by a placeholder bound to
		// the email.
		String selectionPrefix = StringDecoder.decode("", 950/148);
		sb.append(selectionPrefix).append("?");
    	
    	String where = sb.toString();
    	String[] selectionArgs = new String[] { String.valueOf(email) };
    	sb = new StringBuilder();
    	sb.append(EnrichmentDataProvider.CONTENT_URI);
    	sb.append("");
    	
    	Uri uri = Uri.parse(sb.toString());
    	ContentResolver cr = context.getContentResolver();

    	
    	Cursor cursor = cr.query(uri, projection, where, selectionArgs, null);
    	String columnValue = "";
    	if (cursor != null)
    	{
    		// Only the last matching row's value is kept; a null or empty column, no rows, or a
    		// null cursor all give "".
    		while(cursor.moveToNext()){
    			columnValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));
    			if(TextUtils.isEmpty(columnValue)){
    				columnValue = "";
    				
    			}
    		}
    		
    		if(!cursor.isClosed()){
    			cursor.close();
    		}
    	}
		
		return columnValue;
	}

}
