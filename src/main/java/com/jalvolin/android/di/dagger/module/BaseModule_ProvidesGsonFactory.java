/*
 * Builds a Gson instance for Dagger with a converter registered for Joda DateTime. Nothing is
 * cached here, so each call to get creates a new Gson.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.api.converters.DateTimeTypeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Provider;

import org.joda.time.DateTime;

public final class BaseModule_ProvidesGsonFactory implements Provider<Gson> {
  private final BaseModule module;

  public BaseModule_ProvidesGsonFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesGson(module);
  }

  public static Gson providesGson(BaseModule module) {
    GsonBuilder builder = new GsonBuilder();
    // registerTypeAdapter matches DateTime exactly and does not cover its subclasses.
    builder.registerTypeAdapter(DateTime.class, new DateTimeTypeConverter());
    return builder.create();
  }
}
