/*
 * Holds an ad logo's title, status and image, copied from a LogoSource, and passes them between
 * components as a Parcelable. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoInfo implements Parcelable {
    public final String logoTitle;
    public final int logoStatus;
    public final ImageInfo logoImage;

    /**
     * Reads title, status and image in that order, matching writeToParcel.
     */
    protected LogoInfo(Parcel in) {
        logoTitle = in.readString();
        logoStatus = in.readInt();
        logoImage = in.readParcelable(ImageInfo.class.getClassLoader());
    }

    /**
     * Wraps the source's image in an ImageInfo; the status and title are copied unchanged.
     */
    public LogoInfo(LogoSource logoSource) {
        logoImage = new ImageInfo(logoSource.getLogoImage());
        logoStatus = logoSource.getLogoStatus();
        logoTitle = logoSource.getLogoTitle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoTitle);
        dest.writeInt(logoStatus);
        dest.writeParcelable(logoImage, flags);
    }

    public static final Creator<LogoInfo> CREATOR = new Creator<LogoInfo>() {
        @Override
        public LogoInfo createFromParcel(Parcel in) {
            return new LogoInfo(in);
        }

        @Override
        public LogoInfo[] newArray(int size) {
            return new LogoInfo[size];
        }
    };
}
