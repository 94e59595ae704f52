package com.jalvolin.android.homefragment

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBinderMapperImpl
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import binding.DataBindings
import binding.ServerOutageBarBinding
import callbacks.ObserverCallback
import coroutines.CoroutineLauncher
import app.home2.HomeContentLoader
import app.home2.HomeViewModel
import app.ui.binding3.FragmentBinding
import util.AppUtils
import viewmodel.LifecycleObserver

/**
 * Home screen built from a data-bound layout, with login state observed and content loaded once
 * the view exists.
 */
class HomeFragment : Hilt_HomeFragment() {
    private val homeViewModel: HomeViewModel by ViewModelLazy(
        HomeViewModel::class,
        LifecycleObserver(this, 3),
        LifecycleObserver(this, 5),
        LifecycleObserver(this, 4)
    )

    lateinit var tracker: BookListCallbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = FragmentBinding.layoutId
        val mapper: DataBinderMapperImpl = DataBindings.mapper
        val itemBinding: ServerOutageBarBinding =
            ServerOutageBarBinding.inflate(inflater, 2131558531, container, false, null) as FragmentBinding
        return itemBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the screen is tracked each time, not
        // once per creation.
        tracker.trackScreen(BookListType.Home)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer goes away with the view and a recreated view
        // never registers twice.
        AppUtils.observeLiveData(homeViewModel.isLoggedInState, viewLifecycleOwner, ObserverCallback(this, 24))
        val value = homeViewModel
        // Runs in the view model's scope, so the load survives view recreation, but every
        // onViewCreated starts another one.
        CoroutineLauncher.launch(value.viewModelScope, null, 0, HomeContentLoader(value, null), 3)
    }

    companion object
}
