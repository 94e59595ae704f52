/*
 * Creates the Retrofit-backed DynamicContentApi. It configures Moshi with a dynamic content type
 * adapter, Kotlin reflection support and a UTC date converter, then adds an RxJava 2 call adapter
 * on top. A new Moshi, Retrofit and API proxy are built on every get() call.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.domainmodels.common.UTCDateConverter;
import com.jalvolin.dynamiccontent.api.DynamicContentApi;
import com.jalvolin.dynamiccontent.api.model.DynamicContentTypeAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import javax.inject.Provider;
import kotlin.Lazy;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class DynamicContentModule_ProvideDynamicContentApiFactory implements Provider {
  public final DynamicContentModule module;

  public final Provider<String> baseUrlProvider;

  public final Provider<Lazy<OkHttpClient>> httpClientProvider;

  public DynamicContentModule_ProvideDynamicContentApiFactory(DynamicContentModule module,
      Provider<String> baseUrlProvider, Provider<Lazy<OkHttpClient>> httpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Object get() {
    String baseUrl = baseUrlProvider.get();
    Lazy<OkHttpClient> httpClient = httpClientProvider.get();
    // Moshi consults added adapters in the order they were added, so DynamicContentTypeAdapter
    // gets the first claim on any type it handles, before the reflective Kotlin factory.
    Moshi moshi = new Moshi.Builder()
        .add(new DynamicContentTypeAdapter())
        .add(new KotlinJsonAdapterFactory())
        .add(new UTCDateConverter())
        .build();
    // The trailing slash is appended because Retrofit rejects a base URL whose path does not end
    // in "/"; a base ending in /v2 becomes one ending in /v2/.
    Retrofit retrofit = ApiModuleKt.retrofitMoshiFactory(moshi, baseUrl + "/", httpClient);
    // newBuilder() keeps the configuration from retrofitMoshiFactory and only adds the RxJava 2
    // call adapter, which lets interface methods return RxJava 2 types.
    return retrofit.newBuilder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(DynamicContentApi.class);
  }
}
