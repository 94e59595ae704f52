/*
 * Routes each reader event to a matching UI update on the fragment, choosing the work by the
 * handlerId fixed at construction. The untyped input is cast to the type that branch expects, so a
 * handler given the wrong kind of value fails with a cast exception, while nullable casts accept
 * null. The branches share fragment state: handler 3 creates mediaControlsBalloon, and handlers 3
 * and 9 dismiss and clear it. readerController is read afresh on each call, so when it is null the
 * page turns and the annotation are skipped.
 */
package quanenex

import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.models.EbookJumpStack
import com.jalvolin.android.quanenex.models.EbookNavigationItem
import com.jalvolin.android.quanenex.models.PageInfo
import com.jalvolin.android.quanenex.models.ReaderMediaOverlayState
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.ProgressStopReason
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.Renderer
import app.alertdialog.AlertDialogLauncher
import kotlin.math.roundToInt
import timber.log.Timber

internal class ReaderCallback(
    private val handlerId: Int,
    private val fragment: QuaneNexFragment,
) : Function1<Any?, Unit> {

    /**
     * Each branch casts input itself; the value is never checked before the cast.
     */
    override operator fun invoke(input: Any?) {
        when (this.handlerId) {
            0 -> {
                val style = input as EbookStyle
                Timber.d("Style $style")
                // Colors are applied only once a publication is loaded; before that, style events
                // only log.
                if (fragment.readerController?.readerPublication != null) {
                    val context = fragment.requireContext()
                    val backgroundColor = ContextCompat.getColor(context, style.colorScheme.backgroundColor)
                    val foregroundColor = ContextCompat.getColor(context, style.colorScheme.foregroundColor)
                    fragment.applyToolbarColors(backgroundColor, foregroundColor)
                    // Mixes foreground and background equally, so black text on white gives a mid
                    // gray for both titles.
                    val by = ColorUtils.blendARGB(foregroundColor, backgroundColor, 0.5f)
                    val binding = fragment.binding
                    binding.toolbarTitle.setTextColor(by)
                    binding.chapterTitle.setTextColor(by)
                    val primaryColor = ContextCompat.getColor(context, style.colorScheme.primaryOnSurface)
                    binding.jumpBackButton.setTextColor(primaryColor)
                    binding.jumpForwardButton.setTextColor(primaryColor)
                }
            }
            1 -> {
                val value = input as EbookJumpStack.Position?
                val binding = fragment.binding
                if (value == null) {
                    // View.INVISIBLE hides the button but keeps its space in the layout.
                    binding.jumpForwardButton.visibility = View.INVISIBLE
                } else {
                    // Converts the stored position to a whole percent, e.g. 0.423 gives 42.3,
                    // which rounds to "42%".
                    val percent = (value.absolutePositionInBook * 100).roundToInt().toString() + "%"
                    binding.jumpForwardButton.text = fragment.resources.getString(R.string.ebook_position_in_book, percent)
                    binding.jumpForwardButton.visibility = View.VISIBLE
                }
            }
            2 -> {
                val value = input as ReaderMediaOverlayState
                // While media plays, the button offers pause; otherwise it offers play, and the
                // icon and content description change together.
                val pair = if (value.isPlayingMedia) {
                    Pair(R.drawable.vd_pause, fragment.resources.getString(R.string.cd_button_pause))
                } else {
                    Pair(R.drawable.vd_play, fragment.resources.getString(R.string.cd_button_play))
                }
                val binding = fragment.binding
                binding.mediaControlPlayPauseButton.setImageResource(pair.first)
                binding.mediaControlPlayPauseButton.contentDescription = pair.second
            }
            3 -> {
                val value = input as Boolean
                val playPauseButton = fragment.binding.mediaControlPlayPauseButton
                playPauseButton.isVisible = value
                if (value) {
                    // The media-controls balloon is built only when the hint is due.
                    if (fragment.viewModel.shouldPresentMediaControlsHint()) {
                        val requireContext = fragment.requireContext()
                        val resources = requireContext.resources
                        val width = resources.getInteger(R.integer.ebook_h062_width_dp)
                        // A non-positive configured width aborts building the balloon with an
                        // exception instead of producing an empty bubble.
                        if (width <= 0) {
                            throw IllegalArgumentException("The width of the balloon must bigger than zero.")
                        }
                        val density = resources.displayMetrics.density
                        val builder = Balloon.Builder(requireContext)
                        // Converts dp to pixels, e.g. 200 dp at density 2.75 gives 550 px.
                        builder.width = (width * density).roundToInt()
                        val typedValue = TypedValue()
                        resources.getValue(R.dimen.ebook_h062_cornerRadius, typedValue, true)
                        builder.cornerRadius = typedValue.float * density
                        builder.backgroundColor = ContextCompat.getColor(requireContext, R.color.copilotBalloonBackground)
                        builder.arrowOrientation = ArrowOrientation.BOTTOM
                        val typedValue2 = TypedValue()
                        resources.getValue(R.dimen.ebook_h062_triangleHeight, typedValue2, true)
                        builder.arrowSize = (typedValue2.float * density).roundToInt()
                        // One padding value, scaled by density like the width, is applied to all
                        // four sides.
                        val padding = (resources.getInteger(R.integer.ebook_h062_padding_dp) * density).roundToInt()
                        builder.paddingLeft = padding
                        builder.paddingTop = padding
                        builder.paddingRight = padding
                        builder.paddingBottom = padding
                        builder.textColor = ContextCompat.getColor(requireContext, R.color.copilotBalloonText)
                        builder.text = requireContext.getString(R.string.cd_ebook_media_controls_bubble)
                        builder.lifecycleOwner = fragment.viewLifecycleOwner
                        val balloon = builder.build()
                        // Stored on the fragment so that later events can dismiss it and the
                        // posted show below can find it.
                        fragment.mediaControlsBalloon = balloon
                        // Show the balloon above the button once it has been laid out.
                        val paddingBottom = -playPauseButton.paddingBottom
                        // Shown at once only if the button is laid out with no layout pending;
                        // otherwise it is shown after the next layout pass.
                        if (playPauseButton.isLaidOut && !playPauseButton.isLayoutRequested) {
                            balloon.showAlignTop(playPauseButton, 0, paddingBottom)
                        } else {
                            // The posted action reads mediaControlsBalloon when it runs, so if
                            // handler 3 with false or a middle tap clears it first, nothing is
                            // shown.
                            playPauseButton.post { fragment.mediaControlsBalloon?.showAlignTop(playPauseButton, 0, paddingBottom) }
                        }
                    }
                } else {
                    // Hiding the controls also dismisses any open balloon and drops its reference.
                    fragment.mediaControlsBalloon?.dismiss()
                    // Clearing the reference makes a later posted show do nothing.
                    fragment.mediaControlsBalloon = null
                }
            }
            4 -> {
                val value = input as Boolean
                if (value) {
                    // A false value shows nothing.
                    Toast.makeText(fragment.requireContext(), R.string.ebook_genericerror, Toast.LENGTH_LONG).show()
                }
            }
            5 -> {
                val value = input as EbookNavigationItem?
                fragment.binding.chapterTitle.text = value?.title.orEmpty()
            }
            6 -> {
                // Reveals the reader view holder on every page update, then fills in the progress
                // text and the seek bar.
                val value = input as PageInfo
                val binding = fragment.binding
                binding.telnetroReadingSystemViewHolder.visibility = View.VISIBLE
                val totalPages = value.totalNumberOfPagesInBook
                // Guards against division by zero: zero total pages reports 0%, and start index 50
                // of 200 gives 0.25, which is 25%.
                val pageProgress = if (totalPages <= 0) 0.0 else value.visibleRangeStartPageIndex.toDouble() / totalPages
                val percent = (pageProgress * 100).roundToInt()
                binding.progress.text = fragment.resources.getString(R.string.ebook_progress_percent, percent)
                // The seek bar runs over zero-based page indexes, so 200 pages give a max of 199,
                // and zero pages clamp to 0.
                binding.seekBar.max = maxOf(totalPages - 1, 0)
                binding.seekBar.progress = value.visibleRangeStartPageIndex
                binding.seekBarProgress.text =
                    fragment.resources.getString(R.string.ebook_page_of_pages, value.visibleRangeStartPageIndex + 1, totalPages)
            }
            7 -> {
                val value = input as String
                Timber.d("External link $value")
                fragment.webLinkHandler.openWebBrowserTab(fragment.requireContext(), value)
            }
            8 -> {
                val value = input as String
                Timber.d("Received remote bookmark: $value")
                AlertDialogLauncher.show(fragment.requireActivity(), DialogType.RemoteBookmark(bookmark = value), false)
            }
            9 -> {
                val pair = input as Pair<*, *>
                // Only the first element of the pair is used, read as a Double from any Number.
                val double = (pair.first as Number).toDouble()
                Timber.d("Screen Click $double")
                // Left fifth turns back, middle toggles the overlay, right fifth turns forward.
                if (double in 0.0..0.2) {
                    fragment.readerController?.readerView?.previous()
                } else if (double in 0.2..0.8) {
                    fragment.viewModel.toggleControls()
                    // Toggling the controls also closes and forgets any media hint balloon.
                    fragment.mediaControlsBalloon?.dismiss()
                    fragment.mediaControlsBalloon = null
                } else if (double in 0.8..1.0) {
                    fragment.readerController?.readerView?.next()
                }
            }
            10 -> {
                val value = input as Boolean
                val binding = fragment.binding
                binding.toolbar.isVisible = value
                binding.bottomOverlayLayout.isVisible = value
            }
            11 -> {
                val value = input as ProgressStopReason
                // Playback is paused before any dialog is chosen, whatever the stop reason.
                fragment.readerController?.syncMediaPlayer?.pause()
                when (value) {
                    is ProgressStopReason.ConsumptionLimit -> fragment.navigation.showValneRioDialog(fragment.requireActivity())
                    is ProgressStopReason.OtherDevice ->
                        AlertDialogLauncher.show(fragment.requireActivity(), DialogType.ConsumptionBlocked(value.deviceName ?: ""), false)
                    is ProgressStopReason.Unknown ->
                        AlertDialogLauncher.show(fragment.requireActivity(), DialogType.GeneralError(), true)
                }
            }
            12 -> {
                val value = input as EbookJumpStack.Position?
                val binding = fragment.binding
                if (value == null) {
                    binding.jumpBackButton.visibility = View.INVISIBLE
                } else {
                    val percent = (value.absolutePositionInBook * 100).roundToInt().toString() + "%"
                    // Same percent formatting as the forward button, but with its own string
                    // resource.
                    binding.jumpBackButton.text = fragment.resources.getString(R.string.ebook_position_to_eod, percent)
                    binding.jumpBackButton.visibility = View.VISIBLE
                }
            }
            // Shows a single highlight bar at a synched bookmark; an unparsable value or a missing
            // controller does nothing.
            13 -> {
                val value = input as String?
                val controller = fragment.readerController
                // getLocator is called only for a non-null value, so a null input leaves locator
                // null and the branch does nothing.
                val locator = if (value != null) controller?.getLocator(value) else null
                if (controller != null && locator != null) {
                    val fontScaleFactor = fragment.currentReaderStyle().fontScaleFactor
                    // All existing annotations are removed first, so only this highlight remains.
                    controller.removeAllAnnotations()
                    val annotation = controller.annotationLayer?.createAnnotation(locator)
                    if (annotation != null) {
                        // SpreadSwipe gets a 47vw bar; any other renderer gets 93vw.
                        val width = (if (controller.readerView.activeRenderer is Renderer.SpreadSwipe) 47 else 93).toString() + "vw"
                        // Height scales with the font, e.g. a factor of 1.5 gives "30.0px".
                        val height = (20 * fontScaleFactor).toString() + "px"
                        // With no annotation color, the bar falls back to "#000000".
                        val color = controller.annotationColor ?: "#000000"
                        // Highlight bar that fades out at both horizontal edges.
                        val background = "linear-gradient(to right, ${color}00 0%, ${color}33 5%, " +
                            "${color}73 15%, ${color}73 85%, ${color}33 95%, ${color}00 100%)"
                        // The container waits 6000ms and then runs the fade-out animation over
                        // 1000ms.
                        val containerStyle = mapOf(
                            Pair("animation-name", "fade-out"),
                            Pair("animation-duration", "1000ms"),
                            Pair("animation-delay", "6000ms"),
                            Pair("left", "0"),
                            Pair("margin-left", "12px")
                        )
                        annotation.options = ReaderViewAnnotationOptions(
                            null, containerStyle, null, mapOf("width" to width, "height" to height, "background" to background)
                        )
                        // Kept in the controller's list next to the annotation layer.
                        controller.viewAnnotationList.add(annotation)
                    }
                    // The idle timer starts even when the layer creates no annotation, but only
                    // when a controller and a locator exist.
                    fragment.idleTimer.start()
                }
            }
            else -> {
                // Every handlerId not matched above expects a SimpleLocatorData.
                val value = input as SimpleLocatorData
                // Navigation to the locator is left entirely to the fragment.
                fragment.moveToLocator(value)
            }
        }
    }
}
