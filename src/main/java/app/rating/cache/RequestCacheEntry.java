/*
 * Pairs an OkHttp request with its CacheStore as an immutable holder of two final references.
 */
package app.rating.cache;

import okhttp3.Request;

public final class RequestCacheEntry {
  public final Request request;
  public final CacheStore cache;

  public RequestCacheEntry(Request request, CacheStore cache) {
    this.request = request;
    this.cache = cache;
  }
}
