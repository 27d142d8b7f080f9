// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.components.errorhandler;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorStatusContainer implements Parcelable {
    private String message;
    private int titleId;
    private String title;
    private int actionId = -1;
    private int retryActionId = -1;
    private String errorCode;
    private boolean timeStampError;

    public ErrorStatusContainer() {
    }

    protected ErrorStatusContainer(Parcel in) {
        message = in.readString();
        titleId = in.readInt();
        title = in.readString();
        actionId = in.readInt();
        retryActionId = in.readInt();
        errorCode = in.readString();
        timeStampError = in.readInt() != 0;
    }

    public static final Creator<ErrorStatusContainer> CREATOR = new Creator<ErrorStatusContainer>() {
        @Override
        public ErrorStatusContainer createFromParcel(Parcel in) {
            return new ErrorStatusContainer(in);
        }

        @Override
        public ErrorStatusContainer[] newArray(int size) {
            return new ErrorStatusContainer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(titleId);
        dest.writeString(title);
        dest.writeInt(actionId);
        dest.writeInt(retryActionId);
        dest.writeString(errorCode);
        dest.writeInt(timeStampError ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getRetryActionId() {
        return retryActionId;
    }

    public void setRetryActionId(int retryActionId) {
        this.retryActionId = retryActionId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isTimeStampError() {
        return timeStampError;
    }

    public void setTimeStampError(boolean timeStampError) {
        this.timeStampError = timeStampError;
    }
}
