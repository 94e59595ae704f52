/*
 * Pairs the home screen view, which shows loading, errors, profile prompts and book detail, with
 * the presenter actions that fetch data, sync, switch profiles and look up books.
 */
package com.jalvolin.android.home.presenter

import com.jalvolin.android.common.mvp.BasePresenter
import com.jalvolin.android.domain.userinfo.Profile

interface HomeContract {

  interface View {

    fun toggleLoading(show: Boolean)

    fun showErrorDialog()

    fun showError()

    fun hideError()

    fun showUi()

    fun showSelectProfilePrompt(profiles: List<Profile>)

    fun notifySwitchProfileError(previousProfileIndex: Int)

    fun openBookDetail(bookId: Int)
  }

  /**
   * Extends BasePresenter, so implementations take on its members as well.
   */
  interface Presenter : BasePresenter {

    fun fetchData()

    fun switchProfile(position: Int)

    fun sync()

    fun resetSyncTimer()

    fun registerListeners()

    fun fetchBookFromIsbn(isbn: String)
  }
}
