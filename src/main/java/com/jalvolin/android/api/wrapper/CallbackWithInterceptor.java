/*
 * Retrofit callback base that sends both transport errors and non-2xx HTTP responses to failure,
 * and passes only successful responses to success; both entry points are final.
 */
package com.jalvolin.android.api.wrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class CallbackWithInterceptor<T> implements Callback<T> {
  @Override
  public final void onFailure(Call<T> call, Throwable t) {
    Timber.e(t, call.request().url().toString());
    // Transport errors pass a null response, and HTTP errors below pass a null throwable, so
    // failure implementations must check which one is set.
    failure(call, t, null);
  }

  @Override
  public final void onResponse(Call<T> call, Response<T> response) {
    if (!response.isSuccessful()) {
      failure(call, null, response);
    } else {
      success(call, response);
    }
  }

  public abstract void failure(Call<T> call, Throwable t, Response<T> response);

  public abstract void success(Call<T> call, Response<T> response);
}
