/*
 * Declares the calls the presenter makes on the outage banner view, and the dismissal hook it adds
 * to BasePresenter's subscribe and unsubscribe.
 */
package com.jalvolin.android.common.view.component.serviceoutagebar

import com.jalvolin.android.common.mvp.BasePresenter
import com.jalvolin.android.domain.systemhealth.ServerOutageResponse.StatusType

interface ServiceOutageContract {
  interface View {
    fun show(type: StatusType)
    fun hide()
    fun setMessage(message: String)
    fun showDefaultErrorMessage()
    fun setClickableLink(href: String)
    fun setDismissed()
  }

  interface Presenter : BasePresenter {
    fun dismissClicked()
  }
}
