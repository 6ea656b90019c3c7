/*
 * Single-method contract whose implementers write their own fields into a JsonWriter, so one
 * object's output can be nested in another's.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Writes itself into a JSON object that is being written.
 */
public interface JsonSerializable {
    void writeJson(JsonWriter writer) throws IOException;
}
