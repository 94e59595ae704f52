/*
 * Exception carrying a failed request's numeric code and optional error text.
 */
package com.jalvolin.api.exception

class ApiException(val errorMessage: String?, val code: Int) : Exception(
  "Request failed with code $code and message $errorMessage"
)
