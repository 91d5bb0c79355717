package com.raldator.who_is_undercover.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One player of a round. role: 1 civilian (the default), 2 undercover, 0 the player with no
 * word. status: 0 word not yet seen, 2 seen, 4 out.
 */
public class PlayerBean implements Parcelable {
    public int number;
    public int role = 1;
    public int status = 0;
    public String idiom;
    public int headResId;
    /** A head image chosen from the device; null when the avatar comes from headResId. */
    public Uri headUri;

    public PlayerBean() {
    }

    protected PlayerBean(Parcel in) {
        number = in.readInt();
        role = in.readInt();
        status = in.readInt();
        idiom = in.readString();
        headResId = in.readInt();
        headUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeInt(role);
        dest.writeInt(status);
        dest.writeString(idiom);
        dest.writeInt(headResId);
        dest.writeParcelable(headUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerBean> CREATOR = new Creator<PlayerBean>() {
        @Override
        public PlayerBean createFromParcel(Parcel in) {
            return new PlayerBean(in);
        }

        @Override
        public PlayerBean[] newArray(int size) {
            return new PlayerBean[size];
        }
    };
}
