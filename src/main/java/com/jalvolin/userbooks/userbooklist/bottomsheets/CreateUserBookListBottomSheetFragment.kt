/*
 * Shows a bottom sheet for creating a user list and sends the outcome to the fragment manager when
 * the sheet is dismissed. Attach builds the context wrapper, then inject() fetches the
 * AnalyticsTracker once from the component. Content later passes that tracker, the
 * CreateUserListViewModel and a SheetActionLambda to O_2.e. Both ViewModels come from
 * viewModels(), which uses the factory from getDefaultViewModelProviderFactory. onDismiss reads
 * createdList, posts it under "create-user-list-request-key", and then passes null to listState.m.
 */
package com.jalvolin.userbooks.userbooklist.bottomsheets

import De.g_2

import Fh.FragmentComponentManager
import Fh.FragmentContextWrapper

import Hh.c

import Ii.a_2

import Qf.o

import a0.p_2

import actions.SheetActionLambda

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.O_2
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import appcomponent.FragmentComponentImpl

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment

import restart.SheetRestartLambda

import shared.SharedViewModel

import tracking.AnalyticsTracker

import userlists.CreateSheetViewCollector
import userlists.CreateUserBookListInjector
import userlists.CreateUserListViewModel

class CreateUserBookListBottomSheetFragment :
    BaseBottomSheetDialogFragment(),
    c {
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Set only by inject() during attach; reading it any earlier, for example from Content, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: AnalyticsTracker
    var contextWrapper: FragmentContextWrapper? = null
    var contextDisabled: Boolean = false
    val componentLock = Any()
    var injected: Boolean = false
    /**
     * Both delegates are resolved on first access, scoped to this fragment and built through the
     * factory from getDefaultViewModelProviderFactory.
     */
    val sharedViewModel: SharedViewModel by viewModels()
    val userListsViewModel: CreateUserListViewModel by viewModels()

    override fun onAttach(context: Context) {
        // super.onAttach(context) can reach onAttach(activity) first; inject() checks injected, so
        // the tracker is fetched once either way.
        super.onAttach(context)
        initializeComponentContext()
        this.inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        o.E(
            contextWrapper == null || FragmentComponentManager.c(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        this.initializeComponentContext()
        this.inject()
    }

    override fun a(): Any {
        return this.d().a()
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !this.contextDisabled) {
            return null
        } else {
            this.initializeComponentContext()
            return this.contextWrapper
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return a_2.C(
            this,
            super.getDefaultViewModelProviderFactory(),
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The value is read before listState is reset below, and it is sent even when it is null.
        val result = this.userListsViewModel.createdList.value
        // A listener registered for "create-user-list-request-key" on the same fragment manager
        // receives the bundle, so both key strings must match the receiving side.
        setFragmentResult(
            "create-user-list-request-key",
            bundleOf("create-user-list-bundle-key" to result),
        )
        this.userListsViewModel.listState.m(null)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentContextWrapper(inflater, this),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = this.m_3
        // The dialog and its window can each be null; in that case the soft input mode is not set.
        val window = dialog?.window
        window?.setSoftInputMode(16)
        android.support.v4.media.session.b_2.u(
            this,
            CreateSheetViewCollector(this, null),
        )
    }

    /**
     * Unlike the other two sheets, this one checks no changed bits, so O_2.e is called on every
     * run of Content.
     */
    override fun Content(changed: Int, composer: p_2) {
        composer.X(-1289051374)
        val viewModel: CreateUserListViewModel = this.userListsViewModel
        // ManageContent builds the same SheetActionLambda type with 20, so the selector value is
        // what tells the two uses apart.
        val onDismissed = SheetActionLambda(this, 18)
        val tracker = this.tracker
        O_2.e(
            viewModel,
            onDismissed,
            tracker,
            composer,
            520,
            0,
        )

        val scopeUpdate = composer.t()
        if (scopeUpdate != null) {
            scopeUpdate.d = SheetRestartLambda(this, changed, 2)
        }
    }

    override fun d(): FragmentComponentManager {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        return this.componentManager!!
    }

    fun initializeComponentContext() {
        if (this.contextWrapper == null) {
            val superContext: Context? = super.getContext()
            this.contextWrapper = FragmentContextWrapper(superContext, this)
            this.contextDisabled = g_2.U(super.getContext())
        }
    }

    fun inject() {
        if (!this.injected) {
            this.injected = true
            // The component must implement both CreateUserBookListInjector and
            // FragmentComponentImpl, or attach throws ClassCastException. injected is set before
            // the cast, so a failed fetch is not retried on a later attach.
            this.tracker = ((a() as CreateUserBookListInjector) as FragmentComponentImpl)
                .singletonComponent.trackerProvider.get() as AnalyticsTracker
        }
    }
}
