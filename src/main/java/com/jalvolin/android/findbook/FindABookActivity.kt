package com.jalvolin.android.findbook

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import bindingsupport.BindingUtil
import com.jalvolin.android.R
import componentholders.GeneratedComponentApplication
import componentholders.GeneratedComponentManager
import componentmanagers.ActivityComponentManager
import app.dynamiccontent.DynamicContentViewModel
import findbook.ui.FindABookView
import app.ui.binding3.ComposeHostBinding
import app.audioplayer.inject.ActivityMembersInjector
import app.main.BaseActivity
import media.browser.WrapperHolder
import viewmodels.ViewModelFactories

class FindABookActivity : BaseActivity(), GeneratedComponentManager<Any?>{

    companion object {
        const val INITIAL_STATE = 0
    }

    private var contextHolder: WrapperHolder? = null
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    private var injected = false
    private var binding: ComposeHostBinding? = null

    /**
     * Registered in the constructor so injection runs as soon as a context exists, during
     * onCreate, before onResume reads tracker.
     */
    init {
        addOnContextAvailableListener(ActivityMembersInjector(this, 11))
    }

    private val viewModel by viewModels<DynamicContentViewModel>()

    override fun generatedComponent(): Any? = componentManager().generatedComponent()

    /**
     * Double-checked locking: only one ActivityComponentManager is ever created.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun initialize(savedInstanceState: Bundle?) {
        // super.onCreate is called here, so onCreate must not call it again.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentApplication) {
            // The holder is used only under a GeneratedComponentApplication. Otherwise
            // contextHolder stays null and onDestroy skips it.
            contextHolder = componentManager().holder()
                .apply { if (needsExtras()) target = defaultViewModelCreationExtras }
        }
    }

    lateinit var tracker: BookListCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        initialize(savedInstanceState)
        binding =
            BindingUtil.setContentView(this, R.layout.activity_find_a_book) as ComposeHostBinding
        // A missing extra throws IllegalArgumentException, so the screen cannot open without a
        // url.
        val url = requireNotNull(intent.getStringExtra("dynamic_content_url_extras")) {
            "Missing url intent extra"
        }
        binding!!.compose.apply {
            setContent {
                // INITIAL_STATE is shown until the state flow first emits.
                val state by viewModel.state.collectAsState(INITIAL_STATE)
                FindABookView(
                    url = url,
                    state = state,
                )
            }
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the creation extras held by the holder once the activity is gone.
        contextHolder?.target = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so an event is reported each time the screen returns, not
        // once per launch. A missing flag counts as FindABook.
        if (intent.getBooleanExtra("is_recommendations_intent", false)) {
            tracker.onItemClick(BookListType.FindABookRecommendations)
        } else {
           tracker.onItemClick(BookListType.FindABook)
        }
    }
}
