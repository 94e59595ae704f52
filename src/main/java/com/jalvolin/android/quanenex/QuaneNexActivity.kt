package com.jalvolin.android.quanenex

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.alertdialog.AlertDialogLauncher
import app.ebook.prepare.QuaneNexUiObserver
import app.ebook.prepare.ScreenAwakeTimer
import com.jalvolin.android.R
import com.jalvolin.android.databinding.ActivityQuaneNexBinding
import com.jalvolin.android.databinding.ActivityQuaneNexBindingImpl
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The e-book reader's screen. It prepares the book named by BOOK_ID_KEY (downloading it when
 * needed and offering the position synched from the audiobook), shows the loading state meanwhile,
 * and then hands the file to a QuaneNexFragment.
 */
@AndroidEntryPoint
class QuaneNexActivity : Hilt_QuaneNexActivity() {

    @Inject
    lateinit var tracker: Tracker

    var binding: ActivityQuaneNexBinding? = null

    val viewModel: AppQuaneNexViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_quane_nex, null)
        binding = ActivityQuaneNexBindingImpl(null, root)
        setContentView(root)

        viewModel.readerStyle.observe(this) { QuaneNexUiObserver(this, 0).invoke(it) }
        viewModel.downloadCompleted.observe(this) { QuaneNexUiObserver(this, 1).invoke(!it) }
        viewModel.downloadProgress.observe(this) { QuaneNexUiObserver(this, 2).invoke(it) }
        viewModel.synchResult.observe(this) { QuaneNexUiObserver(this, 3).invoke(it) }
        // The open book's download was removed: the reader closes.
        viewModel.openedDownloadFile.observe(this) { QuaneNexUiObserver(this, 4).invoke(it == null) }
        lifecycleScope.launch { ScreenAwakeTimer(this@QuaneNexActivity).run() }

        val bookId = intent.getIntExtra("BOOK_ID_KEY", -1)
        val autoAcceptSynch = intent.getBooleanExtra("AUTO_ACCEPT_SYNCH_KEY", false)
        lifecycleScope.launch {
            val result = withContext(viewModel.ioDispatcher) { viewModel.prepareBook(bookId, autoAcceptSynch) }
            QuaneNexUiObserver(this@QuaneNexActivity, 3).invoke(result)
        }
    }

    /**
     * The book can't be opened. A screen that started the reader for a result gets the error
     * back (its showPrepareQuaneNexError shows it); otherwise the error dialog closes the reader.
     */
    fun showError(error: PrepareBookError) {
        Timber.e(error.error, error.message)
        val throwable = error.error
        if (throwable != null && callingActivity != null) {
            val bundle = bundleOf("JalvoLinDomainException" to throwable)
            setResult(RESULT_OK, Intent().putExtra("BundleJalvoLinDomainException", bundle))
            finish()
        } else {
            AlertDialogLauncher.show(this, DialogType.GeneralError(true), false)
        }
    }

    /** Opens the book at the position synched from the audiobook. */
    fun openSynchedBookmark(result: PrepareBookSynchSuccess) {
        viewModel.synchEbook(result.ebookSynch, false)
    }

    /** Opens the book where the e-book was left, without the audiobook's position. */
    fun openWithoutSynch(result: PrepareBookSynchSuccess) {
        viewModel.synchEbook(result.ebookSynch, true)
    }

    /** Asks for the synched position again after a failed attempt. */
    fun retryBookmarkSynch(result: PrepareBookSynchFailed) {
        val synch = result.ebookSynch
        lifecycleScope.launch {
            val retried = withContext(viewModel.ioDispatcher) { viewModel.fetchSynchedBookmark(synch.book, synch.isbn, synch.filePath) }
            QuaneNexUiObserver(this@QuaneNexActivity, 3).invoke(retried)
        }
    }
}
