package quanenex

import android.util.TypedValue
import android.widget.Toast
import app.alerts.AlertDialogHandler
import com.jalvolin.android.quanenex.R
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.ProgressStopReason
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.Renderer
import app.ui.compose.DebugRowSpacer
import content.UiHelpers
import app.alertdialog.AlertDialogLauncher
import display.DisplayUnits
import app.download.DownloadMapperLambda
import features.PlayerFeature
import graphics.ColorMixer
import app.state.TypedHolder
import app.ui.listeners.AnchorLayoutListener
import app.ui.listeners.DispatchingTouchListener
import com.telnetro.core.locator.SimpleLocatorData
import logging.Logger2
import app.reader.state.EbookNavigationItem
import app.reader.state.PageInfo
import app.reader.state.Position
import app.reader.state.ReaderMediaOverlayState
import navigation.ReaderNavigatorImpl
import app.util.AppUtils2
import util.PercentUtils

/**
 * Dispatches one observed value per handlerId; the input is cast to the type that id expects, so a
 * mismatched value throws ClassCastException. Most branches need the fragment's view binding to be
 * non-null.
 */
internal class ReaderCallback(
    private val handlerId: Int,
    private val fragment: QuaneNexFragment,
) : Function1<Any?, Unit> {

    override operator fun invoke(input: Any?) {
        when (this.handlerId) {
            0 -> {
                // The incoming style is only logged; the value published below is re-read from
                // settingsRepository.
                val style = input as EbookStyle
                val fragment = this.fragment
                Logger2.instance.log("Style " + style)
                // Before loading finishes the colours are not applied at all.
                if (fragment.viewModel.isLoaded) {
                    fragment.setStatusBarColors(UiHelpers.colorOf(
                        fragment.requireContext(),
                        style.colorScheme.backgroundColor
                    ), UiHelpers.colorOf(fragment.requireContext(), style.colorScheme.foregroundColor))
                    // Title and subtitle use a 50/50 mix of foreground and background, so they
                    // read softer than body text in every colour scheme.
                    val by = ColorMixer.blend(
                        UiHelpers.colorOf(fragment.requireContext(), style.colorScheme.foregroundColor),
                        0.5f,
                        UiHelpers.colorOf(fragment.requireContext(), style.colorScheme.backgroundColor)
                    )
                    val binding = fragment.binding!!
                    binding.titleView.setTextColor(by)
                    binding.subtitleView.setTextColor(by)
                    val primaryColor = UiHelpers.colorOf(fragment.requireContext(), style.colorScheme.primaryOnSurface)
                    binding.jumpBackButton.setTextColor(primaryColor)
                    binding.jumpForwardButton.setTextColor(primaryColor)
                    val viewModel = fragment.viewModel
                    val readerStyle = viewModel.settingsRepository.readerStyle
                    viewModel.readerStyleUpdates.publish(readerStyle)
                }
            }
            1 -> {
                val value = input as Position?
                val fragment = this.fragment
                if (value == null) {
                    val binding = fragment.binding!!
                    // 4 is View.INVISIBLE, which hides the button but keeps its space in the
                    // layout.
                    binding.jumpForwardButton.visibility = 4
                } else {
                    // The position becomes a label such as "42%", passed as the format argument.
                    val object3 = arrayOf<Any>(PercentUtils.toPercent(value.absolutePositionInBook).toString() + "%")
                    val binding = fragment.binding!!
                    binding.jumpForwardButton.text = fragment.resources.getString(R.string.ebook_position_in_book, *object3)
                    val binding2 = fragment.binding!!
                    binding2.jumpForwardButton.visibility = 0
                }
            }
            2 -> {
                val value = input as ReaderMediaOverlayState
                val fragment = this.fragment
                val pair = if (value.isPlayingMedia) {
                    Pair(R.drawable.vd_pause, fragment.resources.getString(R.string.cd_button_pause))
                } else {
                    Pair(R.drawable.vd_play, fragment.resources.getString(R.string.cd_button_play))
                }
                val componentX1 = pair.component1()
                val componentX2 = pair.component2()
                val binding = fragment.binding!!
                binding.mediaControlPlayPauseButton.setImageResource(componentX1)
                val binding2 = fragment.binding!!
                binding2.mediaControlPlayPauseButton.setContentDescription(componentX2)
            }
            3 -> {
                val value = input as Boolean
                val fragment = this.fragment
                val binding = fragment.binding!!
                val playPauseButton = binding.mediaControlPlayPauseButton
                AppUtils2.setVisibleOrGone(playPauseButton, value)
                if (value) {
                    if (fragment.viewModel.readerPreferences.shouldShow(
                            PlayerFeature.EBOOK_MEDIA_CONTROLS,
                        )
                    ) {
                        val requireContext = fragment.requireContext()
                        // The media-controls balloon is built only when
                        // readerPreferences.shouldShow allows it for EBOOK_MEDIA_CONTROLS.
                        val builder = Vf.a_2(requireContext)
                        val xmlResources = requireContext.resources
                        val integer = xmlResources.getInteger(R.integer.ebook_h062_width_dp)
                        // A zero or negative width resource throws here, before any dp-to-px
                        // conversion.
                        if (integer <= 0) {
                            throw IllegalArgumentException("The width of the balloon must bigger than zero.")
                        }
                        builder.a = DisplayUnits.dpToPxInt(requireContext, integer)
                        val typedValue = TypedValue()
                        requireContext.resources.getValue(R.dimen.ebook_h062_cornerRadius, typedValue, true)
                        builder.o = typedValue.getFloat()
                        builder.i = UiHelpers.colorOf(requireContext, R.color.copilotBalloonBackground)
                        builder.F = 3
                        val typedValue2 = TypedValue()
                        requireContext.resources.getValue(R.dimen.ebook_h062_triangleHeight, typedValue2, true)
                        builder.j = DisplayUnits.dpToPxFloat(requireContext, typedValue2.getFloat())
                        val integer2 = requireContext.resources.getInteger(R.integer.ebook_h062_padding_dp)
                        builder.b = DisplayUnits.dpToPxInt(requireContext, integer2)
                        builder.c = DisplayUnits.dpToPxInt(requireContext, integer2)
                        builder.d = DisplayUnits.dpToPxInt(requireContext, integer2)
                        builder.e = DisplayUnits.dpToPxInt(requireContext, integer2)
                        builder.l = UiHelpers.colorOf(requireContext, R.color.copilotBalloonText)
                        builder.C = 2
                        builder.r = false
                        builder.A = false
                        builder.s = true
                        builder.k = requireContext.getString(R.string.cd_ebook_media_controls_bubble)
                        val tag = TypedHolder(9, false)
                        // Stored on the fragment so a later false value or a middle tap can
                        // dismiss it.
                        fragment.balloonHolder = tag
                        val playPauseButton2 = fragment.binding!!.mediaControlPlayPauseButton
                        builder.v = fragment.viewLifecycleOwner
                        builder.D = 2
                        tag.delegate = Vf.g_2(requireContext, builder)
                        // Show the balloon above the button once it has been laid out.
                        val paddingBottom = -playPauseButton2.paddingBottom
                        // Shown at once only if the button is laid out with no layout pending;
                        // otherwise the listener shows it after the next layout pass.
                        if (playPauseButton2.isLaidOut && !playPauseButton2.isLayoutRequested) {
                            val balloon = tag.delegate as Vf.g_2?
                            balloon?.p(playPauseButton2, paddingBottom)
                        } else {
                            playPauseButton2.addOnLayoutChangeListener(AnchorLayoutListener(tag, playPauseButton2, paddingBottom))
                        }
                        playPauseButton2.setOnTouchListener(DispatchingTouchListener(tag, 0))
                        // Marked presented once the balloon and its anchor are wired up.
                        fragment.viewModel.readerPreferences.markPresented(PlayerFeature.EBOOK_MEDIA_CONTROLS)
                    }
                } else {
                    // Hiding the controls also dismisses any open balloon and drops both
                    // references.
                    val balloonHolder = fragment.balloonHolder
                    if (balloonHolder != null) {
                        val balloon = balloonHolder.delegate as Vf.g_2?
                        balloon?.j()
                        balloonHolder.delegate = null
                    }
                    fragment.balloonHolder = null
                }
            }
            4 -> {
                val value = input as Boolean
                val fragment = this.fragment
                if (value) {
                    // 1 is Toast.LENGTH_LONG; a false value shows nothing.
                    Toast.makeText(fragment.requireContext(), R.string.ebook_genericerror, 1).show()
                }
            }
            5 -> {
                val value = input as EbookNavigationItem
                val fragment = this.fragment
                val binding = fragment.binding!!
                binding.titleView.text = value.title
            }
            6 -> {
                val value = input as PageInfo
                val fragment = this.fragment
                val binding = fragment.binding!!
                binding.telnetroReadingSystemViewHolder.visibility = 0
                fragment.setProgressVisible(true)
                val totalPages = value.totalPages
                // With zero pages the ratio is 0.0 instead of a division by zero. Example: start
                // page 12 of 40 gives 0.3.
                val totalPages2 = if (totalPages <= 0) 0.0 else value.visibleStartPage.toDouble() / totalPages
                val percent = PercentUtils.toPercent(totalPages2)
                val percent2 = PercentUtils.toPercent(value.readProgress())
                val string = fragment.resources.getString(R.string.ebook_h076_progress, percent2)
                var text = string
                // When the page-based and read-progress percentages differ, the page percent is
                // prefixed, as in "30-" followed by the formatted progress string.
                if (percent != percent2) {
                    text = "$percent-$string"
                }
                val binding2 = fragment.binding!!
                // Subtitle and footer always show the same text.
                binding2.subtitleView.text = text
                val binding3 = fragment.binding!!
                binding3.footerView.text = text
            }
            7 -> {
                val value = input as String
                val fragment = this.fragment
                Logger2.instance.log("External link " + value)
                val webLinkHandler = fragment.webLinkHandler
                webLinkHandler.openUrlInCustomTab(fragment.requireContext(), value)
            }
            8 -> {
                val value = input as String
                val quaneNexFragment = this.fragment
                Logger2.instance.log("Remote bookmark found! $value")
                val logger = Logger2.instance
                logger.log("Received remote bookmark: $value")
                AlertDialogLauncher.show(quaneNexFragment.requireActivity(), DialogType.RemoteBookmark(bookmark = value), false)
            }
            9 -> {
                val pair2 = input as Pair<*, *>
                val fragment = this.fragment
                val double = (pair2.first as Number).toDouble()
                Logger2.instance.log("Screen Click " + double)
                // Left fifth turns back, middle toggles the overlay, right fifth turns forward.
                if (double in 0.0..0.2) {
                    val controller = fragment.controller
                    controller?.readerView2?.previous(DebugRowSpacer(16), DownloadMapperLambda(16))
                } else if (double in 0.2..0.8) {
                    val value = fragment.viewModel.loadingLiveData
                    // Null counts as false, so the first toggle sets it to true.
                    value.value = (value.value != true)
                    val balloonHolder = fragment.balloonHolder
                    if (balloonHolder != null) {
                        val balloon = balloonHolder.delegate as Vf.g_2?
                        balloon?.j()
                        balloonHolder.delegate = null
                    }
                    fragment.balloonHolder = null
                } else if (double in 0.8..1.0) {
                    val controller = fragment.controller
                    controller?.readerView2?.next(DebugRowSpacer(16), DownloadMapperLambda(15))
                }
            }
            10 -> {
                val value = input as Boolean
                val fragment = this.fragment
                val binding = fragment.binding!!
                AppUtils2.setVisibleOrGone(binding.toolbar, value)
                val binding2 = fragment.binding!!
                AppUtils2.setVisibleOrGone(binding2.bottomOverlayLayout, value)
                fragment.updateChrome()
            }
            11 -> {
                val value = input as ProgressStopReason
                val fragment = this.fragment
                val controller = fragment.controller
                if (controller != null) {
                    // Playback is paused before any dialog opens, whatever the reason.
                    controller.syncMediaPlayer?.pause()
                }
                if (value is ProgressStopReason.ConsumptionLimit) {
                    val navigation = fragment.navigation
                    AlertDialogHandler(
                        fragment.requireActivity(),
                        (navigation as ReaderNavigatorImpl).router,
                        fragment.alertViewModel.value
                    ).onListeningCapReached()
                } else if (value is ProgressStopReason.OtherDevice) {
                    val deviceName = value.deviceName
                    // A missing device name is shown as an empty string.
                    val str = deviceName ?: ""
                    AlertDialogLauncher.show(fragment.requireActivity(), DialogType.ConsumptionBlocked(str), false)
                } else if (value is ProgressStopReason.Unknown) {
                    AlertDialogLauncher.show(
                        fragment.requireActivity(),
                        DialogType.GeneralError(),
                        true
                    )
                } else {
                    // Any other ProgressStopReason subtype fails loudly here.
                    throw NoWhenBranchMatchedException()
                }
            }
            12 -> {
                val value = input as Position?
                val fragment = this.fragment
                if (value == null) {
                    val binding = fragment.binding!!
                    binding.jumpBackButton.visibility = 4
                } else {
                    // The same label format as the forward button, with a different string
                    // resource.
                    val object5 = arrayOf<Any>(PercentUtils.toPercent(value.absolutePositionInBook).toString() + "%")
                    val binding = fragment.binding!!
                    binding.jumpBackButton.text = fragment.resources.getString(R.string.ebook_position_to_eod, *object5)
                    val binding2 = fragment.binding!!
                    binding2.jumpBackButton.visibility = 0
                }
            }
            // Shows a single highlight bar at a remote bookmark; an unparsable value or a missing
            // controller does nothing.
            13 -> {
                val value = input as String?
                val fragment = this.fragment
                if (value != null) {
                    val controller = fragment.controller
                    if (controller != null) {
                        val locator = controller.parseBookmarkLocator(value)
                        if (locator != null) {
                            val controller2 = fragment.controller
                            if (controller2 != null) {
                                val fontScaleFactor = fragment.settings().fontScaleFactor
                                val annotations = controller2.annotations
                                val obj = annotations.firstOrNull()
                                if (obj != null) {
                                    // Existing annotations are cleared first, so only one
                                    // highlight is on screen at a time.
                                    controller2.clearAnnotations()
                                }
                                val annotationLayer = controller2.annotationLayer
                                if (annotationLayer != null) {
                                    val annotation = annotationLayer.createAnnotation(locator)
                                    if (annotation != null) {
                                        val activeRenderer = controller2.readerView2.activeRenderer
                                        // 47vw when the SpreadSwipe renderer is active, roughly
                                        // half the viewport; otherwise 93vw.
                                        val obj2 = if (activeRenderer is Renderer.SpreadSwipe) {
                                            47
                                        } else {
                                            93
                                        }.toString() + "vw"
                                        val pair3 = Pair("width", obj2)
                                        // Height follows the font scale: a factor of 1.5 gives
                                        // "30.0px".
                                        val str2 = (20 * fontScaleFactor).toString() + "px"
                                        val pair7 = Pair("height", str2)
                                        // The fallback is black when no colour is available.
                                        val str4 = controller2.lastLocatorString ?: "#000000"
                                        // Highlight bar that fades out at both horizontal edges.
                                        val str5 = "linear-gradient(to right, ${str4}00 0%, ${str4}33 5%, " +
                                            "${str4}73 15%, ${str4}73 85%, ${str4}33 95%, ${str4}00 100%)"
                                        val pair6 = Pair("background", str5)
                                        val style = mapOf(pair3, pair7, pair6)
                                        // The fade starts after 6000ms and lasts 1000ms, so the
                                        // bar fades out about 7 seconds after it is added.
                                        val value7 = mapOf(
                                            Pair("animation-name", "fade-out"),
                                            Pair("animation-duration", "1000ms"),
                                            Pair("animation-delay", "6000ms"),
                                            Pair("left", "0"),
                                            Pair("margin-left", "12px")
                                        )
                                        val viewAnnotationOptions = ReaderViewAnnotationOptions(
                                            null, value7, null, style
                                        )
                                        annotation.setOptions(viewAnnotationOptions)
                                        annotations.add(annotation)
                                    }
                                }
                            }
                            // Runs whenever the locator parsed, even if no annotation could be
                            // created.
                            fragment.fadeAnimator.start()
                        }
                    }
                }
            }
            14 -> {
                val value = input as String?
                val fragment = this.fragment
                if (value != null) {
                    // A non-null href is navigated to; null instead resumes any pending locator
                    // job.
                    fragment.navigateToHref(value, false)
                } else {
                    val controller = fragment.controller
                    controller?.launchPendingLocatorJob()
                }
            }
            else -> {
                // Every handlerId not matched above expects a SimpleLocatorData.
                val value = input as SimpleLocatorData
                val fragment = this.fragment
                fragment.goToLocator(value)
            }
        }
    }
}
