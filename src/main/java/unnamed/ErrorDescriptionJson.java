/*
 * Writes a "params" object holding the error description. The writer must already be inside an
 * open object, because name() is called first.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public final class ErrorDescriptionJson implements JsonSerializable {
  public final String errorDescription;

  public ErrorDescriptionJson(final String errorDescription) {
    this.errorDescription = errorDescription;
  }

  @Override
  public void writeJson(final JsonWriter writer) throws IOException {
    final String errorDescription = this.errorDescription;
    // The value is not used; reading it makes sure JsonLog is initialized.
    final int counter = JsonLog.counter;

    writer.name("params").beginObject();

    // A null description gives an empty params object, not a JSON null value.
    if (errorDescription != null) {
      writer.name("error_description").value(errorDescription);
    }

    writer.endObject();
  }
}
