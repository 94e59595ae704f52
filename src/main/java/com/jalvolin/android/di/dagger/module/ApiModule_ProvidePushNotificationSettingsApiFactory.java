/*
 * Supplies a PushNotificationSettingsApi by passing the module, a Retrofit from retrofitProvider
 * and the interface class to the shared outline helper, then casting the result.
 */
package com.jalvolin.android.di.dagger.module;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.jalvolin.api.PushNotificationSettingsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePushNotificationSettingsApiFactory implements Provider {
  public final ApiModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePushNotificationSettingsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Unlike the other ApiModule factories, the last string argument is shortened with an ellipsis
   * character, while the class argument is still the full PushNotificationSettingsApi.class.
   */
  @Override
  public Object get() {
    // Creates the API service through Retrofit
    return (PushNotificationSettingsApi) GeneratedOutlineSupport.outline8(module,
        retrofitProvider.get(), "retrofit", PushNotificationSettingsApi.class,
        "retrofit.create(PushNoti\u2026nSettingsApi::class.java)");
  }
}
