/*
 * Parcelable holder for a push message's text and its state action type, value and extra strings,
 * so it can travel as an Intent extra. TKNotifier hands it to listeners, to the notification
 * builder and to the new-message broadcast.
 */
package com.jalvirex.im.push;

import android.os.Parcel;
import android.os.Parcelable;

public class TKNotificationMessage implements Parcelable {
    private String stateActionType;
    private String stateActionValue;
    private String stateActionExt;
    private String message;

    public TKNotificationMessage() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing one order
     * without the other shifts every field into the wrong slot.
     */
    protected TKNotificationMessage(Parcel in) {
        stateActionType = in.readString();
        stateActionValue = in.readString();
        stateActionExt = in.readString();
        message = in.readString();
    }

    public String getStateActionType() {
        return stateActionType;
    }

    public void setStateActionType(String stateActionType) {
        this.stateActionType = stateActionType;
    }

    public String getStateActionValue() {
        return stateActionValue;
    }

    public void setStateActionValue(String stateActionValue) {
        this.stateActionValue = stateActionValue;
    }

    public String getStateActionExt() {
        return stateActionExt;
    }

    public void setStateActionExt(String stateActionExt) {
        this.stateActionExt = stateActionExt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stateActionType);
        dest.writeString(stateActionValue);
        dest.writeString(stateActionExt);
        dest.writeString(message);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when a receiver reads the
     * messageBean extra; newArray only allocates an empty typed array.
     */
    public static final Creator<TKNotificationMessage> CREATOR = new Creator<TKNotificationMessage>() {
        @Override
        public TKNotificationMessage createFromParcel(Parcel in) {
            return new TKNotificationMessage(in);
        }

        @Override
        public TKNotificationMessage[] newArray(int size) {
            return new TKNotificationMessage[size];
        }
    };
}
