/*
 * Wraps an EZ name as a suggestion for the floating search view, with a flag for whether it came
 * from history. The name is lowercased once in the public constructor. The parcel path writes the
 * name, then the flag as 1 or 0, and the private constructor reads them back in that same order
 * without lowercasing again.
 */
package org.ixvito.comsa.mobility.model;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class EZSuggestion implements SearchSuggestion {

    private boolean mIsHistory = false;

    private String mEZName;

    public EZSuggestion(String suggestion) {
        // Lowercases the input, so "Madrid" is stored and shown as "madrid"; a null argument
        // throws NullPointerException.
        this.mEZName = suggestion.toLowerCase();
    }

    public boolean getIsHistory() {
        return mIsHistory;
    }

    public void setIsHistory(boolean isHistory) {
        this.mIsHistory = isHistory;
    }

    @Override
    public String getBody() {
        return mEZName;
    }

    public static final Creator<EZSuggestion> CREATOR = new Creator<EZSuggestion>() {
        @Override
        public EZSuggestion createFromParcel(Parcel in) {
            return new EZSuggestion(in);
        }

        @Override
        public EZSuggestion[] newArray(int size) {
            return new EZSuggestion[size];
        }
    };

    private EZSuggestion(Parcel source) {
        this.mEZName = source.readString();
        // Reads must follow the write order in writeToParcel: string first, then the int flag.
        this.mIsHistory = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEZName);
        dest.writeInt(mIsHistory ? 1 : 0);
    }
}
