/*
 * Callback that writes saved state into a Bundle it is given.
 */
package app.state4;

import android.os.Bundle;

public interface BundleSaver {
    void saveState(Bundle bundle);
}
