/*
 * Parcelable wrapper of one string: writeToParcel writes url as its only value. describeContents
 * returns 0 because no file descriptors or other special objects travel with it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A load request sent to the cache service: the address of what is to be loaded.
 */
public final class LoaderListener implements Parcelable {
    public final String url;

    public LoaderListener(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
