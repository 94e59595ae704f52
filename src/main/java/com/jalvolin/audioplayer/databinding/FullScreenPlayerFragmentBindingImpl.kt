/*
 * Binds eight player-screen inputs onto the full-screen player views: progress text, seek-bar
 * position, seek-step labels, loading, enabled, playing, sleep-timer text and track visibility.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the object's lock, computes derived values only for
 * dirty inputs, then writes them to the views under the same bit tests. invalidateAll sets the
 * 0x400 bit, which every test in executeBindings includes, so it forces every view to refresh. The
 * public constructor maps the inflated root's views into a 35-slot array, partly through the
 * sViewsWithIds table.
 */
package com.jalvolin.audioplayer.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.mediarouter.app.MediaRouteButton

import com.jalvolin.android.R
import com.jalvolin.android.home.HomeViewModel_HiltModules.KeyModule
import com.jalvolin.audioplayer.ui.AudioProgressView
import com.jalvolin.audioplayer.ui.SeekTimeView

import java.util.Locale

/**
 * Receives the slot array filled by mapBindings and hands each typed view to the parent in the
 * parent's parameter order. The casts use nullable types, so an empty slot passes null, while a
 * view of the wrong class throws ClassCastException here.
 */
internal class FullScreenPlayerFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FullScreenPlayerFragmentBinding(
    bindingComponent,
    root,
    bindings[0] as ConstraintLayout?,
    bindings[27] as ImageView?,
    bindings[24] as ImageButton?,
    bindings[11] as ProgressBar?,
    bindings[6] as TextView?,
    bindings[26] as MediaRouteButton?,
    bindings[33] as TextView?,
    bindings[22] as ImageButton?,
    bindings[7] as TextView?,
    bindings[8] as Button?,
    bindings[28] as TextView?,
    bindings[13] as ImageButton?,
    bindings[14] as TextView?,
    bindings[15] as TextView?,
    bindings[17] as ImageButton?,
    bindings[18] as TextView?,
    bindings[19] as TextView?,
    bindings[21] as ImageButton?,
    bindings[20] as ImageButton?,
    bindings[16] as ImageButton?,
    bindings[12] as ImageButton?,
    bindings[29] as TextView?,
    bindings[5] as TextView?,
    bindings[9] as TextView?,
    bindings[10] as SeekBar?,
    bindings[25] as ImageButton?,
    bindings[3] as ImageButton?,
    bindings[4] as TextView?,
    bindings[2] as ImageButton?,
    bindings[31] as TextView?,
    bindings[1] as ImageButton?,
    bindings[32] as ComposeView?
) {
  /**
   * Pending-change bitmask: 0x1 audioProgress, 0x2 seekBarProgress, 0x4 seekTime, 0x8 showLoading,
   * 0x10 isEnabled, 0x20 isPlaying, 0x100 sleepTimerText, 0x200 showTracks, 0x400 full
   * invalidation. Starting at -1 sets every bit, so hasPendingBindings is true even before init
   * replaces the mask through invalidateAll.
   */
  @JvmField
  var mDirtyFlags: Long = (-1).toLong()

  /**
   * mapBindings walks the root's hierarchy into 35 slots and uses sViewsWithIds to place views by
   * id at slots 21 to 34.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View)
    : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, sViewsWithIds))

  /**
   * Resets the tag of each listed view to null and stores this binding as the root's
   * R.id.dataBinding tag. The instance can then be found from the root view. Last, it queues the
   * first full bind.
   */
  init {
    audioPlayerBackground.setTag(null)
    audioPlayerBufferingProgress.setTag(null)
    audioPlayerBufferingText.setTag(null)
    audioPlayerCurrentListenTimeLabel.setTag(null)
    audioPlayerCurrentTrackButton.setTag(null)
    audioPlayerGoBackButton.setTag(null)
    audioPlayerGoBackLabel.setTag(null)
    audioPlayerGoBackUnitLabel.setTag(null)
    audioPlayerGoForwardButton.setTag(null)
    audioPlayerGoForwardLabel.setTag(null)
    audioPlayerGoForwardUnitLabel.setTag(null)
    audioPlayerNextTrackButton.setTag(null)
    audioPlayerPausePlayToggleButton.setTag(null)
    audioPlayerPrevTrackButton.setTag(null)
    audioPlayerProgressPercentLabel.setTag(null)
    audioPlayerRemainingListenTimeLabel.setTag(null)
    audioPlayerSeekBar.setTag(null)
    audioPlayerSleepButton.setTag(null)
    audioPlayerSleepText.setTag(null)
    audioPlayerSpeedButton.setTag(null)
    audioPlayerTracksButton.setTag(null)
    root.setTag(R.id.dataBinding, this)
    invalidateAll()
  }

  /**
   * Overwrites the mask instead of OR-ing into it, so pending individual bits are dropped. This is
   * harmless because 0x400 alone passes every test in executeBindings. The write happens under the
   * lock shared with the setters and executeBindings, and requestRebind runs outside that lock.
   */
  override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1024
    };
    requestRebind()
  }
  /**
   * True while any bit, individual or full, is still waiting for executeBindings.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        return mDirtyFlags != 0L
    }
  }
  public override fun executeBindings() {
    var dirtyFlags: Long = 0
    // Snapshot and clear under the lock: a bit set by a setter after this point survives for the
    // next pass instead of being wiped, so a change made mid-pass triggers another rebind.
    synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
    }
    // These defaults are what the views get when an input is null. safeUnbox below also turns a
    // null Boolean or Int into false or 0.
    var audioProgressCurrentTime: String? = null
    var audioProgressProgressPercent: String? = null
    var audioProgressRemainingTime: String? = null
    var androidDatabindingSeekBarProgressInt: Int = 0
    var seekTimeValue: String? = null
    var seekTimeLabelLong: String? = null
    var safeUnboxShowLoading: Boolean = false
    var notEnabled: Boolean = false
    var pausePlayDrawable: Drawable? = null
    var showSleepTimerText: Boolean = false
    var tracksButtonVisibility: Int = 0
    var trackNavigationVisibility: Int = 0
    var androidDatabindingIsEnabledTrue: Boolean = false
    // Each input field is read once into a local, so every view in this pass is written from the
    // same value even if a setter runs concurrently.
    val audioProgress = mAudioProgress
    val seekBarProgress = mSeekBarProgress
    val seekTime = mSeekTime
    val showLoading = mShowLoading
    val isEnabled = mIsEnabled
    val isPlaying = mIsPlaying
    val sleepTimerText = mSleepTimerText
    val showTracks = mShowTracks
    // A null audioProgress leaves all three texts null, so the labels are cleared rather than
    // keeping stale times.
    if ((dirtyFlags and 0x401L) != 0L) {
        if (audioProgress != null) {
            // read audioProgress.currentTime
            audioProgressCurrentTime = audioProgress.currentTime
            // read audioProgress.remainingTime
            audioProgressRemainingTime = audioProgress.remainingTime
            // read audioProgress.progressPercent
            audioProgressProgressPercent = audioProgress.progressPercent
        }
    }
    if ((dirtyFlags and 0x402L) != 0L) {
        if (seekBarProgress != null) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(seekBarProgress)
            androidDatabindingSeekBarProgressInt = ViewDataBinding.safeUnbox(seekBarProgress)
        }
    }
    if ((dirtyFlags and 0x404L) != 0L) {
        if (seekTime != null) {
            // read seekTime.value
            seekTimeValue = seekTime.value
            // read seekTime.labelLong
            seekTimeLabelLong = seekTime.labelLong
        }
        // capitalize the first character of the unit label
        val label: String = seekTimeLabelLong ?: ""
        val locale = Locale.getDefault()
        if (label.isNotEmpty() && Character.isLowerCase(label[0])) {
            val firstChar = label[0]
            val builder = StringBuilder()
            val titleChar = Character.toTitleCase(firstChar)
            // For letters whose title-case form differs from their upper-case form, the title form
            // is used. Otherwise the first character is upper-cased with the default locale, so
            // the result can depend on the device language.
            if (titleChar != Character.toUpperCase(firstChar)) {
                builder.append(titleChar)
            } else {
                builder.append(label.substring(0, 1).uppercase(locale))
            }
            builder.append(label.substring(1))
            seekTimeLabelLong = builder.toString()
        }
    }
    if ((dirtyFlags and 0x408L) != 0L) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(showLoading)
        safeUnboxShowLoading = ViewDataBinding.safeUnbox(showLoading)
    }
    if ((dirtyFlags and 0x410L) != 0L) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(isEnabled)
        androidDatabindingIsEnabledTrue = ViewDataBinding.safeUnbox(isEnabled)
        // The inverse is kept separately because the buffering progress view is driven by "not
        // enabled".
        notEnabled = !androidDatabindingIsEnabledTrue
    }
    if ((dirtyFlags and 0x420L) != 0L) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(isPlaying)
        val androidDatabindingIsPlayingTrue = ViewDataBinding.safeUnbox(isPlaying)
        if((dirtyFlags and 0x420L) != 0L) {
            if(androidDatabindingIsPlayingTrue) {
                    dirtyFlags = dirtyFlags or 0x4000L
            } else {
                    dirtyFlags = dirtyFlags or 0x2000L
            }
        }
        val pausePlayDrawableRes = if (androidDatabindingIsPlayingTrue) R.drawable.ic_pause_64 else R.drawable.ic_play_64
        // The icon is resolved through AppCompatResources with the toggle button's own context.
        pausePlayDrawable = AppCompatResources.getDrawable(audioPlayerPausePlayToggleButton.context, pausePlayDrawableRes)
    }
    if ((dirtyFlags and 0x500L) != 0L) {
        // Any non-null text, even an empty string, counts as showing the sleep timer.
        showSleepTimerText = sleepTimerText != null
    }
    if ((dirtyFlags and 0x600L) != 0L) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(showTracks)
        val androidDatabindingShowTracksTrue = ViewDataBinding.safeUnbox(showTracks)
        if((dirtyFlags and 0x600L) != 0L) {
            if(androidDatabindingShowTracksTrue) {
                    dirtyFlags = dirtyFlags or 0x1000L
                    dirtyFlags = dirtyFlags or 0x10000L
            } else {
                    dirtyFlags = dirtyFlags or 0x800L
                    dirtyFlags = dirtyFlags or 0x8000L
            }
        }
        // When hidden, the tracks button uses GONE and gives up its layout space. The three track
        // navigation buttons use INVISIBLE and keep theirs, so the surrounding layout does not
        // shift.
        tracksButtonVisibility = if (androidDatabindingShowTracksTrue) View.VISIBLE else View.GONE
        trackNavigationVisibility = if (androidDatabindingShowTracksTrue) View.VISIBLE else View.INVISIBLE
    }
    // Every control's enabled state follows isEnabled, and a null value disables them all through
    // safeUnbox. The buffering progress receives notEnabled while the seek bar receives the direct
    // flag, so the two are driven in opposite directions.
    if ((dirtyFlags and 0x410L) != 0L) {
        KeyModule.fadeVisibleGone(audioPlayerBufferingProgress, notEnabled)
        this.audioPlayerCurrentTrackButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerGoBackButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerGoBackLabel.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerGoForwardButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerGoForwardLabel.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerNextTrackButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerPausePlayToggleButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerPrevTrackButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerProgressPercentLabel.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerSeekBar.setEnabled(androidDatabindingIsEnabledTrue)
        KeyModule.fadeVisibleGone(this.audioPlayerSeekBar, androidDatabindingIsEnabledTrue)
        this.audioPlayerSleepButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerSpeedButton.setEnabled(androidDatabindingIsEnabledTrue)
        this.audioPlayerTracksButton.setEnabled(androidDatabindingIsEnabledTrue)
    }
    if ((dirtyFlags and 0x408L) != 0L) {
        // The buffering text follows showLoading, with null treated as false.
        KeyModule.fadeVisibleInvisible(audioPlayerBufferingText, safeUnboxShowLoading)
    }
    if ((dirtyFlags and 0x401L) != 0L) {
        // These are written even when null, so the labels are emptied once audioProgress is
        // cleared.
        TextViewBindingAdapter.setText(this.audioPlayerCurrentListenTimeLabel, audioProgressCurrentTime)
        TextViewBindingAdapter.setText(this.audioPlayerProgressPercentLabel, audioProgressProgressPercent)
        TextViewBindingAdapter.setText(this.audioPlayerRemainingListenTimeLabel, audioProgressRemainingTime)
    }
    if ((dirtyFlags and 0x480L) != 0L) {
        // None of the setters sets 0x80, so this clears the current-track button's text whenever
        // the 0x400 bit is present.
        TextViewBindingAdapter.setText(this.audioPlayerCurrentTrackButton, null)
    }
    if ((dirtyFlags and 0x600L) != 0L) {
        this.audioPlayerCurrentTrackButton.setVisibility(trackNavigationVisibility)
        this.audioPlayerNextTrackButton.setVisibility(trackNavigationVisibility)
        this.audioPlayerPrevTrackButton.setVisibility(trackNavigationVisibility)
        this.audioPlayerTracksButton.setVisibility(tracksButtonVisibility)
    }
    if ((dirtyFlags and 0x404L) != 0L) {
        // Back and forward share the same value and unit label, so both seek directions always
        // show the same step size.
        TextViewBindingAdapter.setText(this.audioPlayerGoBackLabel, seekTimeValue)
        TextViewBindingAdapter.setText(this.audioPlayerGoBackUnitLabel, seekTimeLabelLong)
        TextViewBindingAdapter.setText(this.audioPlayerGoForwardLabel, seekTimeValue)
        TextViewBindingAdapter.setText(this.audioPlayerGoForwardUnitLabel, seekTimeLabelLong)
    }
    if ((dirtyFlags and 0x420L) != 0L) {
        this.audioPlayerPausePlayToggleButton.setImageDrawable(pausePlayDrawable)
    }
    if ((dirtyFlags and 0x400L) != 0L) {
        // This is set only on a full invalidation. The bar spans 0 to Int.MAX_VALUE, so
        // seekBarProgress is read on that scale; for example, 1073741823 puts the thumb at about
        // the middle.
        this.audioPlayerSeekBar.setMax(Int.MAX_VALUE)
    }
    if ((dirtyFlags and 0x402L) != 0L) {
        val seekBar: ProgressBar = this.audioPlayerSeekBar
        // Writes only when the bar shows a different value. If the user has already dragged the
        // thumb to the bound value, the bar is not set again.
        if (androidDatabindingSeekBarProgressInt != seekBar.progress) {
            seekBar.setProgress(androidDatabindingSeekBarProgressInt)
        }
    }
    if ((dirtyFlags and 0x500L) != 0L) {
        // The text and its visibility come from the same snapshot. The sleep label is shown
        // exactly when its text is non-null.
        TextViewBindingAdapter.setText(this.audioPlayerSleepText, sleepTimerText)
        KeyModule.fadeVisibleGone(audioPlayerSleepText, showSleepTimerText)
    }
  }
  /**
   * Stores the value before setting bit 0x1, so a pass that sees the bit also sees the new value.
   * There is no equality check, so every call schedules a rebind even for an unchanged object.
   * notifyPropertyChanged then reports the change under its BR id.
   */
  override fun setAudioProgress(AudioProgress: AudioProgressView?) {
    this.mAudioProgress = AudioProgress
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 1
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.audioProgress)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x2; a null value becomes progress 0 through safeUnbox.
   */
  override fun setSeekBarProgress(SeekBarProgress: Int?) {
    this.mSeekBarProgress = SeekBarProgress
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 2
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.seekBarProgress)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x4; both seek labels and both unit labels are recomputed from the new
   * object.
   */
  override fun setSeekTime(SeekTime: SeekTimeView?) {
    this.mSeekTime = SeekTime
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 4
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.seekTime)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x8; null is treated as false for the buffering text.
   */
  override fun setShowLoading(ShowLoading: Boolean?) {
    this.mShowLoading = ShowLoading
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 8
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.showLoading)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x10; this bit drives the enabled state of every control at once.
   */
  override fun setIsEnabled(IsEnabled: Boolean?) {
    this.mIsEnabled = IsEnabled
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x10
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.isEnabled)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x20; the play or pause drawable is reloaded on the next pass.
   */
  override fun setIsPlaying(IsPlaying: Boolean?) {
    this.mIsPlaying = IsPlaying
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x20
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.isPlaying)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x100; passing null hides the sleep label.
   */
  override fun setSleepTimerText(SleepTimerText: String?) {
    this.mSleepTimerText = SleepTimerText
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x100
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.sleepTimerText)
    super.requestRebind()
  }
  /**
   * Same pattern with bit 0x200; null is treated as false and hides the track controls.
   */
  override fun setShowTracks(ShowTracks: Boolean?) {
    this.mShowTracks = ShowTracks
    synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x200
    }
    notifyPropertyChanged(com.jalvolin.audioplayer.BR.showTracks)
    super.requestRebind()
  }
  /**
   * Dispatches a generic variable id to its typed setter. It returns true when the id is handled
   * and false for any other id. A value of the wrong type throws ClassCastException from the cast
   * instead of being ignored.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    when (variableId) {
        com.jalvolin.audioplayer.BR.audioProgress -> setAudioProgress(variable as AudioProgressView?)
        com.jalvolin.audioplayer.BR.seekBarProgress -> setSeekBarProgress(variable as Int?)
        com.jalvolin.audioplayer.BR.seekTime -> setSeekTime(variable as SeekTimeView?)
        com.jalvolin.audioplayer.BR.showLoading -> setShowLoading(variable as Boolean?)
        com.jalvolin.audioplayer.BR.isEnabled -> setIsEnabled(variable as Boolean?)
        com.jalvolin.audioplayer.BR.isPlaying -> setIsPlaying(variable as Boolean?)
        com.jalvolin.audioplayer.BR.sleepTimerText -> setSleepTimerText(variable as String?)
        com.jalvolin.audioplayer.BR.showTracks -> setShowTracks(variable as Boolean?)
        else -> return false
    }
    return true
  }
  /**
   * Always returns false: no bound input is observed for internal changes, so views refresh only
   * through the setters or invalidateAll.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  companion object {
    /**
     * Maps layout view ids to binding slots 21 to 34 for mapBindings. It is built once in the
     * companion initializer, before any instance is constructed.
     */
    @JvmField
    val sViewsWithIds: SparseIntArray
    init {
        val viewsWithIds = SparseIntArray()
        viewsWithIds.put(R.id.audio_player_minimize_button, 21)
        viewsWithIds.put(R.id.audio_player_context_menu_button, 22)
        viewsWithIds.put(R.id.audio_player_top_button_flow, 23)
        viewsWithIds.put(R.id.audio_player_bookmark_button, 24)
        viewsWithIds.put(R.id.audio_player_settings_button, 25)
        viewsWithIds.put(R.id.audio_player_cast_button, 26)
        viewsWithIds.put(R.id.audio_player_book_cover_image, 27)
        viewsWithIds.put(R.id.audio_player_downloaded_button, 28)
        viewsWithIds.put(R.id.audio_player_preview_label, 29)
        viewsWithIds.put(R.id.audio_player_vertical_center_guideline, 30)
        viewsWithIds.put(R.id.audio_player_speed_button_text, 31)
        viewsWithIds.put(R.id.undo_scrub_compose_container, 32)
        viewsWithIds.put(R.id.audio_player_casting_text, 33)
        viewsWithIds.put(R.id.audio_player_vertical_bottom_guideline, 34)
        sViewsWithIds = viewsWithIds
    }
  }
}
