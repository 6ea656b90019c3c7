/*
 * A Parcelable holding one byte array, with CREATOR to rebuild it. The array is written and read
 * as a single length-prefixed block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cached item as the cache service returns it.
 */
public final class CacheEntry implements Parcelable {
    public static final Creator<CacheEntry> CREATOR = new Creator<CacheEntry>() {
        @Override
        public CacheEntry createFromParcel(Parcel source) {
            // createByteArray reads back what writeByteArray wrote, including a null array.
            return new CacheEntry(source.createByteArray());
        }

        @Override
        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };

    public final byte[] data;

    public CacheEntry(byte[] data) {
        // The array is stored as given, not copied.
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
