/*
 * Lets the user pick default languages and a content filter for book search. onCreate builds a
 * language list backed by MarketLanguages and MarketStorage, two composed filter sections, and a
 * content-filter toggle row that writes straight to BookContentFilterStorage. The intent's
 * useOnboardingMode extra decides whether the content group or the footer text shows. onDestroy
 * commits the choices: it saves the preselected filters, applies the mireTor changes, and rewrites
 * the language parameters of the stored initial search URL before refreshing aggregations.
 * onResume records the current email in a shared-preferences list and tracks the screen.
 */
package com.jalvolin.android.settings

import android.graphics.PorterDuff
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.main.BaseActivity
import com.jalvolin.android.domain.market.Market
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySelectDefaultBookFiltersBinding
import decoration.SpacingItemDecoration
import com.jalvolin.domain.storage.BookContentFilterStorage
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import market.MarketLanguages
import com.jalvolin.domain.storage.MarketStorage
import okhttp3.HttpUrl.Companion.toHttpUrl
import settings.LanguageFilterAdapter
import settings.SelectDefaultBookFiltersViewModel
import com.jalvolin.common.storage.SharedStorage
import tracking.InjectedDependency
import tracking.TrackedScreen
import ui.ViewVisibility
import user.ProfileTracker

@AndroidEntryPoint
class SelectDefaultMireTorActivity : BaseActivity() {

    private var binding: ActivitySelectDefaultBookFiltersBinding? = null
    private val viewModelDelegate = viewModels<SelectDefaultBookFiltersViewModel>()
    private val viewModel: SelectDefaultBookFiltersViewModel
        get() = viewModelDelegate.value

    @Inject lateinit var tracker: InjectedDependency

    @Inject lateinit var marketStorage: MarketStorage

    @Inject lateinit var bookContentFilterStorage: BookContentFilterStorage

    @Inject lateinit var userLocalDataSource: ProfileTracker

    @Inject lateinit var sharedStorage: SharedStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<ActivitySelectDefaultBookFiltersBinding>(
                this,
                2131558432,
            )
        // Kept in the field for the activity's lifetime and nulled at the end of onDestroy.
        this.binding = binding

        val languages =
            MarketLanguages.toLanguageItems(MarketLanguages.selectableLanguages(marketStorage))
        binding.languageList
            .setAdapter(
                LanguageFilterAdapter(
                    buttonItems = languages,
                    marketStorage = marketStorage,
                    tracker = tracker,
                )
            )
        binding.languageList
            .addItemDecoration(
                SpacingItemDecoration(
                    this,
                    resources.getDimension(2131165414),
                    resources.getDimension(2131165409),
                )
            )

        binding.filtersComposeView.setContent { JalvoLinThemeM3 { SelectFilters() } }

        binding.contentFilterRow.title.text = resources.getString(2131952186)
        binding.contentFilterRow.icon.setImageResource(2131231111)
        binding.contentFilterRow.icon.setColorFilter(
            ContextCompat.getColor(this, 2131099881),
            PorterDuff.Mode.SRC_IN,
        )

        binding.contentLevelsComposeView.setContent {
            JalvoLinThemeM3 { EroticsSettingsView(this) }
        }
        // Every change of the toggle, whether by a tap or by code, is written straight to storage.
        binding.contentFilterRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            bookContentFilterStorage.setEnabled(isChecked)
        }
        binding.contentFilterRow.root.setOnClickListener {
            // A tap anywhere on the row flips the toggle, which fires the listener above. The
            // row's activated flag then mirrors the new state.
            binding.contentFilterRow.toggle.isChecked = !binding.contentFilterRow.toggle.isChecked
            binding.contentFilterRow.root.isActivated = binding.contentFilterRow.toggle.isChecked
        }

        val filtersViewModel = viewModel
        val intent = intent
        // The extra defaults to true, so with no extra the content group is hidden. It shows only
        // for an explicit false together with a market that allows erotic content.
        ViewVisibility.setVisible(
            binding.contentGroup,
            intent != null &&
                !intent.getBooleanExtra("useOnboardingMode", true) &&
                filtersViewModel.market.isEroticContentAllowed(),
        )
        // With no intent or no extra this is true, so the footer shows; an explicit false hides
        // it.
        ViewVisibility.setVisible(
            binding.footerText,
            intent?.getBooleanExtra("useOnboardingMode", true) ?: true,
        )
        ViewVisibility.hide(binding.contentFilterRow.padlock)

        // Set after the listener is attached. If the stored state differs from the toggle's
        // current state, the listener fires and writes the same stored value back.
        val isEnabledByUser = bookContentFilterStorage.isEnabled()
        binding.contentFilterRow.root.isActivated = isEnabledByUser
        binding.contentFilterRow.toggle.isChecked = isEnabledByUser
    }

    override fun onDestroy() {
        val filtersViewModel = viewModel
        val preselectedFilters = filtersViewModel.preselectedFilters
        // The save runs in a coroutine, so onDestroy does not wait for it.
        preselectedFilters.launch { preselectedFilters.save() }
        filtersViewModel.mireTor.applyChanges()

        // Replace the language parameters of the initial search URL with the selected languages
        val searchFilters = filtersViewModel.searchFilters
        val languages: List<Market.Language> =
            MarketLanguages.selectedLanguages(searchFilters.languageSelection)
        val aggregationsInfo = searchFilters.aggregationsInfo
        val initialUrl = aggregationsInfo.value?.initialUrl
        // Without a stored initial URL, nothing is rewritten or refreshed.
        if (initialUrl != null) {
            // toHttpUrl throws IllegalArgumentException if the stored string is not a valid http
            // or https URL.
            val builder = initialUrl.toHttpUrl().newBuilder()
            builder.removeAllQueryParameters("language")
            // Example: ?q=x&language=A with B and C selected becomes ?q=x&language=B&language=C.
            // With none selected, no language parameter remains.
            for (language in languages) {
                builder.addQueryParameter("language", language.languageName)
            }
            val newInitialUrl = builder.build().toString()
            // The in-memory aggregations info and the persisted store both get the same new URL.
            // The refresh runs in searchFilters' own scope, so it is not tied to this activity.
            aggregationsInfo.update { it?.copy(initialUrl = newInitialUrl) }
            Timber.d("newInitialUrl $newInitialUrl")
            searchFilters.initialUrlStore.save(newInitialUrl)
            searchFilters.scope.launch { searchFilters.refreshAggregations() }
        }
        // The work above reads only the view model and never binding, so it can run before
        // super.onDestroy and before binding is nulled.
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val user = userLocalDataSource.getUser()
        with(sharedStorage) {
            var email = user?.email ?: ""
            if (!isDefaultLanguagePopupShown(email)) {
                val storedEmails =
                    sharedPrefs.getString(
                        "bonnierforlagen.se.anfango.default_language_popup_shown",
                        "",
                    ) ?: ""
                var previousEmails: List<String> = emptyList()
                // The split drops trailing empty entries, so a stored value that ends in a comma
                // adds no blank entry.
                if (storedEmails.length > 0) {
                    previousEmails =
                        Regex(",").split(storedEmails, 0).dropLastWhile { it.isEmpty() }
                }
                // Put this email in front of the stored ones, keeping at most five
                if (previousEmails.isNotEmpty()) {
                    val emails = previousEmails.toMutableList()
                    emails.add(0, email)
                    // Example: stored a,b,c,d,e and email x give x,a,b,c,d, dropping the last one.
                    // With nothing stored, only this email is written.
                    email =
                        (if (emails.size > 5) emails.subList(0, 5) else emails).joinToString(",")
                }
                // apply writes asynchronously and its result is not checked.
                val editor = sharedPrefs.edit()
                editor.putString("bonnierforlagen.se.anfango.default_language_popup_shown", email)
                editor.apply()
            }
        }
        tracker.track(TrackedScreen.MireTor)
    }
}
