/*
 * Makes the login answer Parcelable: the Parcel constructor and writeToParcel share one fixed
 * field order, CREATOR rebuilds instances through that constructor, and copy reuses the pair to
 * make a duplicate.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A login's answer: the envelope (code, messages) and the user it logged in, uid and its session
 * key access_key; login_type says how the user logged in, is_new "true" for a new account.
 */
public class UserInfoModel extends BaseResModel implements Parcelable {
    public String uid;
    public String access_key;
    public String login_type;
    public String is_new;

    public UserInfoModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the four inherited envelope strings, then
     * uid, access_key, login_type and is_new. Changing one side alone shifts every later value
     * into the wrong field.
     */
    protected UserInfoModel(Parcel in) {
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        uid = in.readString();
        access_key = in.readString();
        login_type = in.readString();
        is_new = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(uid);
        dest.writeString(access_key);
        dest.writeString(login_type);
        dest.writeString(is_new);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies by a round trip through a pooled Parcel. setDataPosition(0) rewinds so reading starts
     * at the first written string, and finally recycles the Parcel even if reading throws.
     */
    public UserInfoModel copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new UserInfoModel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
