/*
 * Mutable holder of a Cof status: an active flag, status and detection reasons, the Cof type,
 * whether Cof feedback is needed, and a merchant class with its id. Each field has a plain getter
 * and setter with no checks, so nulls are stored as given and both booleans stay false until set.
 */
package com.beltera.mcs.model.transactionenrichment;

public class CofStatus {

    private boolean active;
    private String statusReason;
    private String detectionReason;
    private String cofType;
    /**
     * Independent of active; setting either flag never changes the other.
     */
    private boolean needCofFeedback;
    private String merchantClass;
    private String merchantClassId;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getDetectionReason() {
        return detectionReason;
    }

    public void setDetectionReason(String detectionReason) {
        this.detectionReason = detectionReason;
    }

    public String getCofType() {
        return cofType;
    }

    public void setCofType(String cofType) {
        this.cofType = cofType;
    }

    public boolean isNeedCofFeedback() {
        return needCofFeedback;
    }

    public void setNeedCofFeedback(boolean needCofFeedback) {
        this.needCofFeedback = needCofFeedback;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public void setMerchantClass(String merchantClass) {
        this.merchantClass = merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public void setMerchantClassId(String merchantClassId) {
        this.merchantClassId = merchantClassId;
    }
}
