/*
 * Suspend-style read and write of a single stored ClientVersion, each call completing through its
 * Continuation.
 */
package persistence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.jalvolin.domainmodels.versioncheck.ClientVersion;

public interface ClientVersionStore {
    Object get(Continuation<? super ClientVersion> continuation);

    Object save(ClientVersion clientVersion, Continuation<? super Unit> continuation);
}
