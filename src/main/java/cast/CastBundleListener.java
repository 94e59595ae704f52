/*
 * Binder interface with one callback that receives a Bundle.
 */
package cast;

import android.os.Bundle;
import android.os.IInterface;

public interface CastBundleListener extends IInterface {
    void onBundleReceived(Bundle bundle);
}
