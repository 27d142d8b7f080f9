/*
 * Process-wide state for a card issuance journey, kept in one lazily created singleton. Screens
 * store what they learn along the way in memory, such as user type, location, pending application,
 * form data, card and product data and completion content ids. The application reference id and
 * journey name go to DcsPreference instead, so they outlast the process. startJourney and
 * loadPendingApplications hand off to CardIssuanceManager and CheckPendingApplicationsController.
 * reset clears both the memory and the persisted layer; because the instance is shared, values
 * left uncleared carry over into the next journey.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.beltera.mcs.dcs.cardissuance.controller.CheckPendingApplicationsController;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.PendingApplicationsListener;

import java.util.ArrayList;
import java.util.List;

public class DcsManager {

    /**
     * Single-valued user type, stored through setUserType.
     */
    public enum USER_TYPE {
        APPLICANT
    }

    /**
     * Preference keys for the only two values that persist across restarts; reset clears both.
     */
    private static final String KEY_APPLICATION_REFERENCE_ID = "application_reference_id";
    private static final String KEY_JOURNEY_NAME = "journey_name";

    /**
     * Created once by getInstance and never replaced, so every caller shares the same fields for
     * the life of the process.
     */
    private static DcsManager instance;

    /**
     * Stays false until setDeviceRegistered(true) is called, and reset sets it back to false.
     */
    private boolean deviceRegistered;
    private USER_TYPE userType;
    private Location location;
    private String resumeExpiryTime;
    private boolean journeyExitMenuEnabled;
    private List<String> journeyExitMenuOptions;
    private CheckPendingApplicationsResponse.PendingApplicationInfo pendingApplicationInfo;
    private RequestCardFormData requestCardFormData;
    private InstantCardInfoResponse.ResponseDataList cardInfo;
    private ProductDetailsResponse.ResponseDataList productData;
    private ArrayList<Integer> completionData;

    private DcsManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized DcsManager getInstance() {
        if (instance == null) {
            instance = new DcsManager();
        }
        return instance;
    }

    /**
     * Passes the activity, listener and deeplink flag unchanged to CardIssuanceManager.initialize.
     */
    public void startJourney(Activity activity, CardIssuanceListener listener, boolean isDeeplink) {
        CardIssuanceManager.getInstance().initialize(activity, listener, isDeeplink);
    }

    public void loadPendingApplications(Activity activity, PendingApplicationsListener listener) {
        // Builds a new controller on each call and starts the check at once. Nothing from the
        // result is stored in this manager.
        new CheckPendingApplicationsController(activity, listener).checkPendingApplications();
    }

    public boolean isCardIssuanceAvailable(Context context) {
        // Availability depends only on whether the stored base URL string is non-empty.
        return !TextUtils.isEmpty(DcsPreference.getStoredData(context));
    }

    public void reset(Context context) {
        // Returns every in-memory field to its default, then removes the two persisted keys by
        // writing null.
        deviceRegistered = false;
        userType = null;
        location = null;
        resumeExpiryTime = null;
        journeyExitMenuEnabled = false;
        journeyExitMenuOptions = null;
        pendingApplicationInfo = null;
        requestCardFormData = null;
        cardInfo = null;
        productData = null;
        completionData = null;
        // Writing null removes the key, so getStoredToken and getSavedJourneyName return null
        // after a reset.
        DcsPreference.putString(context, KEY_APPLICATION_REFERENCE_ID, null);
        DcsPreference.putString(context, KEY_JOURNEY_NAME, null);
    }

    public String getStoredToken(Context context) {
        // Returns the saved application reference id, or null if none was saved or reset ran
        // since.
        return DcsPreference.getString(context, KEY_APPLICATION_REFERENCE_ID);
    }

    public void saveApplicationReferenceId(Context context, String applicationReferenceId) {
        DcsPreference.putString(context, KEY_APPLICATION_REFERENCE_ID, applicationReferenceId);
    }

    public String getSavedJourneyName(Context context) {
        return DcsPreference.getString(context, KEY_JOURNEY_NAME);
    }

    public void saveJourneyName(Context context, String journeyName) {
        DcsPreference.putString(context, KEY_JOURNEY_NAME, journeyName);
    }

    public String getDeviceId(Context context) {
        // Forwards to DcsPreference, which reads the app-wide device id.
        return DcsPreference.getDeviceToken(context);
    }

    public String getDeviceInfo(Context context) {
        // Built fresh by CardIssuanceRequestBuilder on each call; nothing is cached here.
        return CardIssuanceRequestBuilder.buildDeviceInfoString(context);
    }

    public boolean isDeviceRegistered() {
        return deviceRegistered;
    }

    public void setDeviceRegistered(boolean deviceRegistered) {
        this.deviceRegistered = deviceRegistered;
    }

    public void setUserType(USER_TYPE userType) {
        this.userType = userType;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getLocationData() {
        // Uses default double-to-string formatting. For example, latitude 40.7 and longitude -74.0
        // give "40.7,-74.0". The result is null when no location was set.
        return location == null ? null : location.getLatitude() + "," + location.getLongitude();
    }

    public String getExpiryDate() {
        // Returns the value stored by setResumeExpiryTime as given; no date parsing happens here.
        return resumeExpiryTime;
    }

    public void setResumeExpiryTime(String resumeExpiryTime) {
        this.resumeExpiryTime = resumeExpiryTime;
    }

    public void setJourneyExitMenuEnabled(boolean journeyExitMenuEnabled) {
        this.journeyExitMenuEnabled = journeyExitMenuEnabled;
    }

    public List<String> getAllowedActions() {
        // Returns the list passed to setJourneyExitMenuOptions itself, not a copy, so later
        // changes made by the caller show through. It is null until set or after reset.
        return journeyExitMenuOptions;
    }

    public void setJourneyExitMenuOptions(List<String> journeyExitMenuOptions) {
        this.journeyExitMenuOptions = journeyExitMenuOptions;
    }

    public CheckPendingApplicationsResponse.PendingApplicationInfo getSelectedPendingApplication() {
        // Returns whatever setPendingApplicationInfo last stored, or null after reset.
        return pendingApplicationInfo;
    }

    public void setPendingApplicationInfo(CheckPendingApplicationsResponse.PendingApplicationInfo info) {
        this.pendingApplicationInfo = info;
    }

    public RequestCardFormData getRequestCardFormData() {
        return requestCardFormData;
    }

    public void setRequestCardFormData(RequestCardFormData requestCardFormData) {
        this.requestCardFormData = requestCardFormData;
    }

    public InstantCardInfoResponse.ResponseDataList getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(InstantCardInfoResponse.ResponseDataList cardInfo) {
        this.cardInfo = cardInfo;
    }

    public ProductDetailsResponse.ResponseDataList getProductData() {
        return productData;
    }

    public void storeProductDetails(ProductDetailsResponse.ResponseDataList productData) {
        // Stores the reference as given, so getProductData returns the same object.
        this.productData = productData;
    }

    public ArrayList<Integer> getCompletionData() {
        // Content ids recorded by DcsJourneyNavigator.openJourneyScreen when it opens the last
        // step of a journey. Otherwise the value is null, or whatever was set directly.
        return completionData;
    }

    public void setCompletionData(ArrayList<Integer> completionData) {
        this.completionData = completionData;
    }
}
