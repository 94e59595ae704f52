package com.android.tools.r8;

import java.util.Objects;

import retrofit2.Retrofit;

/**
 * Code that the build moved out of its callers: Retrofit service creation in the API module
 * factories and the message builders of the session errors.
 */
public final class GeneratedOutlineSupport {
  private GeneratedOutlineSupport() {
  }

  /**
   * Creates the Retrofit service of the given interface; module and retrofit must not be null, and
   * neither may the created service (expression names it in the message).
   */
  public static Object outline8(Object module, Retrofit retrofit, String parameterName, Class<?> service,
      String expression) {
    Objects.requireNonNull(module);
    Objects.requireNonNull(retrofit, parameterName);
    return Objects.requireNonNull(retrofit.create(service), expression);
  }

  public static StringBuilder outline28(String prefix) {
    return new StringBuilder(prefix);
  }

  public static StringBuilder outline30(String prefix, int value, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix);
  }
}
