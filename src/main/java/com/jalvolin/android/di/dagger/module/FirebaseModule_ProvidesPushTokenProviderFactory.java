/*
 * Supplies a new FirebasePushTokenProvider per call; nothing is cached, so two injections get two
 * distinct objects, and a null module throws before either is built.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.firebase.token.FirebasePushTokenProvider;

import java.util.Objects;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesPushTokenProviderFactory implements Provider {
  public final FirebaseModule module;

  public FirebaseModule_ProvidesPushTokenProviderFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new FirebasePushTokenProvider();
  }
}
