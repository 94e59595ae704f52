/*
 * Draws a white back-arrow icon whose accessibility label comes from a string resource, so screen
 * readers announce it.
 */
package com.jalvolin.android.bookdetails.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.White

@Composable
fun BookDetailsBackIcon() {
  // Context is read from composition to resolve the label string.
  val context = LocalContext.current
  Icon(
    painter = painterResource(id = R.drawable.ic_back_arrow_20),
    contentDescription = context.getString(R.string.accessibility_back_button),
    tint = White,
  )
}
