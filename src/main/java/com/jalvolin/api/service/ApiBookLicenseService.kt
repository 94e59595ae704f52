/*
 * Fetches a book's license and rewrites HTTP failures as domain errors. It parses the JSON error
 * body with Moshi into ErrorBody, then puts its message and the status code into an ApiException.
 * That is converted with toJalvoLinDomainException, and a plain HttpException is the fallback.
 */
package com.jalvolin.api.service

import com.jalvolin.api.BookLicenseApi
import com.jalvolin.api.exception.ApiException
import com.jalvolin.api.exception.toJalvoLinDomainException
import com.jalvolin.api.model.ErrorBody
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.mapHttpException
import com.jalvolin.domain.service.BookLicenseService
import com.jalvolin.domainmodels.License
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import timber.log.Timber

class ApiBookLicenseService(
  val api: BookLicenseApi,
  val moshi: Moshi
) : BookLicenseService {

  override suspend fun fetchLicense(bookId: String): FetchResult<License> =
    api.fetchLicense(bookId).mapHttpException { exception ->
      val response = exception.response()
      if (response != null) {
        try {
          val errorBodyAdapter = moshi.adapter(ErrorBody::class.java)
          // A missing or unparseable body leaves body null, so the ApiException still carries the
          // status code, with a null message.
          val body = response.errorBody()?.string()?.let {
            try {
              // We do not want to fail jsonParsing here but we want to know about it.
              errorBodyAdapter.fromJson(it)
            } catch (e: Throwable) {
              Timber.w(e, "Broken JSON from API for error")
              null
            }
          }

          // A null from toJalvoLinDomainException means the code has no domain mapping, so a new
          // HttpException for the same response is used instead.
          ApiException(
            errorMessage = body?.message,
            code = response.raw().code
          ).toJalvoLinDomainException() ?: HttpException(response)
        } catch (e: Throwable) {
          Timber.w(
            e,
            "Failed to parse SessionException from HTTP response (code = ${response.raw().code})"
          )
          HttpException(response)
        }
      } else {
        // With no response there is nothing to parse, so the original exception is returned
        // unchanged.
        exception
      }
    }
}
