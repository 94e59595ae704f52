/*
 * Declares a single fetch method that takes a continuation and returns an untyped result.
 */
package app.fetch;

public interface Fetcher {
    Object fetch(kotlin.coroutines.Continuation continuation);
}
