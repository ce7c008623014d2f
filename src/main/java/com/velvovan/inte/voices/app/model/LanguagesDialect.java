/*
 * Holds one language entry of three strings, filled from JSON by Gson and moved through Parcels by
 * way of its getters and setters. Gson matches the snake_case keys named in the annotations, and
 * the bean-style Parcel annotation makes Parceler use the accessors. equals and hashCode both
 * cover all three fields and treat two nulls as equal.
 */
package com.velvovan.inte.voices.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class LanguagesDialect {

    @SerializedName("language_code")
    @Expose
    private String languageCode;
    @SerializedName("dialect_full")
    @Expose
    private String dialectFull;
    @SerializedName("full_name")
    @Expose
    private String fullName;

    /**
     * The Parcel reader needs this no-argument constructor: it creates an empty instance and then
     * calls the setters.
     */
    public LanguagesDialect() {
    }

    /**
     * @return The languageCode
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * @param languageCode The language_code
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * @return The dialectFull
     */
    public String getDialectFull() {
        return dialectFull;
    }

    /**
     * @param dialectFull The dialect_full
     */
    public void setDialectFull(String dialectFull) {
        this.dialectFull = dialectFull;
    }

    /**
     * @return The fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName The full_name
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return "LanguagesDialect{" +
                "languageCode='" + languageCode + '\'' +
                ", dialectFull='" + dialectFull + '\'' +
                ", fullName='" + fullName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LanguagesDialect that = (LanguagesDialect) o;

        // Each field test is null-safe: two nulls match, while a null and a non-null value do not.
        if (languageCode != null ? !languageCode.equals(that.languageCode) : that.languageCode != null)
            return false;
        if (dialectFull != null ? !dialectFull.equals(that.dialectFull) : that.dialectFull != null)
            return false;
        return !(fullName != null ? !fullName.equals(that.fullName) : that.fullName != null);

    }

    @Override
    public int hashCode() {
        // Null fields count as 0, so with only fullName set the hash is fullName.hashCode(), and
        // with only languageCode set it is 961 (31 times 31) times that string's hash.
        int result = languageCode != null ? languageCode.hashCode() : 0;
        result = 31 * result + (dialectFull != null ? dialectFull.hashCode() : 0);
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        return result;
    }
}
