/*
 * Builds a debug-only screen whose buttons change stored login tokens, toggle debug settings,
 * reset hint and review-prompt flags, and run test calls against the backend, magic-link and
 * push-token services. The activity binds its layout and then asks the app component to inject the
 * storages and APIs that every listener reads. All listeners are set up once in onCreate; binding
 * is cleared in onDestroy after pending Rx calls are cleared. A nested dialog fragment previews
 * BookCoverTransformation on two image views with random cover URLs, and shared dialog code shows
 * a value and copies it to the clipboard.
 */
package com.jalvolin.android.helpers

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.BuildConfig
import com.jalvolin.android.R
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.databinding.ActivityDebugScreenBinding
import com.jalvolin.android.databinding.ExperimentsDialogBookCoverBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.storage.debugsettings.DebugSettingsStorage
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.api.magiclink.ApiGenerateMagicLinkRequest
import com.jalvolin.api.magiclink.MagicLinkApi
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.common.ui.BookCoverTransformation
import com.jalvolin.domain.FetchResult
import com.jalvolin.firebase.token.FirebasePushTokenProvider
import com.jalvolin.firebase.token.UserDeviceTokenWorkerService
import com.jalvolin.hints.prefs.OnboardingStorage
import com.jalvolin.hints.ui.UserHint
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class DebugScreenActivity : JalvoLinActivity() {

    /**
     * Dialog that loads a random cover into two image views, one with each transformation, so the
     * light and dark bottom overlays can be compared side by side; the button picks new random
     * covers for both.
     */
    class BookCoverTestDialog : DialogFragment() {
        /**
         * Set in onCreateView and cleared in onDestroyView, so it is non-null only between those
         * two calls; every !! use below relies on that window.
         */
        private var _binding: ExperimentsDialogBookCoverBinding? = null
        /**
         * Lazy because requireContext() only works once the fragment is attached. The two
         * transformations are identical except for bottomColor (light versus dark blur filter).
         */
        private val bookCoverHelper by lazy {
            BookCoverTransformation(
                requireContext(),
                topLeftCornerRadius  = 5f,
                topRightCornerRadius = 5f,
                bottomColor = requireContext().resources.getColor(R.color.light_blur_filter, null),
                bottomOffset = 20f
            )
        }
        private val bookCoverHelper2 by lazy {
            BookCoverTransformation(
                requireContext(),
                topLeftCornerRadius  = 5f,
                topRightCornerRadius = 5f,
                bottomColor = requireContext().resources.getColor(R.color.dark_blur_filter, null),
                bottomOffset = 20f
            )
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val binding = ExperimentsDialogBookCoverBinding.inflate(inflater, container, false)
            _binding = binding
            return binding.root
        }

        /**
         * Cancels any request still pending for this view first, so an earlier random cover cannot
         * finish after the new one and overwrite it. imageUrls is never empty, so random() does
         * not throw.
         */
        private fun loadCover(view: ImageView, transformation: BookCoverTransformation) {
            val picasso = Picasso.get()
            picasso.cancelRequest(view)
            picasso
                .load(imageUrls.random())
                .placeholder(R.drawable.ic_placeholder_square)
                .transform(transformation)
                .into(view, null)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            val picasso = Picasso.get()
            // Picasso requests are cancelled while the binding still exists, before it is set to
            // null, so no load completes into views of a destroyed hierarchy.
            picasso.cancelRequest(_binding!!.bookCover)
            picasso.cancelRequest(_binding!!.bookCover2)
            _binding = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // doOnPreDraw fires once, after layout, so measuredWidth and measuredHeight are real
            // values; the transformation needs outputSize before its first load, which is why the
            // load happens here and not directly in onViewCreated.
            _binding!!.bookCover.doOnPreDraw {
                bookCoverHelper.outputSize = Rect(0, 0, it.measuredWidth, it.measuredHeight)
                loadCover(_binding!!.bookCover, bookCoverHelper)
            }
            _binding!!.bookCover2.doOnPreDraw {
                bookCoverHelper2.outputSize = Rect(0, 0, it.measuredWidth, it.measuredHeight)
                loadCover(_binding!!.bookCover2, bookCoverHelper2)
            }

            // Re-rolls both covers; outputSize set in the pre-draw callbacks is reused, so this
            // relies on those callbacks having run first.
            _binding!!.randomCover.setOnClickListener {
                loadCover(_binding!!.bookCover, bookCoverHelper)
                loadCover(_binding!!.bookCover2, bookCoverHelper2)
            }
        }

        companion object {
            val imageUrls = listOf(
                "https://covers.example/images/book-covers/coverimage-1.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-2.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-3.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-4.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-5.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-6.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-7.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-8.jpg?w=400",
                "https://covers.example/images/book-covers/coverimage-9.jpg?w=400",
            )
        }
    }

    @Inject lateinit var sharedStorage: SharedStorage
    @Inject lateinit var userInfoStorage: UserInfoStorage
    @Inject lateinit var loginStorage: LoginStorage
    @Inject lateinit var legacyJalvolinApi: LegacyJalvolinApi
    @Inject lateinit var debugSettingsStorage: DebugSettingsStorage
    @Inject lateinit var userDeviceTokenWorkerService: UserDeviceTokenWorkerService
    @Inject lateinit var clearCachesInteractor: ClearCachesInteractor
    @Inject lateinit var onboardingStorage: OnboardingStorage
    @Inject lateinit var marketStorage: MarketStorage
    @Inject lateinit var magicLinkApi: MagicLinkApi
    /**
     * Created on first access from loadSleepTimeStorage(); the time-unit label and its toggle both
     * read the seconds/minutes flag through it.
     */
    val sleepTimeStorage: SharedPreferences by lazy { loadSleepTimeStorage() }

    private var _binding: ActivityDebugScreenBinding? = null
    /**
     * Holds the Rx subscriptions from the backend-call button so onDestroy can cancel them before
     * the binding is dropped.
     */
    private val disposables = CompositeDisposable()
    /**
     * Throws if read before setContentView in onCreate or after onDestroy; every listener assumes
     * the activity is between the two.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lockOrientationOnPhone()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = getColor(R.color.app_bar_background_dark)

        // The layout is bound first and the @Inject fields are filled on the next statement; every
        // storage and API read below runs only after both steps.
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_screen)
        (applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).inject(this)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        binding.backButtonIcon.apply {
            visibility     = View.VISIBLE
            setOnClickListener { finish() }
        }

        // Sets the initial label from the stored flag; the timeunit click listener later rereads
        // the flag after toggling so label and storage stay in sync.
        binding.timeunit.text = if (sleepTimeStorage.isTimeInSeconds()) "Using Seconds" else "Using Minutes"

        // Only has an effect in debug builds. It overwrites the saved access token with a fixed
        // value; the toast asks the tester to trigger a backend call afterwards to exercise the
        // refresh path.
        binding.invalidateLoginToken.setOnClickListener {
            if (BuildConfig.DEBUG) {
                loginStorage.accessToken = "bla"
                Toast.makeText(this, "Modified local login token. Make the app call backend and the refresh logic should be run.", Toast.LENGTH_LONG).show()
            }
        }

        // Same as the access-token button, but it overwrites the refresh token so that the refresh
        // itself is exercised.
        binding.invalidateRefreshToken.setOnClickListener {
            if (BuildConfig.DEBUG) {
                loginStorage.refreshToken = "bla"
                Toast.makeText(this, "Modified local refresh token. Make the app call backend and the refresh logic should be run.", Toast.LENGTH_LONG).show()
            }
        }

        // Fetches user info on the io scheduler and shows the result on the main thread, since the
        // toasts touch UI; the subscription goes into disposables so onDestroy cancels it.
        binding.makeBackendCall.setOnClickListener {
            disposables.add(legacyJalvolinApi
                .userInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Toast.makeText(this, "User Info request successful", Toast.LENGTH_SHORT).show()
                }, {
                    Timber.e(it, "User info request failed")
                    Toast.makeText(this, "User Info request failed", Toast.LENGTH_SHORT).show()
                }))
        }

        updateCertPinningText()

        // Flips the stored override. The label is refreshed before alertUserToBeRestarted is
        // called, so it already shows the new state.
        binding.toggleCertPinningOverride.setOnClickListener {
            if (debugSettingsStorage.disableCertPinningOverride)
                debugSettingsStorage.disableCertPinningOverride = false
            else
                debugSettingsStorage.disableCertPinningOverride = true

            updateCertPinningText()
            alertUserToBeRestarted()
        }


        // Writes false for the rate-prompt flag in the "CUSTOM_REVIEW_MANAGER" preferences file;
        // apply() saves asynchronously and gives no feedback on screen.
        binding.setReviewPromptToNotSeen.setOnClickListener {
            val key = "rate_prompt_was_shown"
            sharedStorage.getSharedPreferences("CUSTOM_REVIEW_MANAGER", MODE_PRIVATE)
                .edit().putBoolean(key, false)
                .apply()
        }

        binding.offlineLimit.setOnClickListener {
            PendingIntent.getActivity(
                this,
                0,
                this.packageManager.getLaunchIntentForPackage(this.packageName),
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        // Stores the inverse of the current flag, then reads it back for the label. For example,
        // "Using Minutes" becomes "Using Seconds" after one tap.
        binding.timeunit.setOnClickListener {
            sleepTimeStorage.isTimeInSeconds(!sleepTimeStorage.isTimeInSeconds())
            binding.timeunit.text = if (sleepTimeStorage.isTimeInSeconds()) "Using Seconds" else "Using Minutes"
            Toast.makeText(this, "Toggled the time units", Toast.LENGTH_SHORT).show()
        }

        binding.testBookCover.setOnClickListener {
            BookCoverTestDialog().show(supportFragmentManager, "BookCoverTest")
        }
        // Local var captured by the button, the hint's onDismiss callback and the scroll listener,
        // so all three share one reference to the hint currently shown above.
        var hintAbove: UserHint? = null

        // Dismisses any hint already showing before building a new one, so at most one above-hint
        // is open at a time.
        binding.testHintAbove.setOnClickListener {
            hintAbove?.dismiss()
            hintAbove = null

            hintAbove = UserHint.Builder(this, binding.testHintAbove)
                .bubbleText("This is a hint bubble")
                .ownerLifecycle(this.lifecycle)
                .onDismiss {
                    // Clears the shared reference when the hint closes by itself, so later
                    // dismiss() calls do not reach an already dismissed hint.
                    hintAbove = null
                }
                .snapshot(true)
                .addPulse()
                .setAsPopup()
                .allowScroll(true)
                .pauseVideos(false)
                .create()
                .also {
                    it.show()
                }
        }

        // Unlike the above-hint, this one keeps no reference; it is not dismissed by scrolling and
        // repeated taps can stack several hints.
        binding.testHintBelow.setOnClickListener {
            UserHint.Builder(this, binding.testHintBelow)
                .bubbleText("This is a hint bubble")
                .snapshot(true)
                .setBubbleAsRoundedWhite()
                .ownerLifecycle(this.lifecycle)
                .addPulse()
                .setAsPopup()
                .allowScroll(true)
                .pauseVideos(false)
                .create()
                .show()
        }

        // Scrolling dismisses the hint shown above its button
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            hintAbove?.dismiss()
            // Dropping the reference after dismiss keeps the next scroll event from dismissing the
            // same hint again.
            hintAbove = null
        })

        binding.resetHints.setOnClickListener {
            onboardingStorage.clearAllStoredHints()
            Toast.makeText(this, "Reset all hint prefs", Toast.LENGTH_LONG).show()
        }

        updateSynchBookmarkText()
        binding.toggleSynchBookmarkOverride.setOnClickListener {
            // Same toggle pattern as cert pinning: flip the stored value, refresh the label from
            // storage, then confirm with a toast.
            if ((debugSettingsStorage.isSynchBookmarkEnabled))
                debugSettingsStorage.setSynchBookmarkEnabled(false)
            else
                debugSettingsStorage.setSynchBookmarkEnabled(true)

            updateSynchBookmarkText()

            Toast.makeText(this, "Synch bookmark toggled", Toast.LENGTH_SHORT).show()
        }

        binding.clearCaches.setOnClickListener {
            clearCachesInteractor.clearCaches()
        }

        // Thrown inside a click listener on the main thread, this exception is uncaught and ends
        // the process, which is how a crash report is produced on demand.
        binding.forceCrash.setOnClickListener {
            throw Exception("This is a debug exception used to test integration with crashlytics!")
        }

        val osVersion = Build.VERSION.RELEASE
        // Language and country joined by an underscore, e.g. "en_US" for English in the United
        // States.
        val language = "${Locale.getDefault().language}_${Locale.getDefault().country}"
        val systemTime = Date(System.currentTimeMillis()).toString()
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        // Falls back to "0.0.0" when getPackageInfo throws, so the info text is still filled in.
        var appVersion = "0.0.0"
        try {
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when no user info is stored; the string template then prints "UserId: null".
        val userId = userInfoStorage.getUserInfo()?.userId
        binding.deviceInfoEt.setText(
            """
            OS-version: $osVersion
            Language: $language
            System time: $systemTime
            Device model: $deviceModel
            App-version: $appVersion
            UserId: $userId
            """.trimIndent()
        )

        // Read once here, so the copy dialog shows the token as it was when the screen opened;
        // changes made later by the invalidate buttons are not reflected until the activity is
        // recreated.
        val accessToken = loginStorage.accessToken
        binding.copyToken.setOnClickListener {
            showCopyTokenDialog("Access Token\nTap to copy", accessToken)
        }

        // The token is fetched once in a coroutine tied to the activity lifecycle. Both Firebase
        // listeners are attached only after that fetch returns, so taps made earlier do nothing
        // from this code.
        lifecycleScope.launch {
            val pushTokenProvider = FirebasePushTokenProvider()
            val token = pushTokenProvider.getPushToken()
            binding.firebaseContainer.firebaseToken.setOnClickListener {
                // On a null token the dialog shows the error text, which its Copy button would
                // then copy, and no send job is scheduled.
                val message = token ?: "Error getting token"
                showCopyTokenDialog(
                    "Firebase Token",
                    message
                )
                if (token != null) userDeviceTokenWorkerService.scheduleSendUserDeviceToken()
            }
            // Schedules deletion of the device token only when the fetch returned a token;
            // otherwise the tap is ignored silently.
            binding.firebaseContainer.deleteToken.setOnClickListener {
                if (token != null) userDeviceTokenWorkerService.scheduleDeleteUserDeviceToken()
            }
        }

        binding.emailInfo.setOnClickListener {
            // Shows the market's account web link; when the market or its links are missing, a
            // fixed message is shown and copied instead.
            val email = marketStorage.market?.webLinks?.account
                ?: "Marketstorage did not return an email"
            showCopyTokenDialog("User Email\nTap to copy", email)
        }

        // Does nothing when no account link is available. Otherwise it requests a magic link in a
        // lifecycle coroutine and either opens the returned link in a Chrome tab or toasts the
        // failure's throwable.
        binding.magicLinkTest.setOnClickListener {
            val account = marketStorage.market?.webLinks?.account
            if (account != null) {
                Timber.d("Create magic link for current user to $account")
                lifecycleScope.launch {
                    val magicLink =
                        magicLinkApi.generateMagicLinkResult(ApiGenerateMagicLinkRequest(account))
                    when (magicLink){
                        is FetchResult.Failure -> {
                            Toast.makeText(this@DebugScreenActivity, "Failed: ${magicLink.throwable}", Toast.LENGTH_SHORT).show()
                        }
                        is FetchResult.Success -> {
                            openChromeTab(magicLink.value.magiclink)
                        }
                    }
                }
            }
        }

        binding.restartApp.setOnClickListener {
            alertUserToBeRestarted()
        }
    }

    /**
     * Clears the Rx subscriptions before dropping the binding, so no pending user-info callback
     * fires against a destroyed activity; clear() rather than dispose() leaves the container
     * reusable.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    private fun updateCertPinningText() {
        // "ON" means the override that force-disables cert pinning is set, e.g. a stored true
        // shows "CERT PINNING FORCE DISABLED: ON".
        val cpToggle = if (debugSettingsStorage.disableCertPinningOverride) "ON" else "OFF"
        binding.toggleCertPinningOverride.text = "CERT PINNING FORCE DISABLED: $cpToggle"
    }

    @SuppressLint("SetTextI18n")
    private fun updateSynchBookmarkText() {
        val sbToggle = if (debugSettingsStorage.isSynchBookmarkEnabled) "ON" else "OFF"
        binding.toggleSynchBookmarkOverride.text = "SYNCH BOOKMARK: $sbToggle"
    }

    /**
     * Shared by the access-token, Firebase-token and email buttons: it shows the value and copies
     * exactly that text as plain-text clip data under the label "authToken"; Cancel just closes
     * the dialog.
     */
    private fun showCopyTokenDialog(mTitle: String, mMessage: String) {
        createDefaultAlertDialogBuilder().apply {
            setTitle(mTitle)
            setMessage(mMessage)
            setPositiveButton("Copy") { _, _ ->
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("authToken", mMessage)
                clipboardManager.setPrimaryClip(clip)
                Toast.makeText(this@DebugScreenActivity, "Copied to Clipboard", Toast.LENGTH_SHORT).show()
            }
            setNegativeButton("Cancel") { _, _ ->
            }
            show()
        }
    }
}
