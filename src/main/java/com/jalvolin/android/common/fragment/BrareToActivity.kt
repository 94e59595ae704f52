/*
 * Shows the finish-book screen for one book. onCreate reads the book id and origin flag from the
 * extras and loads the full book model on an IO thread. Back on the main thread, it puts
 * BrareToFragment or RateBookFragment into the container, chosen by hasFinished. hasFinished
 * survives recreation through the saved-state bundle, and finish returns it to the caller as the
 * activity result.
 */
package com.jalvolin.android.common.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.ProgressBar

import com.jalvolin.android.R
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.dynamiccontent.gone
import com.jalvolin.dynamiccontent.visible

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Finish book activity. Loads the finished book and shows [BrareToFragment], or
 * [RateBookFragment] once the book has been marked as finished.
 */
class BrareToActivity : JalvoLinActivity() {

  var fullBookDisposable: Disposable? = null
  var hasFinished = false

  override fun shouldVerifyClientVersion(): Boolean = false

  override fun finish() {
    // RESULT_OK only when hasFinished is true, so the bad-id and load-failure exits report
    // RESULT_CANCELED.
    setResult(if (hasFinished) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    super.finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val extras = intent.extras ?: throw IllegalArgumentException("No extras supplied to BrareToActivity")

    // -1 is the fallback for an absent extra, so a missing id and an explicit -1 both close the
    // activity before any layout is set.
    val bookId = extras.getInt("extras.book.id", -1)
    if (bookId == -1) {
      finish()
      Timber.w("Finished book started with invalid book id")
      return
    }

    val fromReader = extras.getBoolean("FromReader", false)

    setContentView(R.layout.activity_finish_book)

    val progressBar: ProgressBar = findViewById(R.id.brareToLoader)
    progressBar.visible()

    // singleOrError succeeds only when exactly one book is emitted, so an empty or multi-item
    // stream reaches the error handler, which hides the loader and finishes.
    fullBookDisposable = jalvoLinApplication.appComponent()
      .bookInteractor
      .getFullBookModelObservable(bookId)
      .singleOrError()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ book ->
        val loader = findViewById<ProgressBar>(R.id.brareToLoader)
        loader.gone()
        val transaction = supportFragmentManager.beginTransaction()

        if (!hasFinished) {
          val fragment = BrareToFragment().apply {
            arguments = Bundle().apply {
              putParcelable("mBookModel", book)
              putBoolean("FromReader", fromReader)
            }
          }
          transaction.replace(R.id.finish_book_container, fragment)
        } else {
          val fragment = RateBookFragment().apply {
            arguments = Bundle().apply {
              putParcelable("mBookModel", book)
              putBoolean("FromReader", fromReader)
            }
          }
          transaction.replace(R.id.finish_book_container, fragment)
        }

        // Allows the commit even if the load ends after onSaveInstanceState, at the cost that the
        // swap may not survive recreation.
        transaction.commitAllowingStateLoss()
      }, { e ->
        Timber.w(e, "Failed to load the book for BrareToActivity")
        val loader = findViewById<ProgressBar>(R.id.brareToLoader)
        loader.gone()
        finish()
      })

    savedInstanceState?.let {
      hasFinished = it.getBoolean("HasFinished")
    }

  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops a pending load from touching the views of a destroyed activity; the disposable is null
    // if onCreate returned early.
    fullBookDisposable?.dispose()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean("HasFinished", hasFinished)
  }
}
