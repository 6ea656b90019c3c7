/*
 * Maps each ad format constant to a fixed int. forNumber turns an int back into a constant and
 * gives null for an unknown int.
 */
package unnamed;

/**
 * Ad formats by their protobuf number.
 */
public enum AdFormatType {
    AD_FORMAT_TYPE_UNSPECIFIED(0),
    AD_FORMAT_TYPE_BANNER(1),
    AD_FORMAT_TYPE_INTERSTITIAL(2),
    AD_FORMAT_TYPE_REWARDED(3),
    AD_FORMAT_TYPE_REWARDED_INTERSTITIAL(4),
    AD_FORMAT_TYPE_NATIVE(5),
    AD_FORMAT_TYPE_APP_OPEN(6);

    public final int number;

    AdFormatType(int number) {
        this.number = number;
    }

    /**
     * The format with that number, or null when there is none.
     */
    public static AdFormatType forNumber(int number) {
        // A linear scan over the seven values. forNumber(4) gives
        // AD_FORMAT_TYPE_REWARDED_INTERSTITIAL, and forNumber(7) falls through to null.
        for (AdFormatType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
