/*
 * Reads two optional text fields from an ad's JSON object, giving null when the key is absent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Reads the texts of an ad from its JSON; a missing one is null.
 */
public final class AdJsonParser {
    public static String readPrimary(JSONObject json) {
        // Non-string values come back as their text, so a number 5 reads as "5".
        return json.optString("primary", null);
    }

    public static String readSecondary(JSONObject json) {
        return json.optString("secondary", null);
    }
}
