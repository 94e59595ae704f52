/*
 * View model with a mutable items list, initially empty, and one a0_2 instance.
 */
package app.book;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.y0_2;

import java.util.ArrayList;

public final class PromoViewModel extends y0_2 {
    public final a0_2 liveData;
    public final a0_2 pendingLiveData;
    public ArrayList items = new ArrayList();

    public PromoViewModel() {
        a0_2 a0_22 = new a0_2();
        this.liveData = a0_22;
        // Both fields hold the same object, so anything done through one is seen through the
        // other.
        this.pendingLiveData = a0_22;
    }
}
