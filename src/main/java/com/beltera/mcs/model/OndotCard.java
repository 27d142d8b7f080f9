/*
 * Mutable holder for one card's data: ids and display strings, on/off and lost-or-stolen state,
 * eligibility and payment flags, alert and auth bitmaps with capability ints, spend figures,
 * linked PayPal accounts and dynamic link groups. Values arrive one field at a time through
 * setters, except setEligibleWithPno, which sets three together. init sets the main display
 * strings back to empty and lastUpdateTime to its lowest value, and leaves every other field as it
 * was.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;

import java.util.ArrayList;
import java.util.List;

/** The on/off state is held as the string "1" or "0". */
public class OndotCard {
    private String cardId;
    private String cardGroupId;
    private String cardNumber;
    private String cardType;
    private String cardExp;
    /**
     * cardState and cardStateCommonCode are separate texts; only cardState is reset by init.
     */
    private String cardState;
    private String cardStateCommonCode;
    private String cardUserName;
    private String isCardOn;
    private String pno;
    private String cardBinId;
    private String cardBinToken;
    private String cardInstrumentTypeCode;
    private String currencySymbol;
    private String homeCountry;
    private String supportedFeature;
    /**
     * Payment dates and the minimum due are kept as text; nothing here parses them or compares
     * them with the current day.
     */
    private String paymentDueDate;
    private String autoPayScheduledDate;
    private String oneTimePaymentScheduledDate;
    private String minDuePayment;
    /**
     * Zero on a new card but Long.MIN_VALUE after init, so the two starting states differ.
     */
    private long lastUpdateTime;
    /**
     * administrativeState and reportedLostStolen are only written here, and init does not reset
     * them.
     */
    private boolean administrativeState;
    private boolean reportedLostStolen;
    private boolean managed;
    /**
     * This class has no setter for fliped, so isFliped reports false on a card built only through
     * these setters.
     */
    private boolean fliped;
    private boolean eligibleWallet;
    private boolean eligibleSamsung;
    private boolean canAddPushProvisioning;
    private boolean paymentPayOffEnabled;
    private boolean autoPayOn;
    private boolean payPalEligible;
    /**
     * operationalStatus is a plain int with no range check in this class.
     */
    private int operationalStatus;
    private int primary;
    /**
     * Bit flags are kept as whole ints; this class stores and replaces them whole and never reads
     * or sets single bits.
     */
    private int alertEnableBitmap;
    private int authEnableBitmap;
    /**
     * Capability values are stored as given; nothing here combines them with the bitmaps.
     */
    private int authReadCapability;
    private int authWriteCapability;
    private int alertReadCapability;
    private int sharedUsersCount;
    /**
     * Stored exactly as set; no rounding, summing or currency handling happens here, and
     * currencySymbol is kept separately.
     */
    private double weeklySpend;
    private double monthlySpend;
    private double monthlyDeposit;
    private double monthlyRecurring;
    private double alertWeeklySpend;
    private double alertMonthlySpend;
    private double authMonthlySpendLimits;
    /**
     * Starts as an empty list, but setPayPalAccountList replaces the reference with whatever it
     * gets, null included.
     */
    private List<PayPalAccount> payPalAccountList = new ArrayList<>();
    /**
     * Null until setDynamicLinks is called, unlike payPalAccountList, which starts empty.
     */
    private List<DynamicLinkGroup> dynamicLinks;

    /**
     * Resets cardId, cardGroupId, cardNumber, cardType, cardExp, cardState, cardUserName, isCardOn
     * and currencySymbol to empty. cardStateCommonCode, pno, the bin fields, the dates, flags and
     * numbers, and both lists keep their current values, so init does not fully clear a reused
     * card.
     */
    public void init() {
        cardId = "";
        cardGroupId = "";
        cardNumber = "";
        cardType = "";
        cardExp = "";
        cardState = "";
        cardUserName = "";
        isCardOn = "";
        currencySymbol = "";
        // Long.MIN_VALUE is the lowest long, so any real update time set later compares as newer.
        lastUpdateTime = Long.MIN_VALUE;
    }

    public String getcardId() {
        return cardId;
    }

    public void setcardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardGroupId() {
        return cardGroupId;
    }

    public void setCardGroupId(String cardGroupId) {
        this.cardGroupId = cardGroupId;
    }

    /**
     * Reads cardNumber, which setCardNumber writes.
     */
    public String getCrdNo() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getcardType() {
        return cardType;
    }

    public void setcardType(String cardType) {
        this.cardType = cardType;
    }

    public String getcardExp() {
        return cardExp;
    }

    public void setCardExp(String cardExp) {
        this.cardExp = cardExp;
    }

    public String getcardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getCardStateCommonCode() {
        return cardStateCommonCode;
    }

    public void setCardStateCommonCode(String cardStateCommonCode) {
        this.cardStateCommonCode = cardStateCommonCode;
    }

    public String getcardUserName() {
        return cardUserName;
    }

    public void setcardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    /**
     * Returns the raw text as stored, with no conversion to a boolean; callers compare the string
     * themselves.
     */
    public String getisCardOn() {
        return isCardOn;
    }

    public void setIsCardOn(String isCardOn) {
        this.isCardOn = isCardOn;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    /**
     * This is the only way to set eligibleWallet and eligibleSamsung. It also overwrites pno, so
     * calling it with a null pno clears a value set earlier by setPno.
     */
    public void setEligibleWithPno(boolean eligibleWallet, boolean eligibleSamsung, String pno) {
        this.eligibleWallet = eligibleWallet;
        this.eligibleSamsung = eligibleSamsung;
        this.pno = pno;
    }

    public boolean isEligibleWallet() {
        return eligibleWallet;
    }

    public boolean isEligibleSamsung() {
        return eligibleSamsung;
    }

    public boolean canAddPushProvisioning() {
        return canAddPushProvisioning;
    }

    public void setCanAddPushProvisioning(boolean canAddPushProvisioning) {
        this.canAddPushProvisioning = canAddPushProvisioning;
    }

    public String getCardBinId() {
        return cardBinId;
    }

    public void setCardBinId(String cardBinId) {
        this.cardBinId = cardBinId;
    }

    public void setCardBinToken(String cardBinToken) {
        this.cardBinToken = cardBinToken;
    }

    public String getCardInstrumentTypeCode() {
        return cardInstrumentTypeCode;
    }

    public void setCardInstrumentTypeCode(String cardInstrumentTypeCode) {
        this.cardInstrumentTypeCode = cardInstrumentTypeCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public void setSupportedFeature(String supportedFeature) {
        this.supportedFeature = supportedFeature;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public void setAutoPayScheduledDate(String autoPayScheduledDate) {
        this.autoPayScheduledDate = autoPayScheduledDate;
    }

    public void setOneTimePaymentScheduledDate(String oneTimePaymentScheduledDate) {
        this.oneTimePaymentScheduledDate = oneTimePaymentScheduledDate;
    }

    public void setMinDuePayment(String minDuePayment) {
        this.minDuePayment = minDuePayment;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setAdministrativeState(boolean administrativeState) {
        this.administrativeState = administrativeState;
    }

    public void setReportedLostStolen(boolean reportedLostStolen) {
        this.reportedLostStolen = reportedLostStolen;
    }

    public boolean getManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public boolean isFliped() {
        return fliped;
    }

    public boolean isPaymentPayOffEnabled() {
        return paymentPayOffEnabled;
    }

    public void setPaymentPayOffEnabled(boolean paymentPayOffEnabled) {
        this.paymentPayOffEnabled = paymentPayOffEnabled;
    }

    public void setAutoPayOn(boolean autoPayOn) {
        this.autoPayOn = autoPayOn;
    }

    public boolean isPayPalEligible() {
        return payPalEligible;
    }

    public void setPayPalEligible(boolean payPalEligible) {
        this.payPalEligible = payPalEligible;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setPayPalAccountList(List<PayPalAccount> payPalAccountList) {
        this.payPalAccountList = payPalAccountList;
    }

    public int getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(int operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    /**
     * primary is an int, not a boolean, and this class does not limit its range.
     */
    public int getPrimary() {
        return primary;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    /**
     * Replaces the whole bitmap; to change one flag the caller must pass the full updated int.
     */
    public void setAlertEnableBitmap(int alertEnableBitmap) {
        this.alertEnableBitmap = alertEnableBitmap;
    }

    public void setAuthEnableBitmap(int authEnableBitmap) {
        this.authEnableBitmap = authEnableBitmap;
    }

    public int getAuthReadCapability() {
        return authReadCapability;
    }

    public void setAuthReadCapability(int authReadCapability) {
        this.authReadCapability = authReadCapability;
    }

    public void setAuthWriteCapability(int authWriteCapability) {
        this.authWriteCapability = authWriteCapability;
    }

    public int getAlertReadCapability() {
        return alertReadCapability;
    }

    public void setAlertReadCapability(int alertReadCapability) {
        this.alertReadCapability = alertReadCapability;
    }

    /**
     * Stored as given; negative counts are not rejected.
     */
    public void setSharedUsersCount(int sharedUsersCount) {
        this.sharedUsersCount = sharedUsersCount;
    }

    public void setWeeklySpend(double weeklySpend) {
        this.weeklySpend = weeklySpend;
    }

    public void setMonthlySpend(double monthlySpend) {
        this.monthlySpend = monthlySpend;
    }

    public void setMonthlyDeposit(double monthlyDeposit) {
        this.monthlyDeposit = monthlyDeposit;
    }

    public void setMonthlyRecurring(double monthlyRecurring) {
        this.monthlyRecurring = monthlyRecurring;
    }

    public void setAlertWeeklySpend(double alertWeeklySpend) {
        this.alertWeeklySpend = alertWeeklySpend;
    }

    public void setAlertMonthlySpend(double alertMonthlySpend) {
        this.alertMonthlySpend = alertMonthlySpend;
    }

    public void setAuthMonthlySpendLimits(double authMonthlySpendLimits) {
        this.authMonthlySpendLimits = authMonthlySpendLimits;
    }

    /**
     * Returns the stored list reference, or null when none was set.
     */
    public List<DynamicLinkGroup> getDynamicLinks() {
        return dynamicLinks;
    }

    public void setDynamicLinks(List<DynamicLinkGroup> dynamicLinks) {
        this.dynamicLinks = dynamicLinks;
    }
}
