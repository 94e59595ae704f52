/*
 * Draws a row of up to three labelled action buttons (save, download and context menu) from the
 * current ActionButtonData state and reports their clicks through clickCallbacks. Each button goes
 * through CreateActionButton, which sizes the cell, stacks the icon over the label and picks
 * colours from the enabled and pressed state. Click behaviour comes from ActionButtonClickHandler,
 * built with index 0, 1 or 2. The download button is left out when its status is NotAvailable, and
 * a hint bubble can be anchored to the save button.
 */
package app.bookdetails.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bookdetails.hints.BookDetailsHintStates
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.android.bookheader.ActionButtonData
import com.jalvolin.android.bookheader.BookDetailsHint
import com.jalvolin.android.bookheader.HeaderDownloadStatus
import app.bookheader.HeaderClickType
import app.bookheader.ResultListener
import app.hint.HintAnchor
import app.hint.HintArrowPosition
import app.theme.AppTheme
import app.theme.ColorPalette
import app.ui.layout.HorizontalSpacer
import app.ui.text.AppText
import app.ui.theme.accentIconTint

val defaultTint = ColorPalette.onSurface

val disabledTint = ColorPalette.disabled

val savedTint = ColorPalette.primary

@Composable
fun header(
  modifier: Modifier = Modifier,
  actionButtonDataState: State<ActionButtonData>,
  coverDataState: State<BookHeaderData?>,
  bookDetailsHintStates: State<BookDetailsHintStates?>,
  clickCallbacks: ResultListener<HeaderClickType, BookHeaderData?>
) {
  Row(modifier) {
    val actionButtonData = actionButtonDataState.value
    // The saved and unsaved states differ in label, icon and tint, and only the saved state uses
    // savedTint.
    val (saveLabel, saveIcon, saveColor) = if (actionButtonData.isSaved) {
      Triple(2131952272, 2131231416, savedTint)
    } else {
      Triple(2131952270, 2131231400, defaultTint)
    }
    // Each button keeps its own remembered interaction source so its pressed state survives
    // recomposition; with indication set to null, the alpha dimming in CreateActionButton is the
    // only press feedback.
    val saveInteractionSource = remember { MutableInteractionSource() }
    val isSavePressed by saveInteractionSource.collectIsPressedAsState()
    Box {
      CreateActionButton(
        actionButtonData,
        saveLabel,
        actionButtonIcon(saveIcon),
        Modifier.clickable(
          interactionSource = saveInteractionSource,
          indication = null,
          onClick = ActionButtonClickHandler(clickCallbacks, actionButtonData, 0)
        ),
        saveColor,
        isSavePressed,
        "header-save-or-delete-button"
      )
      // Shown only when hint states exist and flag the upcoming-book hint; tapping it reports
      // NotificationUpcomingBookHintClicked with coverDataState's data, whereas the buttons send
      // actionButtonData.bookHeaderData.
      BookDetailsHint(
        bookDetailsHintStates.value?.isUpcomingBookHintVisible == true,
        stringResource(2131952332),
        HintAnchor(1f),
        0.3f,
        HintArrowPosition.Top
      ) {
        clickCallbacks.onResult(HeaderClickType.NotificationUpcomingBookHintClicked, coverDataState.value)
      }
    }
    // The same spacing goes before the download and context menu buttons; with download hidden, a
    // single spacer separates save and context menu.
    val spacing = dimensionResource(2131165285)
    val downloadStatus = actionButtonData.downloadStatus
    if (downloadStatus != HeaderDownloadStatus.NotAvailable) {
      val statusTint = AppTheme.colors.accentIconTint()
      // Branches follow the declaration order of HeaderDownloadStatus; NotAvailable is the last entry
      val (downloadIconRes, downloadColor, downloadLabel) = when (downloadStatus.ordinal) {
        // Because the choice is made on the ordinal, reordering or inserting HeaderDownloadStatus
        // entries remaps icons, tints and labels without a compile error; ordinals 0, 2 and 3 take
        // the accent tint, while 1 and 4 take defaultTint.
        0 -> Triple(2131231152, statusTint, 2131952196)
        1 -> Triple(2131231152, defaultTint, 2131952198)
        2 -> Triple(2131231173, statusTint, 2131952194)
        3 -> Triple(2131231207, statusTint, 2131952194)
        4 -> Triple(2131231152, defaultTint, 2131952194)
        5 -> throw IllegalStateException("NotAvailable should hide the button")
        else -> throw NoWhenBranchMatchedException()
      }
      // Only the Downloading status swaps the icon for a spinner, which is drawn in statusTint
      // rather than the tint CreateActionButton passes.
      val isDownloading = downloadStatus == HeaderDownloadStatus.Downloading
      val downloadInteractionSource = remember { MutableInteractionSource() }
      val isDownloadPressed by downloadInteractionSource.collectIsPressedAsState()
      HorizontalSpacer(spacing)
      CreateActionButton(
        actionButtonData,
        downloadLabel,
        downloadIcon(downloadIconRes, statusTint, isDownloading),
        Modifier.clickable(
          interactionSource = downloadInteractionSource,
          indication = null,
          onClick = ActionButtonClickHandler(clickCallbacks, actionButtonData, 1)
        ),
        downloadColor,
        isDownloadPressed,
        "header-download-button"
      )
    }
    HorizontalSpacer(spacing)
    val moreInteractionSource = remember { MutableInteractionSource() }
    val isMorePressed by moreInteractionSource.collectIsPressedAsState()
    // The context menu button passes no colour, so its icon falls back to defaultTint.
    CreateActionButton(
      actionButtonData,
      2131952235,
      contextMenuIcon,
      Modifier.clickable(
        interactionSource = moreInteractionSource,
        indication = null,
        onClick = ActionButtonClickHandler(clickCallbacks, actionButtonData, 2)
      ),
      isPressed = isMorePressed,
      testTag = "header-context-menu"
    )
  }
}

@Composable
fun CreateActionButton(
  actionButtonData: ActionButtonData,
  label: Int,
  icon: @Composable ColumnScope.(Color) -> Unit,
  modifier: Modifier,
  color: Color = defaultTint,
  isPressed: Boolean = false,
  testTag: String? = null
) {
  // Enabled buttons keep their colours at full alpha and drop to 0.5 while pressed, so savedTint,
  // for example, becomes half-transparent; disabled buttons use disabledTint for both text and
  // icon and ignore both the pressed state and the passed colour.
  val (textColor, iconColor) = if (actionButtonData.isEnabled) {
    // Dimmed while pressed
    val alpha = if (isPressed) 0.5f else 1.0f
    defaultTint.copy(alpha = alpha) to color.copy(alpha = alpha)
  } else {
    disabledTint to disabledTint
  }
  // Every button cell has the same fixed width and height, whatever the icon or label length.
  Column(
    modifier = modifier
      .size(width = dimensionResource(2131165284), height = dimensionResource(2131165283))
      .testTag(testTag ?: ""),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    icon(iconColor)
    Spacer(Modifier.size(6.dp))
    // Long labels wrap to at most two lines and then end in an ellipsis; maxFontScale limits text
    // scaling to 2.0.
    AppText(
      text = stringResource(label),
      style = AppTheme.typography.buttonLabel,
      color = textColor,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      maxFontScale = 2.0f
    )
  }
}
