/*
 * Callback that receives a Bundle together with a String.
 */
package app.state4;

import android.os.Bundle;

public interface KeyedBundleListener {
    void accept(Bundle bundle, String str);
}
