/*
 * Builds the request URLs for a series of card-application calls and hands each one, with its
 * body, to the shared DcsApiManager, which delivers the parsed response to the caller's
 * ApiCallback. Each public method joins the value from DcsPreference.getStoredData with fixed
 * fragments from StringLookup or StringDecoder, any caller values, often the token from
 * DcsManager, and the credential suffix from buildSignature. Every method then calls reset() on
 * the shared manager before it sets up a request or executor, so settings from the previous call
 * do not carry over. The body type is one of NONE, JSON (a Gson-serialized object), FORM (a
 * parameter map) or MULTIPART. The class is a lazily created singleton that holds only the
 * application context.
 */
package com.beltera.mcs.dcs.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.volley.MultipartRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CustomerInfoPayload;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Networking API for DCS services.
 *
 * The request method passed to execute is 0 for GET, 1 for POST and 2 for PUT.
 */
public class DcsApi {

    /**
     * Singleton instance
     */
    private static DcsApi instance;

    /**
     * Application context, set once in the private constructor. It is passed to every stored-value
     * lookup, to DcsApiManager and to buildSignature, and is never replaced afterwards.
     */
    private Context context;

    /**
     * Creates a new instance if there is non existing
     * otherwise return existing instance
     * @param context Application context
     * @return DcsApi instance
     */
    public synchronized static DcsApi getInstance(Context context) {
        // The instance is created on the first call only, and the method is synchronized so two
        // first calls cannot build two instances. The context given to any later call is ignored,
        // because only the first one reaches the constructor.
        if (instance == null) {
            instance = new DcsApi(context);
        }
        return instance;
    }

    /**
     * Perform the credit-decision process
     * @param callback ApiCallback instance
     */
    public void requestCreditDecisioning(ApiCallback<CreditDecisioningResponse> callback){
        // The URL takes no caller input: the stored prefix, two fixed fragments, the stored token
        // and the credential suffix. If any credential is missing, buildSignature adds nothing and
        // the URL simply ends at the token.
        String url = DcsPreference.getStoredData(context)
                + StringLookup.lookup(-9, "")
                + ""
                + StringLookup.lookup(-30, "")
                + ""
                + DcsManager.getInstance().getStoredToken(context)
                + buildSignature("");
        // The manager is shared by every method in this class. Calling reset() before newRequest
        // and newExecutor clears whatever the previous call configured, so this order must stay
        // the same in each method.
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(4, ""));
        // No body type is set on the executor, and method code 1 makes this a POST. Only the
        // assembled URL tells the server what to do.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(CreditDecisioningResponse.class, 1, url, callback);
    }

    /**
     * Get a list of terms
     * @param termsType The mapped term key value
     * @param callback ApiCallback instance
     */
    public void requestTerms(int termsType, ApiCallback<TermsResponse> callback){
        // Despite its name, baseUrl holds the tail of the address: a fragment, the stored token
        // and the credential suffix. It is appended after termsType below, not placed first.
        String baseUrl = StringDecoder.decode("", -28)
                + DcsManager.getInstance().getStoredToken(context)
                + buildSignature("");
        StringBuilder builder = new StringBuilder();
        // The prefix, a fragment, the int termsType in decimal and then the tail are joined in
        // this order. For example, termsType 3 adds the text "3", and -3 adds "-3".
        builder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 18))
                .append("")
                .append(termsType)
                .append("")
                .append(baseUrl);
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringDecoder.decode("", 45));
        // Method code 0 sends this as a GET with no body type, so the terms type reaches the
        // server only through the path.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(TermsResponse.class, 0, url, callback);
    }

    /**
     * Get type of journey.
     *
     * @param journeyType The category of journey
     * @param callback ApiCallback instance
     */
    public void requestJourneyType(String journeyType, ApiCallback<JourneyTypeResponse> callback){
        StringBuilder builder = new StringBuilder();
        // journeyType is placed raw between two fragments, with no URL encoding, so the caller
        // must pass text that is already safe in a path. A null journeyType appends the four
        // letters "null", because StringBuilder.append writes that for a null String.
        builder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 81))
                .append("")
                .append(StringDecoder.decode("", 142))
                .append("")
                .append(journeyType)
                .append("")
                .append(StringDecoder.decode("", 104))
                .append("")
                .append(DcsManager.getInstance().getStoredToken(context))
                .append(buildSignature(""));
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringDecoder.decode("", 3));
        // This is a GET with no body, and the result is parsed into JourneyTypeResponse before it
        // reaches the callback.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(JourneyTypeResponse.class, 0, url, callback);
    }

    /**
     * Get a list of products the user can pick from
     *
     * @param journeyType The type of journey
     * @param callback ApiCallback instance
     */
    public void requestProductList(String journeyType, ApiCallback<ProductListResponse> callback){
        StringBuilder builder = new StringBuilder();
        // The layout is the prefix, a fragment, the raw journeyType, another fragment, the stored
        // token, then the credential suffix. journeyType is not encoded here either.
        builder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(405 / 67, ""))
                .append("")
                .append(journeyType)
                .append("")
                .append(StringLookup.lookup(4, ""))
                .append("")
                .append(DcsManager.getInstance().getStoredToken(context))
                .append(buildSignature(""));
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(23 * 21, ""));
        // This is a GET parsed as ProductListResponse. The request body set just above is
        // configured on the request builder, not on the executor.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(ProductListResponse.class, 0, url, callback);
    }

    /**
     * Fetch tenure channel information
     *
     * @param journeyType The type of journey
     * @param callback ApiCallback instance
     */
    public void requestTenureChannel(String journeyType, ApiCallback<TenureChannelResponse> callback){
        // Unlike most methods here, this URL carries no stored token. It holds only the prefix,
        // one fragment, the raw journeyType and the credential suffix.
        StringBuilder builder = new StringBuilder();
        builder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(35*49, ""))
                .append("")
                .append(journeyType)
                .append(buildSignature(""));
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        // No newRequest call is made here, so after reset() only the executor is set up before
        // this GET is sent.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(TenureChannelResponse.class, 0, url, callback);
    }

    /**
     * Send a base DCS request for a journey type
     * @param journeyType The type of journey
     * @param callback ApiCallback instance
     */
    public void requestBaseDcs(String journeyType, ApiCallback<BaseDcsResponse> callback){
        // The tail holds a fragment, the stored token, a fragment, the value from
        // DcsPreference.getStoredConfig and finally the credential suffix. The credentials
        // therefore come after the stored config value, not right after the token.
        String baseDcsUrl = StringLookup.lookup(3009, "")
                + DcsManager.getInstance().getStoredToken(context)
                + ""
                + StringLookup.lookup(51*57, "")
                + ""
                + DcsPreference.getStoredConfig(context)
                + buildSignature("");
        StringBuilder builder = new StringBuilder();
        // journeyType sits between a fragment and the tail built above, and is appended without
        // encoding.
        builder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(9*23, ""))
                .append("")
                .append(journeyType)
                .append("")
                .append(baseDcsUrl);
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(52-44, ""));
        // Method code 1 sends this as a POST with no body type. It uses the shared BaseDcsResponse
        // model, which several other calls here also use.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(BaseDcsResponse.class, 1, url, callback);
    }

    /**
     * Validate if user is allowed on this location
     * @param validateLocationRequest DTO object
     * @param callback ApiCallback instance
     */
    public void validateLocation(ValidateLocationRequest validateLocationRequest, ApiCallback<DcsResponse> callback){
        StringBuilder builderValidation = new StringBuilder();
        // No caller values go into this URL; it is just the prefix, one fragment and the
        // credential suffix. The location data travels in the JSON body instead.
        builderValidation.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(176/35, ""))
                .append(buildSignature(""));
        String validationBaseUrl = builderValidation.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        // Unlike most methods, this one finishes the request builder with build() after setting
        // its body.
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(33+125, ""))
                .build();
        // Gson turns the request object into JSON, and by default it leaves out null fields. A
        // null validateLocationRequest becomes the text "null". The call is sent as a POST.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.JSON)
                .setBody(new Gson().toJson(validateLocationRequest))
                .execute(DcsResponse.class, 1, validationBaseUrl, callback);
    }

    /**
     * Fetch the details of a product.
     *
     * @param params HTTP param values
     * @param callback ApiCallback instance
     */
    public void requestProductDetails(Map<String, String> params, ApiCallback<ProductDetailsResponse> callback){
        StringBuilder builderProduct = new StringBuilder();
        // The URL holds only the prefix, one fragment and the credential suffix. All the product
        // selection data goes in the form parameters.
        builderProduct.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 7 + 20))
                .append(buildSignature(""));
        String productBaseUrl = builderProduct.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        // The executor is kept in a local variable and then chained. A separate fragment goes to
        // setUrl, while the assembled address is passed to execute; how the two combine is left to
        // the executor.
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // FORM body type with the caller's map as parameters, sent as a POST. The map is passed
        // along as given.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringDecoder.decode("", 380/70))
                .setParams(params)
                .execute(ProductDetailsResponse.class, 1, productBaseUrl, callback);
    }

    /**
     * Add a card
     *
     * The card to add is passed as HTTP form params.
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void addCard(Map<String, String> params, ApiCallback<AddCardResponse> callback){
        StringBuilder addCardBuilder = new StringBuilder();
        // The URL is the prefix, one fragment and the credential suffix. The card data comes only
        // from the params map.
        addCardBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 53 + 73))
                .append(buildSignature(""));
        String addCardBaseUrl = addCardBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor executor = dcsApiManager.newExecutor();
        // Method code 2 makes this a PUT, unlike most of the other form calls here, which use
        // POST.
        executor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringDecoder.decode("", -25+4))
                .setParams(params)
                .execute(AddCardResponse.class, 2, addCardBaseUrl, callback);
    }

    /**
     * Check for duplicate cards.
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void checkDuplicateCard(Map<String, String> params, ApiCallback<DuplicateCardCheckResponse> callback){
        StringBuilder duplicateCardCheckBuilder = new StringBuilder();
        // The check data goes in the form parameters. The URL holds only the prefix, a fragment
        // and the credentials.
        duplicateCardCheckBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", -40-22))
                .append(buildSignature(""));
        String duplicateCardCheckUrl = duplicateCardCheckBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a FORM POST whose result is parsed into DuplicateCardCheckResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringDecoder.decode("", 55*9))
                .setParams(params)
                .execute(DuplicateCardCheckResponse.class, 1, duplicateCardCheckUrl, callback);
    }

    /**
     * Request credit check
     * @param callback ApiCallback instance
     */
    public void checkCredit(ApiCallback<CreditCheckResponse> callback){
        // The path holds a fragment, the stored token and the credential suffix, and is appended
        // after a second fragment below. This method takes no caller input.
        String creditCheckPath = StringDecoder.decode("", 12+16)
                + DcsManager.getInstance().getStoredToken(context)
                + buildSignature("");
        StringBuilder creditCheckBuilder = new StringBuilder();
        // This second fragment is requested with the same expression addCard uses, so both URLs
        // start with the same piece after the prefix.
        creditCheckBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 53 + 73))
                .append("")
                .append(creditCheckPath);
        String creditCheckUrl = creditCheckBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringDecoder.decode("", 31*35));
        // This is a POST with no body type, so the server gets only the URL.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(CreditCheckResponse.class, 1, creditCheckUrl, callback);
    }

    /**
     * Assess user identity risk.
     *
     * @param params Standard HTTP params / Form
     * @param callback ApiCallback instance
     */
    public void assessRisk(Map<String, String> params, ApiCallback<RiskAssessmentResponse> callback){
        StringBuilder riskAssessBuilder = new StringBuilder();
        // The assessment input comes from the form map. The URL holds only the prefix, a fragment
        // and the credential suffix.
        riskAssessBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(48 + 103, ""))
                .append(buildSignature(""));
        String riskAssessBaseUrl = riskAssessBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a FORM POST parsed into RiskAssessmentResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(1122/161, ""))
                .setParams(params)
                .execute(RiskAssessmentResponse.class, 1, riskAssessBaseUrl, callback);
    }

    /**
     * Identify a user
     * @param params Standard HTTP params / Form
     * @param callback ApiCallback instance
     */
    public void identifyUser(Map<String, String> params, ApiCallback<UserIdentificationResponse> callback){
        StringBuilder userIdBuilder = new StringBuilder();
        // The URL is built the same way as the other form calls: the prefix, one fragment and the
        // credentials, with nothing from the caller.
        userIdBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 127-86))
                .append(buildSignature(""));
        String userIdBaseUrl = userIdBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a FORM POST, and its result type is UserIdentificationResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringDecoder.decode("", 45 * 55))
                .setParams(params)
                .execute(UserIdentificationResponse.class, 1, userIdBaseUrl, callback);
    }

    /**
     * Submit details about a user
     *
     * @param params URL encoded parameter
     * @param callback ApiCallback instance
     */
    public void submitDetails(Map<String,String> params, ApiCallback<BaseDcsResponse> callback){
        StringBuilder userDetailSubmitBuilder = new StringBuilder();
        // The user details are sent only as form parameters. The URL has no token and no caller
        // values.
        userDetailSubmitBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(452/110, ""))
                .append(buildSignature(""));
        String userDetailSubmitUrl = userDetailSubmitBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a FORM POST parsed into the shared BaseDcsResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(22+17, ""))
                .setParams(params)
                .execute(BaseDcsResponse.class, 1, userDetailSubmitUrl, callback);
    }

    /**
     * Update user terms
     * @param termsId The value of a terms
     * @param callback ApiCallback instance
     */
    public void updateTerms(int termsId, ApiCallback<TermsUpdateResponse> callback){
        StringBuilder termsUpdateBuilder = new StringBuilder();
        // The path is built first: a fragment, the stored token, a fragment, the int termsId and
        // then the credential suffix. For example, termsId 7 adds "7" just before the credentials.
        termsUpdateBuilder.append(StringLookup.lookup(-18, ""))
                .append(DcsManager.getInstance().getStoredToken(context))
                .append("")
                .append(StringLookup.lookup(513, ""))
                .append("")
                .append(termsId)
                .append(buildSignature(""));
        String termsPath = termsUpdateBuilder.toString();
        StringBuilder updateTermsUrlBuilder = new StringBuilder();
        // The stored prefix and one more fragment are placed in front of the path built above.
        updateTermsUrlBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(-38 - 59, ""))
                .append("")
                .append(termsPath);
        String updateTermsUrl = updateTermsUrlBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(6, ""));
        // Method code 2 makes this a PUT with no body type, so termsId reaches the server only in
        // the URL.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(TermsUpdateResponse.class, 2, updateTermsUrl, callback);
    }

    /**
     * Submit signature
     *
     * @param signatureId The signature ID
     * @param callback ApiCallback instance
     */
    public void submitSignature(int signatureId, ApiCallback<SignatureResponse> callback){
        // This tail holds a fragment, the stored token and the credentials. Below, signatureId is
        // placed before it, so the ID comes ahead of the token in the URL.
        String signaturePath = StringDecoder.decode("", 625 / 113)
                + DcsManager.getInstance().getStoredToken(context)
                + buildSignature("");
        StringBuilder signatureBuilder = new StringBuilder();
        // signatureId is written in decimal, for example 42 becomes "42", between a fragment and
        // the tail.
        signatureBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 17 + 39))
                .append("")
                .append(signatureId)
                .append("")
                .append(signaturePath);
        String signatureUrl = signatureBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringDecoder.decode("", -20-38));
        // This is a POST with no body type.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(SignatureResponse.class, 1, signatureUrl, callback);
    }

    /**
     * Get reference ID of a card
     * @param cardNumber The concerned card
     * @param callback ApiCallback instance
     */
    public void getCardRefId (String cardNumber, ApiCallback<GetCardRefIdResponse> callback){
        StringBuilder cardRefIDBuilder = new StringBuilder();
        // cardNumber is placed straight into the URL path, without encoding, just before the
        // credential suffix. It is therefore part of the request address itself.
        cardRefIDBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(61 * 35, ""))
                .append("")
                .append(cardNumber)
                .append(buildSignature(""));
        String cardRefIDUrl = cardRefIDBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(5 - 29, ""));
        // This is a GET parsed into GetCardRefIdResponse.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(GetCardRefIdResponse.class, 0, cardRefIDUrl, callback);
    }

    /**
     * Upload documents as a multipart request
     * @param journeyType The type of journey
     * @param documentId The document the upload belongs to
     * @param documentName Optional name added to the request path
     * @param dataParts Multipart data to upload
     * @param callback ApiCallback instance
     */
    public void uploadDocuments(String journeyType, String documentId, String documentName,
                                List<Map<String, MultipartRequest.FilePart>> dataParts,
                                ApiCallback<BaseDcsResponse> callback){
        StringBuilder documentBuilder = new StringBuilder();
        // The path holds a fragment, the stored token, a fragment, the raw documentId and then the
        // credential suffix. Any document name is added after the credentials.
        documentBuilder.append(StringDecoder.decode("", 17 * 63))
                .append(DcsManager.getInstance().getStoredToken(context))
                .append("")
                .append(StringDecoder.decode("", 4 - 28))
                .append("")
                .append(documentId)
                .append(buildSignature(""));
        String documentPath = documentBuilder.toString();
        // TextUtils.isEmpty is true for both null and "", so either one leaves the path without a
        // name part.
        if (!TextUtils.isEmpty(documentName)) {
            // Spaces in the name are replaced before it is added to the path
            String name = documentName.trim().replace(" ", StringDecoder.decode("", 1365));
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(documentPath)
                    .append("")
                    .append(StringDecoder.decode("", 5))
                    .append("");
            // The name goes at the very end of the path, after the separator fragment.
            documentPath = nameBuilder.append(name).toString();
        }
        StringBuilder uploadBuilder = new StringBuilder();
        // The stored prefix, a fragment and the raw journeyType are placed in front of the
        // document path.
        uploadBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", -15 + 5))
                .append("")
                .append(journeyType)
                .append("")
                .append(documentPath);
        String uploadUrl = uploadBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        // MULTIPART body built from the caller's list of file-part maps, sent as a PUT. No
        // newRequest call is made here.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.MULTIPART)
                .setMultipartData(dataParts, null)
                .execute(BaseDcsResponse.class, 2, uploadUrl, callback);
    }

    /**
     * Request a dynamic form
     * @param formId The form to fetch
     * @param callback ApiCallback instance
     */
    public void requestDynamicForm(String formId, ApiCallback<DynamicFormResponse> callback){
        StringBuilder dynamicFormBuilder = new StringBuilder();
        // The stored token is placed before formId, which is appended raw and followed by the
        // credential suffix.
        dynamicFormBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(251 / 49, ""))
                .append("")
                .append(DcsManager.getInstance().getStoredToken(context))
                .append("")
                .append(formId)
                .append(buildSignature(""));
        String dynamicFormUrl = dynamicFormBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(-23 + 26, ""));
        // This is a GET with no body type, parsed into DynamicFormResponse.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(DynamicFormResponse.class, 0, dynamicFormUrl, callback);
    }

    /**
     * URL-encodes one credential value for buildSignature, using URLEncoder, which writes a space
     * as "+".
     */
    private String encode(String value) {
        try {
            // The charset name comes from StringLookup. If that charset is not supported, the
            // value is replaced by "", while buildSignature still adds the separator fragment that
            // goes before it.
            return URLEncoder.encode(value, StringLookup.lookup(64, ""));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Send the result of push provisioning
     * @param request DTO object
     * @param callback ApiCallback instance
     */
    public void sendPushProvisioningResult(PushProvisioningSendResultRequest request, ApiCallback<DcsResponse> callback){
        // The path holds a fragment, the stored token and the credentials. It is appended after a
        // second fragment below.
        String resultPath = StringLookup.lookup(2173, "")
                + DcsManager.getInstance().getStoredToken(context)
                + buildSignature("");
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(94 + 8, ""))
                .append("")
                .append(resultPath);
        String resultUrl = resultBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(812 / 138, ""));
        // The provisioning result is serialized with Gson and sent as a JSON PUT.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.JSON)
                .setBody(new Gson().toJson(request))
                .execute(DcsResponse.class, 2, resultUrl, callback);
    }

    /**
     * Submit application form
     * @param applicationFormList The filled application form pages
     * @param callback ApiCallback instance
     */
    public void submitApplicationForm(List<ApplicationForm> applicationFormList, ApiCallback<BaseDcsResponse> callback){
        StringBuilder submitApplicationBuilder = new StringBuilder();
        // The stored token follows a fragment, and the credential suffix comes right after it; no
        // caller values are in the URL.
        submitApplicationBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 13 * 13))
                .append("")
                .append(DcsManager.getInstance().getStoredToken(context))
                .append(buildSignature(""));
        String submitApplicationFormUrl = submitApplicationBuilder.toString();
        // The page list is wrapped in a CustomerInfoPayload, so the JSON sent is that wrapper
        // object rather than a bare array.
        CustomerInfoPayload customerInfoPayload = new CustomerInfoPayload();
        customerInfoPayload.setPageInfo(applicationFormList);
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest().setBody(StringDecoder.decode("", 81));
        // This is a JSON POST of the wrapped form pages.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.JSON)
                .setBody(new Gson().toJson(customerInfoPayload))
                .execute(BaseDcsResponse.class, 1, submitApplicationFormUrl, callback);
    }

    /**
     * Fetch instant card information
     *
     * @param params URL encoded parameters
     * @param callback ApiCallback instance
     */
    public void requestInstantCardInfo(Map<String, String> params, ApiCallback<InstantCardInfoResponse> callback){
       // The URL holds only the prefix, a fragment and the credential suffix. The lookup values
       // are sent as form parameters.
       String url = DcsPreference.getStoredData(context)
                + StringLookup.lookup(634/102, "")
                + buildSignature("");
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor executor = dcsApiManager.newExecutor();
        // This is a FORM request sent as a PUT (method code 2), even though it fetches
        // information.
        executor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(37 * 11, ""))
                .setParams(params)
                .execute(InstantCardInfoResponse.class, 2, url, callback);
    }

    /**
     * Check for pending applications.
     *
     * @param journeyType The type of journey
     * @param callback ApiCallback instance
     */
    public void checkPendingApplications(String journeyType, ApiCallback<CheckPendingApplicationsResponse> callback) {
        // The steps are written as separate append calls but build the same layout: the prefix, a
        // fragment, the raw journeyType and the credentials, with no stored token.
        StringBuilder builder = new StringBuilder();
        builder.append(DcsPreference.getStoredData(context));
        builder.append(StringDecoder.decode("", 43 * 47));
        builder.append("");
        builder.append(journeyType);
        builder.append(buildSignature(""));
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        // This is a GET with no newRequest call after reset().
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(CheckPendingApplicationsResponse.class, 0, url, callback);
    }

    /**
     * Request closing page
     *
     * @param journeyType The type of journey
     * @param callback ApiCallback instance
     */
    public void requestClosingPage(int journeyType, ApiCallback<ClosingPageResponse> callback){
        // The tail holds a fragment, the stored token and the credentials. Below, journeyType is
        // placed before it.
        String baseUrl = StringLookup.lookup(81, "")
                + DcsManager.getInstance().getStoredToken(context)
                + buildSignature("");
        StringBuilder builder = new StringBuilder();
        // The int journeyType is written in decimal, for example 2 becomes "2", before the tail is
        // appended.
        builder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(47 * 19, ""))
                .append("")
                .append(journeyType)
                .append("");
        builder.append(baseUrl);
        String url = builder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        dcsApiManager.newRequest()
                .setBody(StringLookup.lookup(-97 + 122, ""));
        // This is a GET with no body type.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.NONE)
                .execute(ClosingPageResponse.class, 0, url, callback);
    }

    /**
     * Appends the URL encoded session and user credentials to the given prefix,
     * or returns an empty string if any of them is missing.
     */
    private String buildSignature(String staticParam) {
        // Collects five credential values: the session ID from SessionCookieManager, the app token
        // from the SDK configuration, two values from MCSUserModel, and the device ID.
        StringBuilder builder = new StringBuilder();
        String phoneSession = SessionCookieManager.getSessionId(context);
        String clientKey = SdkSession.getInstance().getConfiguration().getAppToken();
        String fiToken = MCSUserModel.getSharedInstance(context).getFiToken();
        String uniqueSubscriberIds = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
        String registeredDeviceToken = OnDotApiUtils.getDeviceId(context);

        // If any one of the five values is null or empty, the whole suffix is left out. For
        // example, with no session ID, none of the other four values are appended either, and the
        // request is still sent without them.
        if (TextUtils.isEmpty(phoneSession)
                || TextUtils.isEmpty(clientKey)
                || TextUtils.isEmpty(fiToken)
                || TextUtils.isEmpty(uniqueSubscriberIds)
                || TextUtils.isEmpty(registeredDeviceToken))   {
            return "";
        }

        // staticParam goes first, then each value behind its own separator fragment, in this fixed
        // order: session, app token, the two MCSUserModel values, device.
        builder.append(staticParam);
        builder.append(StringDecoder.decode("", 81));
        builder.append("");
        // The values are encoded one by one, and they are known to be non-empty here, so encode
        // never receives null.
        builder.append(encode(phoneSession));
        builder.append("");
        builder.append(StringDecoder.decode("", 13 - 39));
        builder.append("");
        builder.append(encode(clientKey));
        builder.append("");
        builder.append(StringDecoder.decode("", 843 / 231));
        builder.append("");
        builder.append(encode(fiToken));
        builder.append("");
        builder.append(StringDecoder.decode("", 648 / 97));
        builder.append("");
        builder.append(encode(uniqueSubscriberIds));
        builder.append("");
        builder.append(StringDecoder.decode("", 55 + 51));
        builder.append("");
        builder.append(encode(registeredDeviceToken));

        return builder.toString();
    }

    /**
     * Keeps the application context rather than the caller's context, so the singleton does not
     * hold on to an Activity passed in by the first caller.
     */
    private DcsApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Get a list of possible verification methods.
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void requestVerificationMethods(Map<String, String> params, ApiCallback<VerificationMethodTypeResponse> callback){
        StringBuilder baseUrlBuilder = new StringBuilder();
        // Here the credential suffix is appended in the same expression that produces the final
        // URL string.
        baseUrlBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 23 + 18));
        String url = baseUrlBuilder.append(buildSignature("")).toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a FORM POST, and the caller's map is the parameter source.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringDecoder.decode("", 17 * 19))
                .setParams(params)
                .execute(VerificationMethodTypeResponse.class, 1, url, callback);
    }

    /**
     * Request card information details.
     *
     * @param params Standard HTTP Params / form
     * @param callback ApiCallback instance
     */
    public void requestCardInfoDetails(Map<String, String> params, ApiCallback<InstantCardInfoResponse> callback){
        StringBuilder cardInfoBuilder = new StringBuilder();
        // The URL is the prefix, a fragment and the credentials. The result is parsed into
        // InstantCardInfoResponse, the same model requestInstantCardInfo uses.
        cardInfoBuilder.append(DcsPreference.getStoredData(context))
                .append(StringDecoder.decode("", 588 / 177))
                .append(buildSignature(""));
        String cardInfoUrl = cardInfoBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a POST, whereas requestInstantCardInfo sends its form as a PUT.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringDecoder.decode("", 29 * 53))
                .setParams(params)
                .execute(InstantCardInfoResponse.class, 1, cardInfoUrl, callback);
    }

    /**
     * Request application reference ID
     *
     * @param params Standard HTTP Params / form
     * @param callback ApiCallback instance
     */
    public void requestAppReferenceId(Map<String, String> params, ApiCallback<AppReferenceIdResponse> callback){
        StringBuilder appReferenceIdBuilder = new StringBuilder();
        // The URL holds only the prefix, a fragment and the credential suffix.
        appReferenceIdBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(13 * 7, ""))
                .append(buildSignature(""));
        String appReferenApiUrl = appReferenceIdBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        // This is the only method that sets up the request with withDefaults() and then apply(),
        // instead of setting a body fragment.
        dcsApiManager.newRequest().withDefaults().apply();
        // This is a FORM POST parsed into AppReferenceIdResponse.
        dcsApiManager.newExecutor()
                .setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(37 * 29, ""))
                .setParams(params)
                .execute(AppReferenceIdResponse.class, 1, appReferenApiUrl, callback);
    }

    /**
     * Resend new Otp to user
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void resendOtp(Map<String, String> params, ApiCallback<ResendOtpResponse> callback){
        StringBuilder resendOtpBuilder = new StringBuilder();
        // The data is sent only in the form parameters; the URL has no token and no caller values.
        resendOtpBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(74, ""))
                .append(buildSignature(""));
        String resendOtpUrl = resendOtpBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // This is a FORM POST, and its result type is ResendOtpResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(14 - 57, ""))
                .setParams(params)
                .execute(ResendOtpResponse.class, 1, resendOtpUrl, callback);
    }

    /**
     * Confirm identity of user.
     *
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void confirmIdentity(Map<String, String> params, ApiCallback<BaseDcsResponse> callback){
        StringBuilder identityDetectionBuilder = new StringBuilder();
        // The URL is the prefix, one fragment and the credentials.
        identityDetectionBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(55 - 41, ""))
                .append(buildSignature(""));
        String identityBaseUrl = identityDetectionBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();

        // This is a FORM POST parsed into the shared BaseDcsResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(962 / 165, ""))
                .setParams(params)
                .execute(BaseDcsResponse.class, 1, identityBaseUrl, callback);
    }

    /**
     * Submit user's Identity
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void submitUserIdentity(Map<String, String> params, ApiCallback<UserIdentitySubmitResponse> callback){
        StringBuilder userIdentityBuilder = new StringBuilder();
        // The identity data goes only in the form map. The URL is built without the stored token.
        userIdentityBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(1189/181, ""))
                .append(buildSignature(""));
        String userIdentityBaseUrl = userIdentityBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
        // Method code 2 makes this a PUT, parsed into UserIdentitySubmitResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(483/99, ""))
                .setParams(params)
                .execute(UserIdentitySubmitResponse.class, 2, userIdentityBaseUrl, callback);
    }

    /**
     * Update channel being used
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void updateChannel(Map<String, String> params, ApiCallback<UpdateChannelResponse> callback){
        StringBuilder channelBuilder = new StringBuilder();
        // The URL is the prefix, one fragment and the credential suffix.
        channelBuilder.append(DcsPreference.getStoredData(context))
                .append(StringLookup.lookup(-3, ""))
                .append(buildSignature(""));
        String channelBaseUrl = channelBuilder.toString();
        DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
        dcsApiManager.reset();
        DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();

        // This is a FORM PUT parsed into UpdateChannelResponse.
        requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                .setUrl(StringLookup.lookup(45 *21, ""))
                .setParams(params)
                .execute(UpdateChannelResponse.class, 2, channelBaseUrl, callback);
    }

    /**
     *
     * Verify user identity
     *
     * @param params Standard HTTP params / form
     * @param callback ApiCallback instance
     */
    public void verifyUser(Map<String, String> params, ApiCallback<VerifyUserResponse> callback){
        try{
            StringBuilder userVerifyBuilder = new StringBuilder();
            // The URL is built like the other form calls: the prefix, a fragment and the
            // credentials.
            userVerifyBuilder.append(DcsPreference.getStoredData(context))
                    .append(StringDecoder.decode("", 29 * 47))
                    .append(buildSignature(""));
            String userVerifyUrl = userVerifyBuilder.toString();
            DcsApiManager dcsApiManager = DcsApiManager.getInstance(context);
            dcsApiManager.reset();
            DcsApiManager.RequestExecutor requestExecutor = dcsApiManager.newExecutor();
            // This is a FORM request sent as a PUT, parsed into VerifyUserResponse and delivered
            // to the callback.
            requestExecutor.setBodyType(DcsApiManager.RequestBodyType.FORM)
                    .setUrl(StringDecoder.decode("", 41 * 53))
                    .setParams(params)
                    .execute(VerifyUserResponse.class, 2, userVerifyUrl, callback);
        } catch (DcsApi$NullPointerException e) {

        }

    }

}
