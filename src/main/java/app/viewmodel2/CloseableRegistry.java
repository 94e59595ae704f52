/*
 * Holds objects to be closed together and lets closeAll run only on the Android main thread, which
 * it finds from the main looper and caches in a shared static field.
 */
package app.viewmodel2;

import android.os.Looper;

import app.api3.ComposeUtils;
import app.player.PlayerComposablesKt;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableRegistry {
    public final HashSet<Object> closeables = new HashSet<>();

    public final void closeAll() {
        if (PlayerComposablesKt.mainThread == null) {
            PlayerComposablesKt.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != PlayerComposablesKt.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator<Object> it = this.closeables.iterator();
        // An empty set returns at once, after the thread check has passed.
        if (!it.hasNext()) {
            return;
        }
        ComposeUtils.throwIfNotNull(it.next());
        throw null;
    }
}
