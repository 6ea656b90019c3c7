/*
 * Carries an ad error code and message as a Parcelable. The two fields are fixed at construction
 * and written to a parcel in a set order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad error as it crosses processes: its code and message.
 */
public final class AdErrorParcel implements Parcelable {
    public final int errorCode;
    public final String errorMessage;

    public AdErrorParcel(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code goes before the message, and any reader must read them back in that order.
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }
}
