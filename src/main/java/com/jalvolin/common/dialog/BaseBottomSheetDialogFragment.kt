/*
 * Base for Compose bottom-sheet dialog fragments: the view is a ComposeView that shows the
 * subclass's Content(), and the dialog is a FragmentDialog styled with BaseBottomSheetDialogTheme.
 * Closing funnels through onCloseRequested, which calls dismissCallback when one is set and
 * otherwise dismisses. Back presses go through FragmentDialog, which asks backCallback first and
 * closes only while visibleState is true. dismiss switches to dismissAllowingStateLoss once state
 * is saved, so a close that arrives late does not throw.
 */
package com.jalvolin.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import app.theme.ColorPalette
import com.jalvolin.common.R

abstract class BaseBottomSheetDialogFragment : AppCompatDialogFragment() {

    /**
     * Final so every subclass keeps the FragmentDialog back handling; its constructor reads
     * fragment.theme, which comes from the final getTheme below.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = FragmentDialog(this, requireContext())

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            Content()
        }
    }

    final override fun dismiss() {
        // After onSaveInstanceState a plain dismiss would commit a fragment transaction and throw
        // IllegalStateException, so the dismissal is allowed to lose state instead.
        if (isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    final override fun getTheme(): Int = R.style.BaseBottomSheetDialogTheme

    @Composable
    abstract fun Content()

    @Composable
    fun renderHandle() {
        // Draws a 40 by 2 dp bar with 16 dp of empty space above and below it, since padding comes
        // before background; it is black on light themes and white on dark ones.
        Spacer(
            Modifier
                .padding(vertical = 16.dp)
                .background(
                    color = if (AppTheme.colors.isLight) ColorPalette.black else ColorPalette.white,
                    shape = RectangleShape,
                )
                .height(2.dp)
                .width(40.dp),
        )
    }

    // Tappable area above the sheet, 5% of the screen height, that requests closing.
    @Composable
    fun renderScrollableBody() {
        val modifier = Modifier
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onCloseRequested() },
            )
            .background(Color.Transparent, RectangleShape)
            .statusBarsPadding()
            .fillMaxWidth()

        // For example, a screen 800 dp tall gives a 40 dp tap area; the status bar inset added by
        // statusBarsPadding sits on top of this height and is tappable too.
        val height = (LocalConfiguration.current.screenHeightDp * .05).toFloat()

        Spacer(modifier.height(height.dp))
    }

    /**
     * When non-null, onCloseRequested calls this in place of dismiss, so the owner decides how to
     * close.
     */
    public var dismissCallback: (() -> Unit)? = null
    public var closeCallback: () -> Unit = {}

    /**
     * Returns true to consume a back press; FragmentDialog then leaves the sheet open.
     */
    public var backCallback: () -> Boolean = { false }

    public var dismissRequestCallback: () -> Unit = {
        onCloseRequested()
    }

    fun onCloseRequested() {
        // invoke returns Unit, which is non-null, so dismiss runs only when dismissCallback is
        // null.
        dismissCallback?.invoke() ?: dismiss()
    }

    open val isDismissible: Boolean
        /**
         * The default follows the system dark theme; the getter is composable, so it can only be
         * read during composition.
         */
        @Composable get() = isSystemInDarkTheme()

    /**
     * FragmentDialog closes the sheet on back only while this is true.
     */
    val visibleState = mutableStateOf(true)
    val contentState = mutableStateOf<(@Composable () -> Unit)?>(null)
}

/**
 * The sheet's dialog: a back press closes the sheet unless [BaseBottomSheetDialogFragment.backCallback]
 * takes it, and only while the sheet is visible.
 */
class FragmentDialog(private val fragment: BaseBottomSheetDialogFragment, context: Context) :
    ComponentDialog(context, fragment.theme) {
    init {
        onBackPressedDispatcher.addCallback {
            // backCallback runs on every back press, even while hidden; this callback is always
            // enabled, so the dialog's default cancel on back never runs.
            if (!fragment.backCallback.invoke() && fragment.visibleState.value) fragment.onCloseRequested()
        }
    }
}
