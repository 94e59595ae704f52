/*
 * Clears the HTTP response cache of the client held in a Lazy by running a CacheEvictor on the IO
 * dispatcher, so clearCache suspends its caller until eviction ends.
 */
package app.auth;

import dagger.Lazy;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class CacheClearer {
    public final Lazy client;

    public CacheClearer(Lazy client) {
        this.client = client;
    }

    /**
     * Each call starts a new CacheEvictor with context Dispatchers.getIO().
     */
    public final Object clearCache(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new CacheEvictor(this, null), continuation);
    }
}
