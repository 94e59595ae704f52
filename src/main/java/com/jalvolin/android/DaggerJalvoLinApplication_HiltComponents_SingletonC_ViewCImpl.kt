/*
 * Injects the fields of a DcReviewPrompt view from singleton component providers. A review prompt
 * is built from login storage, shared storage, the Zendesk helper and the tracker, and the in-app
 * review comes from the play-rating provider.
 */
package com.jalvolin.android

import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.di.dagger.module.`DynamicContentModule$provideReviewPrompt$1`
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.dynamiccontent.ui.reviewprompt.DcReviewPrompt
import com.jalvolin.tracking.Tracker

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewCImpl`(
  private val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
) : `JalvoLinApplication_HiltComponents$ViewC`() {
  /**
   * Both fields are assigned directly on the view passed in, and nothing is returned.
   */
  public override fun injectDcReviewPrompt(dcReviewPrompt: DcReviewPrompt): Unit {
    val loginStorage: LoginStorage = singletonCImpl.provideLoginStorageProvider.get()
    val sharedStorage: SharedStorage = singletonCImpl.provideSharedStorageProvider.get()
    val zendeskHelper: ZendeskHelper = singletonCImpl.providesZendeskHelperProvider.get()
    val tracker: Tracker = singletonCImpl.providesTrackerProvider.get()
    // A new prompt object is created on each injection; only its four dependencies come from the
    // providers.
    dcReviewPrompt.reviewPrompt =
        `DynamicContentModule$provideReviewPrompt$1`(loginStorage, sharedStorage, zendeskHelper, tracker)
    dcReviewPrompt.inAppReview = singletonCImpl.providePlayRatingProvider.get()
  }
}
