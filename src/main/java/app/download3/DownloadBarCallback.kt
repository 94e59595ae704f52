/*
 * Acts as the download bar fragment's observer callback, picking its behaviour from variant.
 * Variant 0 takes a JalvoLinDomainException and passes it to an AlertDialogHandler's license error
 * handling. Any other variant takes a ViewState and redraws the bar. The bar shows only while
 * something is queued or downloading; otherwise, even with failed downloads, its root is hidden.
 * The fragment's binding must be non-null whenever this runs.
 */
package app.download3

import android.view.View
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.alerts.AlertDialogHandler
import app.coroutines.DownloadsNavigationImpl
import com.jalvolin.common.ui.DownloadBarProgressDrawable
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarFragment
import views.setGone
import timber.log.Timber

class DownloadBarCallback(private val fragment: DownloadBarFragment, private val variant: Int) : Function1<Any?, Unit> { override fun invoke(p1: Any?) { when (variant) { 0 -> { val exception = p1 as JalvoLinDomainException
            AlertDialogHandler(
              fragment.requireActivity(),
              (fragment.downloadsNavigation as DownloadsNavigationImpl).analytics,
              fragment.sharedViewModel.value as JalvoLinAlertDialogViewModel,
            )
              .handleLicenseError(exception) }else -> { val viewState = p1 as ViewState

            if (viewState.isQueuedOrDownloading) {
              // The root background must be a DownloadBarProgressDrawable, and both of its paints
              // are set again on every active state.
              val bg = fragment.binding!!.root.background as DownloadBarProgressDrawable
              val context = bg.context
              bg.progressPaint.setColor(m1.b_2.a(context, R.color.blue_2))
              bg.backgroundPaint.setColor(m1.b_2.a(context, R.color.blue_4))
              val bgAnim = fragment.binding!!.root.background as DownloadBarProgressDrawable
              // The animation restarts only when the percentage changes. For example, going from
              // 25 to 40 sweeps from the drawable's current progress up to 40, while a reset to 0
              // sets start and target both to 0 and jumps.
              if (bgAnim.targetProgress != viewState.currentDownloadProgressPercent) {
                // Animate from the current progress unless the new value is zero or below.
                bgAnim.startProgress =
                  if (viewState.currentDownloadProgressPercent <= 0.0)
                    viewState.currentDownloadProgressPercent
                  else bgAnim.currentProgress
                bgAnim.targetProgress = viewState.currentDownloadProgressPercent
                bgAnim.start()
              }
              // A null title falls back to the generic downloading text instead of the prefixed
              // title.
              fragment.binding!!.titleText.text =
                if (viewState.title != null)
                  fragment.getString(R.string.download_bar_title_prefix, viewState.title)
                else fragment.getString(R.string.downloads_downloading)
              val queuedCount = viewState.queuedFilesCount
              fragment.binding!!.queuedCountText.run {
                // For example, 3 queued files shows the formatted queue text, while 0 hides the
                // line.
                if (queuedCount > 0) {
                  text = fragment.requireContext().getString(R.string.downloads_in_queue, queuedCount)
                  visibility = View.VISIBLE
                } else {
                  setGone()
                }
              }

              fragment.binding!!.root.visibility = View.VISIBLE
            } else if (viewState.failedDownloadCount > 0) {
              Timber.d("handleHasFailedDownloads $viewState")
              fragment.binding!!.root.setGone()
            } else fragment.binding!!.root.setGone() } } } }
