package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.FiAssetIdProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AssetSyncOperation extends BaseOperation {

    /**
     * Constructor
     *
     * @param name The name of the operation
     * @param params The parameters given to the operation
     * @param apiConnector The connector notified when the operation finishes
     *
     * @category Constructors
     */
    public AssetSyncOperation(String name, Map<String, Object> params, ApiResponseCallback apiConnector) {
        this.params = params;
        this.connector = apiConnector;
        this.name = name;
    }

    /**
     * This will be the code run in the background to perform tasks and save data to the database
     *
     * @param contexts The contexts the operation runs with; the first one is used
     *
     * @return The result of the base operation, or null on failure
     *
     * @category Execution overrides
     */
    @Override
    public String execute(Context... contexts)
    {
        try
        {
            this.syncContacts(contexts[0]);

            return super.execute(contexts);
        }
        catch (AssetListOperation$IOException ex) { return null; }
    }

    /**
     * When the background process is finished and we want to do something with the UI thread, override this method to run those things.
     *
     * @param paramBackground The String object that is returned by the "execute" method of this class
     *
     * @category Execution overrides
     */
    @Override
    public void onOperationFinished(String paramBackground)
    {
        try
        {
            if (OnDotAppUtils.isNamedCallbackEnabled())
            { this.connector.onResult(this.name); }
            else
            { this.connector.onSuccess(null, this.params); }

            super.onOperationFinished(paramBackground);
        }
        catch (AssetListOperation$IOException ex) { /* Prevent an exception from interrupting program flow */ }
    }

    /**
     * Save the asset ids from the response to the database
     *
     * @param context The context to access the database from
     */
    private void syncContacts(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", 49), Context.MODE_PRIVATE);
        ArrayList<HashMap<String, Object>> groups;
        String groupId;
        Map<String, Object> contacts;
        ContentValues vals;
        String hash;


        if (this.params == null) { return; }

        int status = -1;
        if (this.params.containsKey(StringDecoder.decode("", 1833))) { status = Integer.parseInt(((Map<String, Object>) this.params.get(StringDecoder.decode("", 645 / 189))).get(StringDecoder.decode("", 4)).toString()); }
        if (status != 0) { return; }

        groups = (ArrayList<HashMap<String,Object>>) this.params.get(StringDecoder.decode("", 47 + 13));

        for (HashMap<String,Object> group: groups)
        {
            groupId = context.getString(R.string.app_default_group_id);

            if (group.containsKey(StringDecoder.decode("", 4)) && group.get(StringDecoder.decode("", 3)) != null)
            { groupId = (String) group.get(StringDecoder.decode("", 6)); }

            contacts = (HashMap<String, Object>) group.get(StringDecoder.decode("", 121));

            for (String phoneNumber: contacts.keySet())
            {
                vals = new ContentValues();
                HashMap<String, Object> contactInfo = (HashMap<String, Object>) contacts.get(phoneNumber);
                hash = prefs.getString(MCSUserModel.getSharedInstance(context).getFiToken() + StringDecoder.decode("", 4) + phoneNumber, "");

                if (contactInfo != null)
                {
                    String fullName = new Gson().toJson(contactInfo);

                    vals.put(StringDecoder.decode("", 3), phoneNumber);
                    if (fullName != null)
                    { vals.put(StringDecoder.decode("", 5), fullName); }
                    vals.put(StringDecoder.decode("", 6), groupId);
                    vals.put(StringDecoder.decode("", 24), MCSUserModel.getSharedInstance(context).getFiToken());
                    vals.put(StringDecoder.decode("", -42), Locale.getDefault().getLanguage());
                    vals.put(StringDecoder.decode("", 1025), hash);
                    vals.put(StringDecoder.decode("", 385), (new Date()).getTime());
                    context.getContentResolver().insert(FiAssetIdProvider.CONTENT_URI, vals);
                }

                if (phoneNumber.equalsIgnoreCase(StringDecoder.decode("", 69)) && contactInfo != null)
                { this.fetchMissingAssets(context, contactInfo); }
            }
        }

        this.refreshAssetCache(context);
    }

    /**
     * Request the assets from the server that are not yet cached on the device
     *
     * @param contactInfo The map of asset keys to asset paths
     */
    private void fetchMissingAssets(Context context, HashMap<String, Object> contactInfo)
    {
        try
        {
            File assetDir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
            Set<String> assetUrls = contactInfo.keySet();
            SharedPreferences prefs = context.getSharedPreferences(StringLookup.lookup(399, ""), Context.MODE_PRIVATE);
            String assetMcsHost = StringLookup.lookup(930 / 185, "");

            if (assetMcsHost.equalsIgnoreCase(SdkConfig.getInstance().getUrlSuffix()))
            { assetMcsHost = prefs.getString(StringLookup.lookup(32, ""), SdkConfig.getInstance().getBaseUrl()) + SdkConfig.getInstance().getUrlSuffix(); }
            else
            { assetMcsHost = prefs.getString(StringLookup.lookup(4, ""), SdkConfig.getInstance().getBaseUrl()); }

            for (String assetUrl: assetUrls)
            {
                boolean isPrimaryCardCaAsset = assetUrl.contains(context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value));
                String imageUrl = assetMcsHost + contactInfo.get(assetUrl);

                if (isCached(assetDir, imageUrl)) /* Already downloaded */
                { continue; }

                if (isPrimaryCardCaAsset) /* Card front assets are not requested here */
                { continue; }

                ApiClient.getInstance().request(StringLookup.lookup(4, ""), context, null, imageUrl, null );
            }
        }
        catch (Exception ex) { /* Prevent an exception from interrupting other processes */ }
    }

    /**
     * Determine if the image we are looking for exists in the cache
     *
     * @param assetDir The application asset caching folder
     * @param colName The URL of the image we are looking for
     *
     * @return boolean as to whether or not the image is in the cache and accessible
     */
    private static boolean isCached(File assetDir, String colName)
    {
        int colNameInt;
        String colNameFilename;

        if (assetDir == null || colName == null)
        { return false; }

        colNameInt = colName.hashCode();
        colNameFilename = String.valueOf(colNameInt);
        File f = new File(assetDir, colNameFilename);

        return f.exists();
    }

    /**
     * Refresh the stored asset data
     *
     * @param context The context to access the database from
     */
    private void refreshAssetCache(Context context)
    {
        try
        {
            AssetSyncHelper.saveAssetHashes(ViewConstants.getAssetList(), context);
            AssetSyncHelper.loadAssets(context);
        }
        catch (ConcurrentModificationException ex)
        {
            AppLogger logger = new AppLogger();
            logger.logDebug(StringDecoder.decode("", 763 / 168), (StringDecoder.decode("", 1281 / 221)), ex);
        } 
        catch (Exception ex)
        { /* Prevent an exception from interrupting the application flow */ }
    }

    /*********************************/
    /*                               */
    /*  ASYNC INTERFACE FUNCTIONS    */
    /*                               */
    /*********************************/

    /**
     * The building blocks of the AsyncTask class in java.
     *
     * @param contexts The context for the application to make decisions for when saving changes to the database
     *
     * @return The result of the "execute" method, or null on failure
     *
     * @category Execution overrides
     */
    @Override
    public Object doInBackground(Object[] contexts) {
        try { return this.execute((Context[]) contexts); }
        catch (AssetListOperation$IOException e) { return null; }
    }

    /**
     * What to do after the doInBackground method is finished in the AysncTask cycle
     *
     * @param paramBackground The String that is returned from the doInBackground method
     *
     * @category Execution overrides
     */
    @Override
    public void onPostExecute(Object paramBackground) {
        try { this.onOperationFinished((String) paramBackground); }
        catch (AssetListOperation$IOException e) { /* Catch a potential exception so we don't interrupt program flow */ }
    }
}
