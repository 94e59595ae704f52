/*
 * Provides a developer debug screen whose buttons, all wired once in onCreate, flip stored flags,
 * invalidate tokens, open test activities, clear caches and request a magic link. Each toggle
 * writes its flag first and then calls updateDownloadManagerText or updateCertPinningText, which
 * re-read the stored value, so labels always match what was saved. Device details are gathered
 * into an editable field, and the email button sends that field's text. The nested dialog loads
 * random book covers through two transformations sized to their views. Only the magic-link
 * subscription is kept in a field, and onDestroy disposes it.
 */
package com.jalvolin.android.experiments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.databinding.ActivityDebugScreenBinding
import com.jalvolin.android.databinding.ExperimentsDialogBookCoverBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.storage.debugsettings.DebugSettingsStorage
import com.jalvolin.audioplayer.extensions.isTimeInSeconds
import com.jalvolin.audioplayer.extensions.loadSleepTimeStorage
import com.jalvolin.audioplayer.extensions.toggleTimeUnit
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.time.defaultClock
import com.jalvolin.common.ui.BookCoverTransformation
import com.jalvolin.common.util.DeviceUtils
import com.jalvolin.common.util.SharedPreferencesStorage
import com.jalvolin.contributors.isNewDownloadManagerEnabled
import com.jalvolin.magiclink.ApiGenerateMagicLinkRequest
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.Locale

class DebugScreenActivity : JalvoLinActivity() {

  /**
   * Lazy, so loadSleepTimeStorage runs on first access, when the activity can serve as a context;
   * the initial label and the toggle handler share this one instance.
   */
  val sleepTimeStorage: SharedPreferences by lazy {
    loadSleepTimeStorage(this@DebugScreenActivity)
  }

  /**
   * The application must implement ComponentFetcher, or the cast throws ClassCastException on
   * first access.
   */
  private val debugSettingsStorage: DebugSettingsStorage by lazy {
    (applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).debugSettingsStorage()
  }

  /**
   * Both lateinit fields are assigned in onCreate; touching them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var clearCachesInteractor: ClearCachesInteractor
  lateinit var binding: ActivityDebugScreenBinding
  /**
   * Holds the latest magic-link request so onDestroy can dispose it.
   */
  var magicLinkDisposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Portrait is forced only on phones; other devices keep their default orientation.
    if (DeviceUtils.isPhone(this)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    val window = window
    // statusBarColor only takes effect when the window draws system bar backgrounds and the status
    // bar is not translucent, hence both flag changes first.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.baby_pink)

    clearCachesInteractor = jalvoLinApplication.appComponent().flushInteractor()

    // Must run before any binding access below, including setSupportActionBar, which needs the
    // bound toolbar.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_screen)
    setSupportActionBar(binding.toolbar)
    val actionBar = supportActionBar

    // The default home, up and title are hidden so the custom back icon is the only navigation.
    actionBar?.setHomeButtonEnabled(false)
    actionBar?.setDisplayShowHomeEnabled(false)
    actionBar?.setDisplayShowTitleEnabled(false)
    actionBar?.setDisplayHomeAsUpEnabled(false)

    // Set up the toolbar
    val toolbarIcon: ImageView = binding.backButtonIcon
    toolbarIcon.visibility = View.VISIBLE
    toolbarIcon.setOnClickListener { finish() }

    // The label is derived from the stored unit, e.g. a seconds setting shows "Using Seconds".
    binding.timeunit.text =
      if (sleepTimeStorage.isTimeInSeconds()) "Using Seconds" else "Using Minutes"

    // Sets the label before any tap so it reflects the stored flag from the start.
    updateDownloadManagerText()

    binding.downloadManager.setOnClickListener {
      // Flips the flag, then re-renders, because the label is always read back from the flag.
      isNewDownloadManagerEnabled = !isNewDownloadManagerEnabled
      updateDownloadManagerText()
    }

    binding.invalidateLoginToken.setOnClickListener {
      // The toast is shown before the invalidate action runs; the effect only appears on the next
      // backend call.
      Toast.makeText(this, "Marked access_token as invalid -> on next backend call expect refresh", Toast.LENGTH_LONG).show()
      (it.context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
        .tokenDecorator().getDebugInvalidateAccessTokenAction().invoke(it.context)
    }

    binding.invalidateRefreshToken.setOnClickListener {
      Toast.makeText(this, "Marked refresh_token as invalid -> on next backend call expect logout", Toast.LENGTH_LONG).show()
      (it.context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
        .tokenDecorator().getDebugInvalidateRefreshTokenAction().invoke(it.context)
    }

    binding.testUserBooks.setOnClickListener {
      it.context.let {  ctx ->
        ctx.startActivity(
          TestUserBookActivity.start(ctx)
        )
      }
    }

    binding.makeBackendCall.setOnClickListener { }

    updateCertPinningText()
    binding.toggleCertPinningOverride.setOnClickListener {
      // Read, invert, save, re-render: a stored false is saved as true and the label becomes "ON".
      val current = debugSettingsStorage.getDisableCertPinningOverride()
      val newOverride = current.not()
      debugSettingsStorage.saveDisableCertPinningOverride(newOverride)
      updateCertPinningText()
    }

    binding.offlineLimit.setOnClickListener {
      startActivity(OfflineLimitActivity.start(this))
    }

    binding.timeunit.setOnClickListener {
      // The label is recomputed from storage after toggling rather than flipped locally, so it
      // cannot drift from the stored unit.
      sleepTimeStorage.toggleTimeUnit()
      binding.timeunit.text =
        if (sleepTimeStorage.isTimeInSeconds()) "Using Seconds" else "Using Minutes"
    }
    binding.testBookCover.setOnClickListener { BookCoverTestDialog().show(supportFragmentManager, BookCoverTestDialog::class.java.simpleName) }

    binding.testNewDownloads.setOnClickListener { DownloadsActivity.start(this) }
    binding.testNewMyHistory.setOnClickListener { NewMyHistoryActivity.start(this) }

    binding.clearCaches.setOnClickListener {
      // The button is disabled while clearing and re-enabled on completion or error; observeOn
      // puts those view updates on the main thread, and the error consumer in subscribe logs the
      // failure instead of leaving it unhandled.
      clearCachesInteractor.execute()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          binding.clearCaches.text = "clearing..."
          binding.clearCaches.isEnabled = false
        }
        .doOnComplete {
          binding.clearCaches.text = "cleared"
          binding.clearCaches.isEnabled = true
        }
        .doOnError {
          binding.clearCaches.text = "error"
          binding.clearCaches.isEnabled = true
        }
        .subscribe({ }, { e -> Timber.e(e, "Error clearing caches") })
    }
    val os = Build.VERSION.RELEASE
    // Language and country are joined with an underscore, e.g. "en_US".
    val language: String = (Locale.getDefault().language) + "_" + (Locale.getDefault().country)
    val time = Date(defaultClock.currentTimeMillis()).toString()
    val device = Build.MANUFACTURER + " " + Build.MODEL
    // Falls back to "0.0.0" when the package lookup throws, so the payload always has a version
    // line.
    var version: String?
    try {
      val pInfo = packageManager.getPackageInfo(packageName, 0)
      version = pInfo.versionName
    } catch (e: Exception) {
      e.printStackTrace()
      version = "0.0.0"
    }
    // One "Label: value" pair per line, ending with the stored user id.
    val debugPayload =
      "OS-version: $os\nLanguage: $language\nSystem time: $time\nDevice model: $device\nApp-version: $version\nUserId: ${SharedPreferencesStorage.getUserId(this)}"

    binding
      .deviceInfoEt.setText(debugPayload.trimIndent())
    binding
      .emailInfo.setOnClickListener {
        // The body is read from the field at click time, so any edits the user makes to the device
        // info are sent.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(EMAIL_ADDRESS))
        emailIntent.setData(Uri.parse("mailto:$EMAIL_ADDRESS"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, EMAIL_SUBJECT)
        emailIntent.putExtra(Intent.EXTRA_TEXT, binding.deviceInfoEt.text.toString())
        startActivity(Intent.createChooser(emailIntent, EMAIL_SUBJECT))
      }

    binding.newSearch.setOnClickListener { SearchActivity.start(this) }

    binding.magicLinkTest.setOnClickListener {
      val appComponent = jalvoLinApplication.appComponent()
      val marketStorage = appComponent.marketStorage()
      val magicLinkApi = appComponent.magicLinkApi()

      // A magic link is requested only when the market's weblinks include an account; otherwise
      // the tap does nothing.
      val weblinks = marketStorage.appMarket?.weblinks
      val account = weblinks?.account

      if (account != null) {
        Timber.d("Create magic link for current user to $account")

        // The request runs on the io scheduler, and the returned link is opened in a Chrome tab on
        // the main thread.
        magicLinkDisposable =
          magicLinkApi.generateMagicLink(ApiGenerateMagicLinkRequest(account, "instant"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
              DatabaseClient.openChromeTab(this@DebugScreenActivity, response.magiclink)
            }, { e ->
              Timber.e(e, "Error fetching magic link!")
            })
      }
    }

    binding.restartApp.setOnClickListener {
      // Only sets the result code; it reaches the caller when this activity finishes, e.g. through
      // the back icon.
      setResult(ACTIVITY_RESULT_DEBUG_RESTART_FOR_THEME_UPDATE)
    }

  }


  /**
   * Disposing stops a late response from opening a tab after the activity is gone.
   */
  override fun onDestroy() {
    super.onDestroy()

    magicLinkDisposable?.dispose()
    magicLinkDisposable = null
  }

  /**
   * The lint suppression covers the hardcoded, concatenated label text.
   */
  @SuppressLint("SetTextI18n")
  fun updateCertPinningText() {
    binding.toggleCertPinningOverride.text =
        "CERT PINNING FORCE DISABLED: ${if (debugSettingsStorage.getDisableCertPinningOverride()) "ON" else "OFF"}"
  }

  @SuppressLint("SetTextI18n")
  fun updateDownloadManagerText() {
    binding.downloadManager.text =
        if (this.isNewDownloadManagerEnabled) "Download Manager: NEW" else "Download Manager: LEGACY"
  }

  companion object {
    private const val EMAIL_ADDRESS: String = "device-info@mail.example"
    private const val EMAIL_SUBJECT: String = "Android debug device info"
  }

  /**
   * Shows two covers side by side so the light and dark blur transformations can be compared on
   * random images.
   */
  class BookCoverTestDialog : DialogFragment() {
    companion object {

      /**
       * Each load picks one of these at random, so repeated taps can repeat a cover.
       */
      val imageUrls = listOf(
        "https://cdn.example/images/book-covers/coverimage-9789137140247-publisher-2016-08-18.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789100141592-publisher-2016-08-18.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789137137988-publisher-2016-08-18.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789143502534-publisher-2016-08-18.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789173133159-publisher-2019-05-09.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789143503128-publisher-2016-08-18.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789100152246-publisher-2016-08-18.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789186845698-publisher-2019-08-22.jpg?w=400",
        "https://cdn.example/images/book-covers/coverimage-9789146230427-publisher-2019-08-22.jpg?w=400"
      )
    }


    private lateinit var binding: ExperimentsDialogBookCoverBinding
    /**
     * The two helpers share all parameters except the blur color; lazy because requireContext
     * needs the fragment attached.
     */
    private val bookCoverHelper: BookCoverTransformation by lazy {
      BookCoverTransformation(
        requireContext(),
        0f, 5f, 5f,
        ResourcesCompat.getColor(requireContext().resources, R.color.light_blur_filter, null),
        20f
      )
    }
    private val bookCoverHelper2: BookCoverTransformation by lazy {
      BookCoverTransformation(
        requireContext(),
        0f, 5f, 5f,
        ResourcesCompat.getColor(requireContext().resources, R.color.dark_blur_filter, null),
        20f
      )
    }

    /**
     * Cancels any pending load into this view first, so an earlier request cannot land after the
     * newer one.
     */
    private fun loadCover(view: ImageView, helper: BookCoverTransformation) {
      Picasso.get().cancelRequest(view)
      Picasso.get()
        .load(imageUrls.random())
        .placeholder(R.drawable.ic_placeholder_square)
        .transform(helper)
        .into(view)

    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
      // The binding is assigned here; onViewCreated and onDestroyView depend on it.
      binding = ExperimentsDialogBookCoverBinding.inflate(inflater, container, false)

      return binding.root
    }

    override fun onDestroyView() {
      super.onDestroyView()
      // Cancels in-flight loads so Picasso does not deliver into views that are being torn down.
      Picasso.get().cancelRequest(binding.bookCover)
      Picasso.get().cancelRequest(binding.bookCover2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Runs just before the first draw, when the view is measured; a 300x450 view gives Rect(0,
      // 0, 300, 450), set before the first load so the transformation targets the view's size.
      OneShotPreDrawListener.add(binding.bookCover) {
        bookCoverHelper.outputSize =
          Rect(0, 0, binding.bookCover.measuredWidth, binding.bookCover.measuredHeight)
        loadCover(binding.bookCover, bookCoverHelper)
      }
      OneShotPreDrawListener.add(binding.bookCover2) {
        bookCoverHelper2.outputSize =
          Rect(0, 0, binding.bookCover2.measuredWidth, binding.bookCover2.measuredHeight)
        loadCover(binding.bookCover2, bookCoverHelper2)
      }
      // Reloads both views with new random picks, reusing the output sizes set on the first draw.
      binding.randomCover.setOnClickListener {
        loadCover(binding.bookCover, bookCoverHelper)
        loadCover(binding.bookCover2, bookCoverHelper2)
      }
    }
  }

}
