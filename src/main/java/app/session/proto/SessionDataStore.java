/*
 * Wraps a data store and offers one suspending write, setTimestamp, which hands the store a
 * DurationSetter carrying the given value.
 */
package app.session.proto;

import Dg.Unit;

import Ig.CoroutineSingletons;

import Jg.ContinuationImpl;

import K1.I_2;

public final class SessionDataStore {

    public final K1.i_2 dataStore;

    public SessionDataStore(I_2 store) {
        this.dataStore = store;
    }

    public final Object setTimestamp(long j10, ContinuationImpl continuationImpl) {
        Object result;
        // Because DurationSetter writes setPlayerStartingPosition, the value given here ends up as
        // the player starting position.
        result = this.dataStore.a(new DurationSetter(j10, null), continuationImpl);
        // The store's suspended marker is passed through untouched so the caller suspends; any
        // finished result is reported as Unit.a.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }
}
