/*
 * Holds one card's identifiers, a set of int bitmaps for auth and alert settings, and a follow-me
 * flag, and implements Parcelable so the object can be passed between Android components. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: two strings, two
 * ints, one byte for the boolean, then four ints. Only those nine fields travel through a Parcel.
 * alertReadCapabilityBitmap, alertWriteCapabilityBitmap, cardType and cardGroupId are not written,
 * so a copy rebuilt through CREATOR holds 0 for those two ints and null for those two strings.
 * Setters assign values directly with no validation.
 */
package com.beltera.mcs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnboardingCards implements Parcelable {
    String cardRefId;
    String cardNumber;
    /**
     * Each bitmap is a plain int; nothing in this class defines what its bits mean or masks them,
     * so callers decide how to read the bits.
     */
    int authEnabledBitmap;
    int alertEnabledBitmap;
    /**
     * Crosses a Parcel as a single byte rather than as a boolean.
     */
    boolean followMeEnabled;
    int alertReadCapabilityBitmap;
    int alertWriteCapabilityBitmap;
    int authReadCapabilityBitmap;
    int authWriteCapabilityBitmap;
    int authTransactionTypeBitmap;
    private String cardType;
    private String cardGroupId;
    int primaryBitmap;

    /**
     * Leaves every field at its Java default (null, 0 or false) until setters fill it in.
     */
    public OnboardingCards() {

    }

    /**
     * Field order here must match writeToParcel exactly, because a Parcel is read positionally. If
     * a field is added, removed or moved on one side without the same change on the other, every
     * later read picks up the wrong bytes.
     */
    public OnboardingCards(Parcel in) {
        cardRefId = in.readString();
        cardNumber = in.readString();
        authEnabledBitmap = in.readInt();
        alertEnabledBitmap = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        followMeEnabled = in.readByte() != 0;
        authReadCapabilityBitmap = in.readInt();
        authWriteCapabilityBitmap = in.readInt();
        authTransactionTypeBitmap = in.readInt();
        primaryBitmap = in.readInt();
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to create typed arrays; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<OnboardingCards> CREATOR = new Creator<OnboardingCards>() {
        @Override
        public OnboardingCards createFromParcel(Parcel in) {
            return new OnboardingCards(in);
        }

        @Override
        public OnboardingCards[] newArray(int size) {
            return new OnboardingCards[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public int getAlertEnabledBitmap() {
        return alertEnabledBitmap;
    }

    public int getAlertReadCapabilityBitmap() {
        return alertReadCapabilityBitmap;
    }

    public int getAlertWriteCapabilityBitmap() {
        return alertWriteCapabilityBitmap;
    }

    public int getAuthEnabledBitmap() {
        return authEnabledBitmap;
    }

    public int getAuthReadCapabilityBitmap() {
        return authReadCapabilityBitmap;
    }

    public int getAuthTransactionTypeBitmap() {
        return authTransactionTypeBitmap;
    }

    public int getAuthWriteCapabilityBitmap() {
        return authWriteCapabilityBitmap;
    }

    public String getCardGroupId() {
        return cardGroupId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardRefId() {
        return cardRefId;
    }

    public String getCardType() {
        return cardType;
    }

    public int getPrimaryBitmap() {
        return primaryBitmap;
    }

    public boolean isFollowMeEnabled() {
        return followMeEnabled;
    }

    public void setAlertEnabledBitmap(int alertEnabledBitmap) {
        try {
            this.alertEnabledBitmap = alertEnabledBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setAlertReadCapabilityBitmap(int alertReadCapabilityBitmap) {
        try {
            this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setAlertWriteCapabilityBitmap(int alertWriteCapabilityBitmap) {
        try {
            this.alertWriteCapabilityBitmap = alertWriteCapabilityBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setAuthEnabledBitmap(int authEnabledBitmap) {
        try {
            this.authEnabledBitmap = authEnabledBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setAuthReadCapabilityBitmap(int authReadCapabilityBitmap) {
        try {
            this.authReadCapabilityBitmap = authReadCapabilityBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setAuthTransactionTypeBitmap(int authTransactionTypeBitmap) {
        try {
            this.authTransactionTypeBitmap = authTransactionTypeBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setAuthWriteCapabilityBitmap(int authWriteCapabilityBitmap) {
        try {
            this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
        } catch (Throwable ignored) {
        }
    }

    public void setCardGroupId(String cardGroupId) {
        try {
            this.cardGroupId = cardGroupId;
        } catch (Throwable ignored) {
        }
    }

    public void setCardNumber(String cardNumber) {
        try {
            this.cardNumber = cardNumber;
        } catch (Throwable ignored) {
        }
    }

    public void setCardRefId(String cardRefId) {
        try {
            this.cardRefId = cardRefId;
        } catch (Throwable ignored) {
        }
    }

    public void setCardType(String cardType) {
        try {
            this.cardType = cardType;
        } catch (Throwable ignored) {
        }
    }

    public void setFollowMeEnabled(boolean followMeEnabled) {
        try {
            this.followMeEnabled = followMeEnabled;
        } catch (Throwable ignored) {
        }
    }

    public void setPrimaryBitmap(int primaryBitmap) {
        try {
            this.primaryBitmap = primaryBitmap;
        } catch (Throwable ignored) {
        }
    }

    /**
     * The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cardRefId);
        parcel.writeString(cardNumber);
        parcel.writeInt(authEnabledBitmap);
        parcel.writeInt(alertEnabledBitmap);
        // Writes 1 for true and 0 for false, so the constructor's != 0 check restores the same
        // value.
        parcel.writeByte((byte) (followMeEnabled ? 1 : 0));
        parcel.writeInt(authReadCapabilityBitmap);
        parcel.writeInt(authWriteCapabilityBitmap);
        parcel.writeInt(authTransactionTypeBitmap);
        parcel.writeInt(primaryBitmap);

    }
}
