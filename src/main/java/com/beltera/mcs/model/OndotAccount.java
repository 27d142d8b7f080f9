/*
 * Holds one account's display and state values, mostly as strings, along with two string-keyed
 * maps of DynamicAttribute, a list of linked OndotCard objects and a few boolean flags. Values
 * arrive one at a time through setters, some of whose names differ from the field they write:
 * isAccountPrimary sets primary, setAccountBalance sets actBalance, and setAttribute and
 * setLinkedCard set the map and the list. init() sets most string fields to "" and lastUpdateTime
 * to Long.MIN_VALUE. It leaves the identifiers, the maps, the card list, the counters and the
 * flags unchanged. Getters return the stored values and references directly.
 */
package com.beltera.mcs.model;

import java.util.List;
import java.util.Map;

public class OndotAccount {

    private String actState;
    private String actName;
    private String actHolderName;
    private String actNumber;
    private String accountReferenceId;
    private String actBalance;
    private String actThresholdState;
    private String actThresholdValue;
    private String actType;
    private String actGroupId;
    /**
     * A plain int set through setAlertCount with no range check, so a negative value is stored as
     * given.
     */
    private int alertCount;
    private String flexAttributes;
    private String shared;
    private String isActOn;
    private String isAuthEnabled;
    private boolean isAlertEnabled;
    private boolean isActEnabled;
    private String frontImg;
    private String backImg;
    private String issuerName;
    private String currentBalance;
    private String currencySymbol;
    private String primary;
    private String creditAvailable;
    private String atmWithdrawalLimit;
    private String principal;
    private String nextPaymentDueAmount;
    private String minimumPaymentDueAmount;
    private String nextPaymentDueDate;
    private String nextStatementDate;
    private String alertAlways;
    private String creditLimit;
    /**
     * A primitive long, so it is never null. init stores Long.MIN_VALUE here, which is below every
     * other long value.
     */
    private long lastUpdateTime;
    /**
     * Both maps and the ondotCard list are kept by reference. The getters return the same object
     * that the setter received, so a change made through any holder is seen by all of them, and
     * each getter returns null until its setter runs.
     */
    Map<String, DynamicAttribute> attributes;
    Map<String, DynamicAttribute> thresholdattributes;
    private String fundsTransferCapable;
    private List<OndotCard> ondotCard;
    private boolean managed;
    /**
     * Starts as false. This field and the two maps are package-private, so classes in this package
     * can read them directly, not only through the accessors.
     */
    boolean isAccountThresholdStatusEditable = false;
    /**
     * Read and written through the two isCommonCard overloads, not through a get/set pair.
     */
    private boolean isCommonCardForFundTransfer;


    public String getAccountReferenceId() {
        return accountReferenceId;
    }

    public String getActGroupId() {
        return actGroupId;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public Map<String, DynamicAttribute> getAttributes() {
        return this.attributes;
    }

    /**
     * Returns the list stored by setLinkedCard, or null if it was never set.
     */
    public List<OndotCard> getLinkedCard() {
        return this.ondotCard;
    }

    public boolean getManaged() {
        return this.managed;
    }

    public Map<String, DynamicAttribute> getThresholdAttributes() {
        return this.thresholdattributes;
    }

    public String getactBalance() {
        return actBalance;
    }

    public String getactHolderName() {
        return actHolderName;
    }

    public String getactName() {
        return actName;
    }

    public String getactNumber() {
        return actNumber;
    }

    public String getactState() {
        return actState;
    }

    public String getactThresholdState() {
        return actThresholdState;
    }

    public String getactThresholdValue() {
        return actThresholdValue;
    }

    public String getactType() {
        return actType;
    }

    public String getalertAlways() {
        return alertAlways;
    }

    public String getatmWithdrawalLimit() {
        return atmWithdrawalLimit;
    }

    public String getbackImg() {
        return backImg;
    }

    public String getcreditAvailable() {
        return creditAvailable;
    }

    public String getcreditLimit() {
        return creditLimit;
    }

    public String getcurrencySymbol() {
        return currencySymbol;
    }

    public String getcurrentBalance() {
        return currentBalance;
    }

    public String getflexAttributes() {
        return flexAttributes;
    }

    public String getfrontImg() {
        return frontImg;
    }

    public String getfundsTransferCapable() {
        return fundsTransferCapable;
    }

    /**
     * Boolean flag written by setisActEnabled. It is separate from the string isActOn, and neither
     * one updates the other.
     */
    public boolean getisActEnabled() {
        return isActEnabled;
    }

    public String getisActOn() {
        return isActOn;
    }

    /**
     * Returns the boolean written by setAlertEnabled. It is unrelated to alertCount and to the
     * alertAlways string.
     */
    public boolean getisAlertEnabled() {
        return isAlertEnabled;
    }

    public String getisAuthEnabled() {
        return isAuthEnabled;
    }

    public String getissuerName() {
        return issuerName;
    }

    public long getlastUpdateTime() {
        return lastUpdateTime;
    }

    public String getminimumPaymentDueAmount() {
        return minimumPaymentDueAmount;
    }

    public String getnextPaymentDueAmount() {
        return nextPaymentDueAmount;
    }

    public String getnextPaymentDueDate() {
        return nextPaymentDueDate;
    }

    public String getnextStatementDate() {
        return nextStatementDate;
    }

    public String getprimary() {
        return primary;
    }

    public String getprincipal() {
        return principal;
    }

    public String getshared() {
        return shared;
    }

    /**
     * Sets 25 string fields to "", so their getters return an empty string instead of null. It
     * also sets lastUpdateTime to Long.MIN_VALUE. It does not touch actState, actNumber,
     * accountReferenceId, actType, actGroupId, alertCount, the two maps, the card list or the
     * boolean flags, so calling it on a filled object clears only the fields listed here.
     */
    public void init() {
        setactName("");
        setIssuerName("");
        setisActOn("");
        setisAuthEnabled("");
        setFrontImg("");
        setBackImg("");
        setFlexAttributes("");
        setShared("");
        setactHolderName("");
        setAccountBalance("");
        setCurrentBalance("");
        setCurrencySymbol("");
        // This is the setter for primary, despite its name; its value is read back through
        // getprimary.
        isAccountPrimary("");
        setCreditAvailable("");
        setAtmWithdrawalLimit("");
        setPrincipal("");
        setNextPaymentDueAmount("");
        setMinimumPaymentDueAmount("");
        setNextPaymentDueDate("");
        setNextStatementDate("");
        setAlertAlways("");
        setCreditLimit("");
        // The constant is boxed to a Long for the setter's boxed parameter and then unboxed again.
        // It is never null, so the unboxing cannot throw here.
        setLastUpdateTime(Long.MIN_VALUE);
        setActThresholdState("");
        setActThresholdValue("");
        setFundsTransferCapable("");
    }

    /**
     * Returns the flag written by setAccountThresholdStatusEditable, which is false until that
     * setter is called.
     */
    public boolean isAccountThreholdStatusEditable() {
        return isAccountThresholdStatusEditable;
    }

    /**
     * This no-argument overload reads the common-card flag. The boolean overload below writes it.
     */
    public boolean isCommonCard() {
        return isCommonCardForFundTransfer;
    }

    /**
     * This overload returns nothing and only stores the flag. Callers tell the two apart by
     * whether they pass an argument.
     */
    public void isCommonCard(boolean commonCardForFundTransfer) {
        try {
            isCommonCardForFundTransfer = commonCardForFundTransfer;
        } catch (Throwable ignored) {
        }
    }


    /**
     * Stores the given string in primary and returns nothing; despite the "is" name, it checks
     * nothing. getprimary reads the value back.
     */
    public void isAccountPrimary(String primary) {
        try {
            this.primary = primary;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes actBalance, which getactBalance reads. It does not touch currentBalance, which has
     * its own setter.
     */
    public void setAccountBalance(String actBalance) {
        try {
            this.actBalance = actBalance;
        } catch (Throwable ignored) {
        }
    }

    /**
     * accountReferenceId is set only here; init leaves it unchanged.
     */
    public void setAccountReferenceId(String accountReferenceId) {
        try {
            this.accountReferenceId = accountReferenceId;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets the flag that isAccountThreholdStatusEditable reads back.
     */
    public void setAccountThresholdStatusEditable(boolean accountThresholdStatusEditable) {
        try {
            isAccountThresholdStatusEditable = accountThresholdStatusEditable;
        } catch (Throwable ignored) {
        }
    }

    public void setActGroupId(String actGroupId) {
        try {
            this.actGroupId = actGroupId;
        } catch (Throwable ignored) {
        }
    }

    public void setActThresholdState(String actThresholdState) {
        try {
            this.actThresholdState = actThresholdState;
        } catch (Throwable ignored) {
        }
    }

    public void setActThresholdValue(String actThresholdValue) {
        try {
            this.actThresholdValue = actThresholdValue;
        } catch (Throwable ignored) {
        }
    }

    public void setAlertAlways(String alertAlways) {
        try {
            this.alertAlways = alertAlways;
        } catch (Throwable ignored) {
        }
    }

    public void setAlertCount(int alertCount) {
        try {
            this.alertCount = alertCount;
        } catch (Throwable ignored) {
        }
    }

    public void setAlertEnabled(boolean alertEnabled) {
        try {
            isAlertEnabled = alertEnabled;
        } catch (Throwable ignored) {
        }
    }

    public void setAtmWithdrawalLimit(String atmWithdrawalLimit) {
        try {
            this.atmWithdrawalLimit = atmWithdrawalLimit;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps the caller's map object itself, so later changes to that map show up through
     * getAttributes.
     */
    public void setAttribute(Map<String, DynamicAttribute> attributes) {
        try {
            this.attributes = attributes;
        } catch (Throwable ignored) {
        }
    }

    public void setBackImg(String backImg) {
        try {
            this.backImg = backImg;
        } catch (Throwable ignored) {
        }
    }

    public void setCreditAvailable(String creditAvailable) {
        try {
            this.creditAvailable = creditAvailable;
        } catch (Throwable ignored) {
        }
    }

    public void setCreditLimit(String creditLimit) {
        try {
            this.creditLimit = creditLimit;
        } catch (Throwable ignored) {
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        try {
            this.currencySymbol = currencySymbol;
        } catch (Throwable ignored) {
        }
    }

    public void setCurrentBalance(String currentBalance) {
        try {
            this.currentBalance = currentBalance;
        } catch (Throwable ignored) {
        }
    }

    public void setFlexAttributes(String flexAttributes) {
        try {
            this.flexAttributes = flexAttributes;
        } catch (Throwable ignored) {
        }
    }

    public void setFrontImg(String frontImg) {
        try {
            this.frontImg = frontImg;
        } catch (Throwable ignored) {
        }
    }

    public void setFundsTransferCapable(String fundsTransferCapable) {
        try {
            this.fundsTransferCapable = fundsTransferCapable;
        } catch (Throwable ignored) {
        }
    }

    public void setIssuerName(String issuerName) {
        try {
            this.issuerName = issuerName;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Takes a boxed Long, while the field and getter use a primitive long. This is the only setter
     * without a try block, so the exception from a null argument reaches the caller.
     */
    public void setLastUpdateTime(Long lastUpdateTime) {
        // Unboxing a null value throws here
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Keeps the caller's list reference; getLinkedCard returns that same list.
     */
    public void setLinkedCard(List<OndotCard> ondotCard) {
        try {
            this.ondotCard = ondotCard;
        } catch (Throwable ignored) {
        }
    }

    public void setManaged(boolean managed) {
        try {
            this.managed = managed;
        } catch (Throwable ignored) {
        }
    }

    public void setMinimumPaymentDueAmount(String minimumPaymentDueAmount) {
        try {
            this.minimumPaymentDueAmount = minimumPaymentDueAmount;
        } catch (Throwable ignored) {
        }
    }

    public void setNextPaymentDueAmount(String nextPaymentDueAmount) {
        try {
            this.nextPaymentDueAmount = nextPaymentDueAmount;
        } catch (Throwable ignored) {
        }
    }

    public void setNextPaymentDueDate(String nextPaymentDueDate) {
        try {
            this.nextPaymentDueDate = nextPaymentDueDate;
        } catch (Throwable ignored) {
        }
    }

    public void setNextStatementDate(String nextStatementDate) {
        try {
            this.nextStatementDate = nextStatementDate;
        } catch (Throwable ignored) {
        }
    }

    public void setPrincipal(String principal) {
        try {
            this.principal = principal;
        } catch (Throwable ignored) {
        }
    }

    public void setShared(String shared) {
        try {
            this.shared = shared;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps the caller's map reference; getThresholdAttributes returns that same map. It is
     * separate from the map held in attributes.
     */
    public void setThresholdAttribute(Map<String, DynamicAttribute> thresholdattributes) {
        try {
            this.thresholdattributes = thresholdattributes;
        } catch (Throwable ignored) {
        }
    }

    public void setactHolderName(String actHolderName) {
        try {
            this.actHolderName = actHolderName;
        } catch (Throwable ignored) {
        }
    }

    public void setactName(String actName) {
        try {
            this.actName = actName;
        } catch (Throwable ignored) {
        }
    }

    public void setactNumber(String actNumber) {
        try {
            this.actNumber = actNumber;
        } catch (Throwable ignored) {
        }
    }

    public void setactState(String actState) {
        try {
            this.actState = actState;
        } catch (Throwable ignored) {
        }
    }

    public void setactType(String actType) {
        try {
            this.actType = actType;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes the boolean isActEnabled. The string isActOn is set separately through setisActOn.
     */
    public void setisActEnabled(boolean actEnabled) {
        try {
            isActEnabled = actEnabled;
        } catch (Throwable ignored) {
        }
    }

    public void setisActOn(String isActOn) {
        try {
            this.isActOn = isActOn;
        } catch (Throwable ignored) {
        }
    }

    public void setisAuthEnabled(String isAuthEnabled) {
        try {
            this.isAuthEnabled = isAuthEnabled;
        } catch (Throwable ignored) {
        }
    }
}
