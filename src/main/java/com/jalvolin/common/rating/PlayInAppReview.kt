package com.jalvolin.common.rating

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

class PlayInAppReview : InAppReview {

  lateinit var reviewManager: ReviewManager

  override fun launchReview(context: Context) {
    // The review flow needs an Activity; other contexts do nothing.
    val activity = context as? Activity ?: return
    // Reassigned on every call, so the field holds the latest manager.
    reviewManager = ReviewManagerFactory.create(context)
    val request = reviewManager.requestReviewFlow()
    // Runs asynchronously; failures are only logged and never reach the caller.
    request.addOnCompleteListener { task ->
      if (request.isSuccessful) {
        val reviewInfo: ReviewInfo = request.result
        Timber.i("Successfully obtained review info: $reviewInfo")
        reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener {
          Timber.i("Review flow completed.")
          // The flow has finished. The API does not indicate whether the user
          // reviewed or not, or even whether the review dialog was shown. Thus, no
          // matter the result, we continue our app flow.
        }
      }
      else {
        // There was some problem, continue regardless of the result.
        Timber.w(task.exception, "Failed to obtain review info.")
      }
    }
  }
}
