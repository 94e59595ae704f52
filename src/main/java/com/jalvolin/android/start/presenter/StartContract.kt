/*
 * Start screen contract: the presenter triggers and reports syncing, and the view shows login
 * state, an offline notice and the history count.
 */
package com.jalvolin.android.start.presenter

import com.jalvolin.android.common.mvp.BasePresenter

interface StartContract {

    interface Presenter : BasePresenter {
        fun sync()
        fun isSyncing() : Boolean
    }

    interface View {
        fun updateUi(isLoggedIn:Boolean)
        fun showNoConnection()
        fun updateHistoryButton(numberOfBooks: Int)
    }
}
