/*
 * A download indicator view that leaves its behavior to a presenter and renders what the presenter
 * reports through DownloadsButtonContract.View. The presenter is built in init from the
 * application's AppComponent. It is attached, and the click handler is set, when the view enters a
 * window, and it is disposed when the view leaves. Each presenter access sits behind the same
 * JalvoLinApplication check, because in any other context the lateinit presenter is never set, and
 * touching it would throw.
 */
package com.jalvolin.android.common.view.component.downloadsbutton

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.common.view.component.downloadsbutton.di.DaggerDownloadsButtonComponent.com_jalvolin_android_di_dagger_component_AppComponent_downloadInteractor
import com.jalvolin.android.common.view.component.downloadsbutton.di.DownloadsButtonModule
import com.jalvolin.android.common.view.component.downloadsbutton.di.DownloadsButtonModule_ProvidePresenterFactory
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.di.dagger.module.NavigationModule
import com.jalvolin.android.di.dagger.module.`NavigationModule_ProvideNavigation$app_releaseFactory`
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import kotlin.math.max
import kotlinx.android.synthetic.main.downloads_button.view.downloadButton
import kotlinx.android.synthetic.main.downloads_button.view.inactiveDownloadIcon
import kotlinx.android.synthetic.main.downloads_button.view.stateHint

class DownloadsButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), DownloadsButtonContract.View {

  private lateinit var presenter: DownloadsButtonContract.Presenter

  init {
    inflate(context, R.layout.downloads_button, this)
    // Only a JalvoLinApplication context gets a presenter; in other contexts the presenter stays
    // uninitialized.
    if (context.applicationContext is JalvoLinApplication) {
      val appComponent = (context.applicationContext as JalvoLinApplication).appComponent()
      // Wire up the presenter's dependencies by hand
      val navigationModule = NavigationModule(context as Activity)
      val downloadsButtonModule = DownloadsButtonModule()
      Preconditions.checkBuilderRequirement(navigationModule, NavigationModule::class.java)
      Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
      // DoubleCheck.provider memoizes the factory, so the navigation dependency is created once
      // and then reused.
      val navigationProvider =
          DoubleCheck.provider(
              `NavigationModule_ProvideNavigation$app_releaseFactory`(navigationModule)
          )
      val downloadInteractor =
          com_jalvolin_android_di_dagger_component_AppComponent_downloadInteractor(appComponent)
      // The presenter provider is wrapped the same way and read once, so this view holds a single
      // presenter instance for its lifetime.
      presenter =
          DoubleCheck.provider(
                  DownloadsButtonModule_ProvidePresenterFactory(
                      downloadsButtonModule,
                      navigationProvider,
                      downloadInteractor
                  )
              )
              .get()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (context.applicationContext is JalvoLinApplication) {
      presenter.attach(this)
      setOnClickListener { presenter.onButtonClicked() }
    }
  }

  override fun onDetachedFromWindow() {
    if (context.applicationContext is JalvoLinApplication) {
      presenter.dispose()
    }
    super.onDetachedFromWindow()
  }

  override fun showDownloadRunning(downloadRunning: Boolean) {
    if (downloadRunning) {
      // INVISIBLE rather than GONE keeps the space of both views in the layout, so swapping
      // between them does not shift the surrounding layout.
      downloadButton.visibility = VISIBLE
      inactiveDownloadIcon.visibility = INVISIBLE
      downloadButton.playAnimation()
    } else {
      downloadButton.apply {
        val progress = this.progress
        lottieDrawable.cancelAnimation()
        this.progress = progress
        enableOrDisableHardwareLayer()
      }
      // The stopped animation is left at its end (progress 1f) and replaced on screen by the
      // static inactive icon.
      downloadButton.progress = 1f
      downloadButton.visibility = INVISIBLE
      inactiveDownloadIcon.visibility = VISIBLE
    }
  }

  override fun showDownloadedFiles(count: Int) {
    // Negative counts clamp to 0, which shows the no-files text; a count of 3 selects the plural
    // form for 3 and inserts 3 into it.
    val downloadedFiles = max(0, count)
    stateHint.text =
        if (downloadedFiles == 0) {
          resources.getString(R.string.download_no_files)
        } else {
          resources.getQuantityString(
              R.plurals.download_number_of_files,
              downloadedFiles,
              downloadedFiles
          )
        }
  }

  override fun showDownloading(progress: Int) {
    stateHint.setText(R.string.general_downloading)
  }
}
