/*
 * Coroutine body run by CacheClearer.clearCache. invokeSuspend first rethrows a failed resume
 * value, then reads the OkHttpClient from the parent's Lazy and evicts all entries from its cache.
 * It returns Unit after eviction, or null when the client has no cache. create builds a fresh
 * instance bound to the same parent for each completion, and invoke chains create with
 * invokeSuspend.
 */
package app.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CacheEvictor extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheClearer parent;

    public CacheEvictor(CacheClearer parent, Continuation completion) {
        super(2, completion);
        this.parent = parent;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CacheEvictor(parent, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CacheEvictor) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Cache cache = ((OkHttpClient) parent.client.getValue()).cache();
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (java.io.IOException e) {
                // evictAll can throw IOException, and invokeSuspend's signature cannot declare it,
                // so the error is rethrown unchecked.
                throw new java.io.UncheckedIOException(e);
            }
            return Unit.INSTANCE;
        }
        return null;
    }
}
