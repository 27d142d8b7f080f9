/*
 * Mutable holder for one card transaction: ids, merchant, amount, status and type codes, location
 * from several sources, enrichment and card-on-file data, dispute details, oto prompt texts, and
 * DynamicAttribute values for amount, fee, surcharge, network and balances. Almost every field is
 * a String stored as given; transDate and postedDate are longs, and the flags are booleans. Two
 * members derive values: setalertGenerated turns text into a boolean by comparing it with a
 * caller-supplied yes word, and getTransDateString turns transDate into text or null.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.spendinsights.model.Centroid;

public class OndotTransaction {
    /**
     * transactionReferenceId and transactionId are separate texts; neither is checked for
     * uniqueness here.
     */
    private String transactionReferenceId;
    private String transactionId;
    private String transMerchant;
    /**
     * Zero on a new instance; getTransDateString treats zero and negative values as no time.
     */
    private long transDate;
    /**
     * The amount is kept as text next to tranCurrency; no parsing or currency arithmetic happens
     * in this class.
     */
    private String transAmount;
    private String transStatus;
    private String tag;
    private String alertStatus;
    private String tranCurrency;
    private String tranType;
    private String tranSubType;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String transMerchantAddress;
    private String cardUsed;
    private String actNumber;
    /**
     * postedDate is stored as given, with no check against transDate.
     */
    private long postedDate;
    /**
     * Raw text read back by getalertGeneratedBitmap; it is separate from the boolean
     * alertGenerated, which setalertGenerated derives.
     */
    private String generatedAlert;
    private CofStatus cofStatus;
    /**
     * The card reference and masked number are read by getCardReferenceId and getCrdNoMask.
     */
    private String cardReferenceId;
    private String cardNumberMask;
    /**
     * transactionGroupId, merchantPostalCode and merchantType are plain text with getters and
     * setters, stored as given.
     */
    private String transactionGroupId;
    private String merchantPostalCode;
    private String merchantType;
    /**
     * Three coordinate sources are kept apart as text: the subscriber's position with its
     * accuracy, the transaction's own latitude and longitude, and postal-code coordinates with
     * their accuracy.
     */
    private String subscriberLat;
    private String subscriberLong;
    private String subscriberLocationAccuracy;
    private String transactionLatitude;
    private String transactionLongitude;
    private String postalCodeLatitude;
    private String postalCodeLongitude;
    private String postalCodeLocationAccuracy;
    /**
     * enrichmentData, like cofStatus, is an object held by reference; this class does not copy it.
     */
    private EnrichmentData enrichmentData;
    /**
     * Centroid objects for the transaction's city and state, stored by reference and null until
     * set.
     */
    private Centroid cityCentroid;
    private Centroid stateCentroid;
    private String cardTypeLabel;
    /**
     * Derived only by setalertGenerated from text; there is no plain boolean setter.
     */
    private boolean alertGenerated;
    /**
     * A plain flag held next to the transaction data; getShimmerEnable and setShimmerEnable only
     * store and return it.
     */
    private boolean shimmerEnable;
    /**
     * This class has no setter for it, so a transaction built only through these setters reports
     * false from isNoDataAvailable.
     */
    private boolean noDataAvailable;

    private String accountNumberMask;
    private String accountType;
    private String cardType;
    /**
     * deniedReasonCode and rejectionReason are separate texts, each with its own getter and
     * setter.
     */
    private String deniedReasonCode;
    /**
     * disputable and dispute are distinct flags, each with its own setter; disputableInfo carries
     * the related text.
     */
    private boolean disputable;
    private String disputableInfo;
    private boolean dispute;
    /**
     * DynamicAttribute values are held by reference and returned as they are, or as null when not
     * set.
     */
    private DynamicAttribute feeAttribute;
    private String haveAttachment;
    /**
     * isOffNetwork holds a plain boolean, while isOffNetworkAttribute holds a DynamicAttribute;
     * each has its own getter and setter.
     */
    private boolean isOffNetwork;
    private DynamicAttribute isOffNetworkAttribute;
    /**
     * mccCode is kept as text, so leading zeros in a code survive.
     */
    private String mccCode;
    private String memo;
    private String merchantDisplayableType;
    /**
     * The oto texts, button labels, shown flag and valid timestamp are all strings;
     * otoPopupIsShown is text, not a boolean.
     */
    private String otoActionMessage;
    private String otoAuthorizeBtnLabel;
    private String otoCancelBtnLabel;
    private String otoIntroMessage;
    private String otoPopupIsShown;
    private String otoValidTimestamp;
    private String rejectionReason;
    /**
     * The secondary account mask and type sit next to accountNumberMask and accountType and are
     * set separately.
     */
    private String secAccountNumberMask;
    private String secAccountType;
    private DynamicAttribute surchargeAttribute;
    private String terminalId;
    private String traceId;
    private String tranDescription;
    private DynamicAttribute transactionAmountAttribute;
    private String transactionSubTypeDisplay;
    private String transactionTypeDisplay;
    /**
     * balance1Attribute and balance2Attribute are independent, so either can be null while the
     * other is set.
     */
    private DynamicAttribute balance1Attribute;
    private DynamicAttribute balance2Attribute;
    /**
     * Read by getKeyData; no setter in this class writes it.
     */
    private String keyData;

    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransMerchant() {
        return transMerchant;
    }

    public void setTransMerchant(String transMerchant) {
        this.transMerchant = transMerchant;
    }

    /**
     * Returns the raw long; getTransDateString gives the text form with its null rule.
     */
    public long getTransDate() {
        return transDate;
    }

    public void setTransDate(long transDate) {
        this.transDate = transDate;
    }

    /**
     * Lower-case names such as gettransAmount, settransStatus, gettranCurrency and settag must be
     * called exactly as written.
     */
    public String gettransAmount() {
        return transAmount;
    }

    public void settransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String gettransStatus() {
        return transStatus;
    }

    public void settransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void settag(String tag) {
        this.tag = tag;
    }

    /**
     * alertStatus is separate from both generatedAlert and alertGenerated.
     */
    public void setalertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public String gettranCurrency() {
        return tranCurrency;
    }

    public void settranCurrency(String tranCurrency) {
        this.tranCurrency = tranCurrency;
    }

    public String gettranType() {
        return tranType;
    }

    public void settranType(String tranType) {
        this.tranType = tranType;
    }

    public void settranSubType(String tranSubType) {
        this.tranSubType = tranSubType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * country and countryCode are set and read separately, and nothing keeps them consistent.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void settransMerchantAddress(String transMerchantAddress) {
        this.transMerchantAddress = transMerchantAddress;
    }

    public void setcardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public void setactNumber(String actNumber) {
        this.actNumber = actNumber;
    }

    /**
     * Stored as given; nothing here compares it with transDate.
     */
    public void setpostedDate(long postedDate) {
        this.postedDate = postedDate;
    }

    public void setGeneratedAlert(String generatedAlert) {
        this.generatedAlert = generatedAlert;
    }

    public void setCofStatus(CofStatus cofStatus) {
        this.cofStatus = cofStatus;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public String getTransactionGroupId() {
        return transactionGroupId;
    }

    public void setTransactionGroupId(String transactionGroupId) {
        this.transactionGroupId = transactionGroupId;
    }

    public String getMerchantPostalCode() {
        return merchantPostalCode;
    }

    public void setMerchantPostalCode(String merchantPostalCode) {
        this.merchantPostalCode = merchantPostalCode;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setSubscriberLat(String subscriberLat) {
        this.subscriberLat = subscriberLat;
    }

    public void setSubscriberLong(String subscriberLong) {
        this.subscriberLong = subscriberLong;
    }

    public void setSubscriberLocationAccuracy(String subscriberLocationAccuracy) {
        this.subscriberLocationAccuracy = subscriberLocationAccuracy;
    }

    public void setTransactionLatitude(String transactionLatitude) {
        this.transactionLatitude = transactionLatitude;
    }

    public void setTransactionLongitude(String transactionLongitude) {
        this.transactionLongitude = transactionLongitude;
    }

    public void setPostalCodeLatitude(String postalCodeLatitude) {
        this.postalCodeLatitude = postalCodeLatitude;
    }

    public void setPostalCodeLongitude(String postalCodeLongitude) {
        this.postalCodeLongitude = postalCodeLongitude;
    }

    public void setPostalCodeLocationAccuracy(String postalCodeLocationAccuracy) {
        this.postalCodeLocationAccuracy = postalCodeLocationAccuracy;
    }

    /**
     * Returns the EnrichmentData reference as stored, or null when not set.
     */
    public EnrichmentData getEnrichmentData() {
        return enrichmentData;
    }

    public void setEnrichmentData(EnrichmentData enrichmentData) {
        this.enrichmentData = enrichmentData;
    }

    public Centroid getCityCentroid() {
        return cityCentroid;
    }

    public void setCityCentroid(Centroid cityCentroid) {
        this.cityCentroid = cityCentroid;
    }

    public Centroid getStateCentroid() {
        return stateCentroid;
    }

    public void setStateCentroid(Centroid stateCentroid) {
        this.stateCentroid = stateCentroid;
    }

    public String getCardTypeLabel() {
        return cardTypeLabel;
    }

    /**
     * The result depends only on value and yesText: it is true when value is non-null and equals
     * yesText ignoring case. For example, "YES" with yesText "yes" gives true, while "no", null or
     * a null yesText gives false, whatever noText holds.
     */
    public void setalertGenerated(String value, String yesText, String noText) {
        this.alertGenerated = value != null && value.equalsIgnoreCase(yesText);
    }

    public boolean getShimmerEnable() {
        return shimmerEnable;
    }

    public void setShimmerEnable(boolean shimmerEnable) {
        this.shimmerEnable = shimmerEnable;
    }

    public boolean isNoDataAvailable() {
        return noDataAvailable;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public String getCardType() {
        return cardType;
    }

    public CofStatus getCofStatus() {
        return cofStatus;
    }

    /**
     * Returns cardNumberMask, which setCardNumberMask writes.
     */
    public String getCrdNoMask() {
        return cardNumberMask;
    }

    public String getDeniedReasonCode() {
        return deniedReasonCode;
    }

    public DynamicAttribute getFeeAttribute() {
        return feeAttribute;
    }

    /**
     * Returns the boolean isOffNetwork, not the DynamicAttribute from getIsOffNetworkAttribute.
     */
    public boolean getIsOffNetwork() {
        return isOffNetwork;
    }

    public DynamicAttribute getIsOffNetworkAttribute() {
        return isOffNetworkAttribute;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getMccCode() {
        return mccCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getMerchantDisplayableType() {
        return merchantDisplayableType;
    }

    public String getPostalCodeLatitude() {
        return postalCodeLatitude;
    }

    public String getPostalCodeLongitude() {
        return postalCodeLongitude;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public String getSecAccountNumberMask() {
        return secAccountNumberMask;
    }

    public String getSubscriberLat() {
        return subscriberLat;
    }

    public String getSubscriberLocationAccuracy() {
        return subscriberLocationAccuracy;
    }

    public String getSubscriberLong() {
        return subscriberLong;
    }

    /**
     * Returns surchargeAttribute, which setSurchargeAttribute writes; callers use this getter name
     * as spelled.
     */
    public DynamicAttribute getSurchangeAttribute() {
        return surchargeAttribute;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTraceId() {
        return traceId;
    }

    public DynamicAttribute getTransactionAmountAttribute() {
        return transactionAmountAttribute;
    }

    public String getTransactionLatitude() {
        return transactionLatitude;
    }

    public String getTransactionLongitude() {
        return transactionLongitude;
    }

    public String getTransactionSubTypeDisplay() {
        return transactionSubTypeDisplay;
    }

    public String getTransactionTypeDisplay() {
        return transactionTypeDisplay;
    }

    public String gettag() {
        return tag;
    }

    public String getDisputableInfo() {
        return disputableInfo;
    }

    public boolean isDisputable() {
        return disputable;
    }

    public DynamicAttribute getBalance1Attribute() {
        return balance1Attribute;
    }

    public DynamicAttribute getBalance2Attribute() {
        return balance2Attribute;
    }

    public void setAccountNumberMask(String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }

    public void setDeniedReasonCode(String deniedReasonCode) {
        this.deniedReasonCode = deniedReasonCode;
    }

    public void setDisputable(boolean disputable) {
        this.disputable = disputable;
    }

    public void setDisputableInfo(String disputableInfo) {
        this.disputableInfo = disputableInfo;
    }

    public void setDispute(boolean dispute) {
        this.dispute = dispute;
    }

    public void setFeeAttribute(DynamicAttribute feeAttribute) {
        this.feeAttribute = feeAttribute;
    }

    /**
     * haveAttachment is text, not a boolean, and is stored as given.
     */
    public void setHaveAttachment(String haveAttachment) {
        this.haveAttachment = haveAttachment;
    }

    /**
     * Sets only the boolean; isOffNetworkAttribute is set separately by setIsOffNetworkAttribute.
     */
    public void setIsOffNetwork(boolean isOffNetwork) {
        this.isOffNetwork = isOffNetwork;
    }

    public void setIsOffNetworkAttribute(DynamicAttribute isOffNetworkAttribute) {
        this.isOffNetworkAttribute = isOffNetworkAttribute;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMerchantDisplayableType(String merchantDisplayableType) {
        this.merchantDisplayableType = merchantDisplayableType;
    }

    public void setOtoActionMessage(String otoActionMessage) {
        this.otoActionMessage = otoActionMessage;
    }

    public void setOtoAuthorizeBtnLabel(String otoAuthorizeBtnLabel) {
        this.otoAuthorizeBtnLabel = otoAuthorizeBtnLabel;
    }

    public void setOtoCancelBtnLabel(String otoCancelBtnLabel) {
        this.otoCancelBtnLabel = otoCancelBtnLabel;
    }

    public void setOtoIntroMessage(String otoIntroMessage) {
        this.otoIntroMessage = otoIntroMessage;
    }

    /**
     * Takes text, so any value, not just true or false, is stored.
     */
    public void setOtoPopupIsShown(String otoPopupIsShown) {
        this.otoPopupIsShown = otoPopupIsShown;
    }

    public void setOtoValidTimestamp(String otoValidTimestamp) {
        this.otoValidTimestamp = otoValidTimestamp;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public void setSecAccountNumberMask(String secAccountNumberMask) {
        this.secAccountNumberMask = secAccountNumberMask;
    }

    public void setSecAccountType(String secAccountType) {
        this.secAccountType = secAccountType;
    }

    public void setSurchargeAttribute(DynamicAttribute surchargeAttribute) {
        this.surchargeAttribute = surchargeAttribute;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTranDescription(String tranDescription) {
        this.tranDescription = tranDescription;
    }

    public void setTransactionAmountAttribute(DynamicAttribute transactionAmountAttribute) {
        this.transactionAmountAttribute = transactionAmountAttribute;
    }

    public void setTransactionSubTypeDisplay(String transactionSubTypeDisplay) {
        this.transactionSubTypeDisplay = transactionSubTypeDisplay;
    }

    public void setTransactionTypeDisplay(String transactionTypeDisplay) {
        this.transactionTypeDisplay = transactionTypeDisplay;
    }

    public void setBalance1Attribute(DynamicAttribute balance1Attribute) {
        this.balance1Attribute = balance1Attribute;
    }

    public void setBalance2Attribute(DynamicAttribute balance2Attribute) {
        this.balance2Attribute = balance2Attribute;
    }

    /** The transaction time in milliseconds as text, or null when the time is not known. */
    public String getTransDateString() {
        // For example, a transDate of 1500 gives "1500", while the default 0 or any negative value
        // gives null.
        return transDate > 0 ? String.valueOf(transDate) : null;
    }

    /**
     * Returns the raw generatedAlert text, not the boolean set by setalertGenerated.
     */
    public String getalertGeneratedBitmap() {
        return generatedAlert;
    }
}
