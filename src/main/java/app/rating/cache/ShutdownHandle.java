/*
 * Declares two operations: a request to shut down, and a query of whether termination has
 * happened.
 */
package app.rating.cache;

public interface ShutdownHandle {

  void shutdown();

  boolean isTerminated();
}
