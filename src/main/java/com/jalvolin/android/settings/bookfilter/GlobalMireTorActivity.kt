/*
 * Hosts a Compose screen for book and language filters backed by MireTorViewModel, which it also
 * passes in as both callbacks. Injection runs once from the context listener, and c() lazily
 * builds the sg.b_2 behind a(). On resume it records the current user's e-mail in a
 * comma-separated preference list and tracks the screen. On destroy it refreshes, releases the
 * books repository, rewrites the language parameters of the stored initial search URL, saves it
 * and reloads search before finishing teardown. injectMembers and releaseComponent carry the
 * super.onCreate and super.onDestroy calls.
 */
package com.jalvolin.android.settings.bookfilter

import timber.log.Timber
import app.analytics.BookListType
import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.main.BaseActivity
import com.jalvolin.userbooks.repository.UserBooksRepository
import app.miretor.MireTorViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.books.sorting.getSelectedLanguages
import okhttp3.HttpUrl.Companion.toHttpUrl

class GlobalMireTorActivity : BaseActivity(), ug.c {

    /**
     * viewModels() without a factory argument uses getDefaultViewModelProviderFactory below, so
     * the view model comes from the factory that gd.q_2.v returns.
     */
    val viewModel: MireTorViewModel by viewModels()

    var wrapperHolder: md.b_2? = null

    @Volatile var componentManager: sg.b_2? = null

    val componentLock = Any()

    var isInjected = false

    /**
     * Runs during super.onCreate inside injectMembers, and isInjected keeps later callbacks from
     * injecting again.
     */
    init {
        this.addOnContextAvailableListener {
            if (!isInjected) {
                isInjected = true
                (a() as AppComponent).injectGlobalMireTorActivity(this)
            }
        }
    }

    /**
     * Double-checked locking over componentLock creates the sg.b_2 at most once, so the cast
     * cannot fail after the block.
     */
    override fun c(): sg.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = sg.b_2(this as Activity)
                }
            }
        }
        return componentManager as sg.b_2
    }

    override fun a(): Any {
        return c().a()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return gd.q_2.v(this, super.getDefaultViewModelProviderFactory())
    }

    fun injectMembers(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ug.b_2<*>) {
            val holder = c().d()
            wrapperHolder = holder
            if (holder.C()) {
                holder.c_2 = defaultViewModelCreationExtras
            }
        }
    }

    fun releaseComponent() {
        super.onDestroy()
        wrapperHolder?.c_2 = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it runs super.onCreate, which triggers injection, before setContent
        // reads the view model.
        injectMembers(savedInstanceState)
        setContent {
            val bookFilterState by viewModel.bookFilterState.collectAsStateWithLifecycle()
            val globalBookFilterState by viewModel.globalBookFilterState.collectAsStateWithLifecycle()

            BookArchiveFilters(
                bookFilterState = bookFilterState,
                globalMireTorState = globalBookFilterState,
                bookFilterCallback = viewModel,
                languageFilterCallback = viewModel,
                modifier = Modifier.padding(16.dp),
            )
        }
    }

    override fun onDestroy() {
        val value = viewModel
        val refreshTrigger = value.refreshTrigger
        // The refresh is only launched, so it may finish after this method returns.
        refreshTrigger.launch { refreshTrigger.refresh() }
        (value.booksRepository as UserBooksRepository).release()
        val searchViewModel = value.searchViewModel
        val languages = getSelectedLanguages(searchViewModel.languageFilters)
        val aggregationsInfo = searchViewModel.aggregationsInfo
        val info = aggregationsInfo.value
        // Nothing is rewritten, saved or reloaded when there is no aggregations info or no initial
        // URL.
        if (info != null) {
            val initialUrl = info.initialUrl
            if (initialUrl != null) {
                // Replace the language filters of the initial search URL with the selected languages
                val builder = initialUrl.toHttpUrl().newBuilder()
                // Example: a query of q=x&language=en with two selected languages A and B becomes
                // q=x&language=A&language=B, and with none selected every language parameter is
                // dropped. toHttpUrl throws on a string it cannot parse, which ends this method
                // before releaseComponent.
                builder.removeAllQueryParameters("language")
                for (language in languages) {
                    builder.addQueryParameter("language", language.languageName)
                }
                val newInitialUrl = builder.build().toString()
                aggregationsInfo.update { it?.copy(initialUrl = newInitialUrl) }
                Timber.d("newInitialUrl $newInitialUrl")
                searchViewModel.initialUrlStore.save(newInitialUrl)
                searchViewModel.scope.launch { searchViewModel.reload() }
            }
        }
        // Runs last, so super.onDestroy comes after all the view model work above.
        releaseComponent()
    }

    override fun onResume() {
        super.onResume()
        val value = viewModel
        val repository = value.globalMireTorRepository
        val user = repository.userProvider.currentUser()
        var shownEmails = ""
        var email = user?.email ?: ""
        val prefs = repository.prefs
        // Runs only when the popup is not marked as shown for this e-mail; a null user gives an
        // empty e-mail.
        if (!prefs.isDefaultLanguagePopupShown(email)) {
            val string = prefs.sharedPrefs.getString("bonnierforlagen.se.anfango.default_language_popup_shown", "")
            if (string != null) {
                shownEmails = string
            }
            var emails: List<String> = emptyList()
            if (shownEmails.length > 0) {
                // dropLastWhile removes the empty items that a trailing comma leaves, so "a,b,"
                // gives [a, b].
                emails = Regex(",").split(shownEmails, 0).dropLastWhile { it.isEmpty() }
            }
            // Keep the current e-mail first, among at most five remembered ones
            if (!emails.isEmpty()) {
                val list = emails.toMutableList()
                list.add(0, email)
                // Example: a stored a,b,c,d,e with current e-mail x gives [x,a,b,c,d,e], six
                // items, so x,a,b,c,d is saved.
                email = (if (list.size > 5) list.subList(0, 5) else list).joinToString(",")
            }
            // With no stored list, the saved value is just the current e-mail, replacing the
            // earlier value.
            val editor = prefs.sharedPrefs.edit()
            editor.putString("bonnierforlagen.se.anfango.default_language_popup_shown", email)
            editor.apply()
        }
        // Tracks on every resume, whether or not the preference was written.
        value.tracker.track(BookListType.MireTor)
    }
}
