/*
 * Fetches consent metadata for the sign-up view model. A success stores the result in errorEvent
 * and moves to ConsentsLoaded; a failure shows a LoginFailed banner and logs a warning.
 */
package signup

import com.jalvolin.domain.FetchResult
import java.io.IOException
import timber.log.Timber
import logging.LogLevel
import logutils.logMessage
import app.state.TypedHolder

suspend fun SignUpViewModel.fetchConsents() {
  when(val metaResult = (useCases.authRepository as TypedHolder).fetchMetadata()) {
    is FetchResult.FetchSuccess -> {
      errorEvent.value = metaResult.value
      signUpState.value = FileDownloadFailed.ConsentsLoaded
    }
    is FetchResult.FetchFailure -> {
      // An IOException picks the dismissable no-connection banner, and any other error picks the
      // consents-failed banner.
      signUpState.value = LoginFailed(if (metaResult.error is IOException) {
        BannerWidthCallback.NoConnectionDismiss
      } else {
        BannerWidthCallback.ConsentsFailed
      })
      Timber.logMessage(LogLevel.Warn, "Failed fetching consents in signup.", metaResult.error)
    }
  }
}
