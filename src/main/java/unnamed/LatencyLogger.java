/*
 * A single callback that receives latency signals packed into an android.os.Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface LatencyLogger {
    void log(Bundle signals);
}
