/*
 * Hooks the dialog into Hilt. On attach it wraps the fragment's context and then injects the
 * dialog's fields once, through the component that componentManager creates lazily. getContext,
 * onGetLayoutInflater and defaultViewModelProviderFactory all route through that wrapper or
 * component, so the views and view models the dialog creates get Hilt's fragment context and
 * factory.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

public abstract class Hilt_DownloadEditionsDialog : TransparentBottomSheetDialogFragment(),
    GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  @Volatile
  private var componentManager: FragmentComponentManager? = null

  private var contextWrapper: ContextWrapper? = null

  private var disableGetContextFix: Boolean = false

  private val componentManagerLock: Any = Object()

  private var injected: Boolean = false

  /**
   * Checks both outside and inside the lock, so only one FragmentComponentManager is created even
   * under concurrent calls.
   */
  override fun componentManager(): FragmentComponentManager {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    return componentManager as FragmentComponentManager
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initContextWrapper()
    injectIfNeeded()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val wrapperContext = contextWrapper
    // The wrapper is built from the first context. A later attach to a different activity fails
    // this check with IllegalStateException.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) ===
        activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    initContextWrapper()
    injectIfNeeded()
  }

  protected fun initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  public override fun getContext(): Context? {
    // While the fragment has no host context, null is returned; only when disableGetContextFix is
    // true does the existing wrapper come back instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initContextWrapper()
    return contextWrapper
  }

  public override fun generatedComponent(): Any = componentManager().generatedComponent()

  protected open fun injectIfNeeded() {
    // The flag is set before injecting, so a second onAttach does not inject again.
    if (!injected) {
      injected = true
      // This cast throws ClassCastException if the component is of another type.
      (generatedComponent() as DownloadEditionsDialog_GeneratedInjector)
          .injectDownloadEditionsDialog(this as DownloadEditionsDialog)
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this,
      super.defaultViewModelProviderFactory)

  // Views inflated by this fragment get the Hilt fragment context.
  public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }
}
