package app.auth;

import Dg.Lazy;
import Hg.Continuation;
import ah.E_2;
import ah.M_2;

public final class CacheClearer {
    public final Lazy client;

    /**
     * getValue on client is only called inside CacheEvictor, when clearing actually runs.
     */
    public CacheClearer(Lazy client) {
        this.client = client;
    }

    /**
     * Each call starts a new CacheEvictor with context M_2.b.
     */
    public final Object clearCache(Continuation continuation) {
        return E_2.I(continuation, M_2.b, new CacheEvictor(this, null));
    }
}
