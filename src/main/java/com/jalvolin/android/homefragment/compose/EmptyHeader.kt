/*
 * Draws the empty-state home header: a full-width colored box holding a centered title and a large
 * tappable illustration, with a primary button sitting across the box's bottom edge.
 * EmptyHomeHeaderSection places the header, the button and a spacer in a ConstraintLayout. The
 * spacer is pinned under the header and is as tall as half the button, leaving room for the half
 * of the button that hangs below the box. Tapping the illustration and tapping the button call the
 * same callback. Heights, icon size and padding switch on whether the current configuration counts
 * as a tablet.
 */
package com.jalvolin.android.homefragment.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalvolin.android.R
import com.jalvolin.common.extensions.isTablet
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.headerBackgroundColor
import com.jalvolin.compose_ui.theme.styledHeader2
import com.jalvolin.compose_ui.utils.LargeButtonType

/**
 * One color shared by the title text and the illustration tint.
 */
val iconAndTextColor = White

@Composable
fun EmptyHomeHeaderSection(
  modifier: Modifier,
  onFindABookClicked: () -> Unit,
) {
  // The caller's modifier is applied to the header, not to this layout.
  ConstraintLayout(modifier = Modifier) {
    val (header, findABook, spacer) = createRefs()

    EmptyHomeHeader(
      modifier = modifier.constrainAs(header) {},
      onIconClicked = onFindABookClicked,
    )
    // Linking both top and bottom to the header's bottom centers the button vertically on that
    // edge, so half of it lies inside the box and half below.
    FindABookButton(
      modifier = Modifier.constrainAs(findABook) {
        top.linkTo(header.bottom)
        bottom.linkTo(header.bottom)
        centerHorizontallyTo(parent)
      },
      onFindABookClicked = onFindABookClicked,
    )
    // Half the button height covers the overhanging half; for example, a 48dp button gets a 24dp
    // spacer.
    Spacer(
      modifier =
        Modifier
          .height(dimensionResource(R.dimen.primary_button_height) / 2)
          .constrainAs(spacer) {
            top.linkTo(header.bottom)
          },
    )
  }
}

@Composable
private fun EmptyHomeHeader(
  modifier: Modifier = Modifier,
  onIconClicked: () -> Unit,
) {
  val configuration = LocalConfiguration.current
  // Drives the column's minimum height, the icon size and the icon's top padding below.
  val isTablet = configuration.isTablet
  Box(
    modifier =
      modifier
        .fillMaxWidth()
        .background(headerBackgroundColor()),
    contentAlignment = Alignment.TopStart,
  ) {
    // SpaceBetween spreads any height beyond the children's own sizes into equal gaps between the
    // children, up to the 400dp or 406dp minimum.
    Column(
      modifier =
        Modifier
          .align(Alignment.Center)
          .heightIn(
            min = if (isTablet) {
              400.dp
            } else {
              406.dp
            },
          ),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(modifier = Modifier.height(30.dp))
      Text(
        text = stringResource(id = R.string.my_books_header_empty_title),
        modifier =
          Modifier
            .padding(
              start = 60.dp,
              end = 60.dp,
            ).widthIn(max = 700.dp),
        color = iconAndTextColor,
        style = MaterialTheme.typography.styledHeader2,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
      )
      // An empty child adds one more slot for SpaceBetween, so the space between title and icon
      // gets two of the equal gaps.
      Spacer(modifier = Modifier)
      // The remembered source is passed to clickable, so the collected state reflects this icon's
      // presses; the ripple is turned off with a null indication, and the alpha change below is
      // the only press feedback.
      val source = remember { MutableInteractionSource() }
      val isIconPressed by source.collectIsTappedOrPressedAsState()
      Icon(
        painter = painterResource(id = R.drawable.homescreen_empty_state),
        contentDescription = null,
        modifier =
          Modifier
            .size(
              if (isTablet) {
                350.dp
              } else {
                300.dp
              },
            ).clickable(
              enabled = true,
              onClick = onIconClicked,
              interactionSource = source,
              indication = null,
            ).padding(
              top = if (isTablet) {
                18.dp
              } else {
                8.dp
              },
            )
            // Dims the icon while it is pressed
            .graphicsLayer {
              alpha = if (isIconPressed) 0.5f else 1.0f
            }
            .semantics(mergeDescendants = false) {
              // The icon has no content description and is hidden from accessibility services; the
              // button offers the same action.
              invisibleToUser()
            },
        tint = iconAndTextColor,
      )
    }
  }
}

@Composable
private fun FindABookButton(
  modifier: Modifier = Modifier,
  onFindABookClicked: () -> Unit,
) {
  // Max intrinsic width sizes the button to its content instead of stretching it, and the test tag
  // lets UI tests find it.
  PrimaryButton(
    R.string.general_find_next_book,
    LargeButtonType.Signature,
    modifier = modifier.width(intrinsicSize = IntrinsicSize.Max).testTag("find-a-book-button"),
    onClick = onFindABookClicked,
  )
}
