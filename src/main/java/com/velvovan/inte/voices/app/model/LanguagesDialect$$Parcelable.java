/*
 * Wraps a LanguagesDialect so it can travel in an Android Parcel as a presence marker followed by
 * three strings in a fixed order. writeToParcel writes the marker and then the fields. The Parcel
 * constructor, reached through CREATOR, reads the marker and rebuilds the object through its
 * setters, and getParcel hands the wrapped object back.
 */
package com.velvovan.inte.voices.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LanguagesDialect$$Parcelable implements Parcelable, ParcelWrapper<LanguagesDialect> {

    private LanguagesDialect languagesDialect;

    public LanguagesDialect$$Parcelable(final Parcel in) {

        // Only -1 means null; any other marker value is taken as present, and the marker is always
        // consumed before the fields.
        languagesDialect = in.readInt() == -1 ? null : readcom_velvovan_inte_voices_app_model_LanguagesDialect(in);
    }

    public LanguagesDialect$$Parcelable(LanguagesDialect languagesDialect) {
        this.languagesDialect = languagesDialect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (languagesDialect == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writecom_velvovan_inte_voices_app_model_LanguagesDialect(languagesDialect, dest, flags);
        }
    }

    /**
     * Reads fullName, languageCode, dialectFull, the same order the writer uses; reordering either
     * side would put values into the wrong fields.
     */
    private LanguagesDialect readcom_velvovan_inte_voices_app_model_LanguagesDialect(Parcel in) {
        LanguagesDialect languagesDialect = new LanguagesDialect();

        languagesDialect.setFullName(in.readString());

        languagesDialect.setLanguageCode(in.readString());

        languagesDialect.setDialectFull(in.readString());

        return languagesDialect;
    }

    private void writecom_velvovan_inte_voices_app_model_LanguagesDialect(LanguagesDialect object, Parcel dest, int flags) {
        dest.writeString(object.getFullName());
        dest.writeString(object.getLanguageCode());
        dest.writeString(object.getDialectFull());
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the wrapper from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator();


    private static final class Creator implements Parcelable.Creator<LanguagesDialect$$Parcelable> {
        @Override
        public LanguagesDialect$$Parcelable createFromParcel(Parcel source) {
            return new LanguagesDialect$$Parcelable(source);
        }

        @Override
        public LanguagesDialect$$Parcelable[] newArray(int size) {
            return new LanguagesDialect$$Parcelable[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LanguagesDialect getParcel() {
        return languagesDialect;
    }
}
