/*
 * Lowercase aliases to the home button slot lambdas, each a RowScope content that takes the
 * caller's Modifier.
 */
package com.jalvolin.android.homefragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val followingButtonIcon: @Composable RowScope.(Modifier) -> Unit = FollowingButtonIcon

internal val historyButtonIcon: @Composable RowScope.(Modifier) -> Unit = HistoryButtonIcon

/**
 * Unlike historyButtonIcon, this ignores the passed modifier, so the drawable stays untinted at
 * its own size.
 */
internal val historyButtonImage: @Composable RowScope.(Modifier) -> Unit = HistoryButtonImage

private val longTextButtonSample: @Composable () -> Unit = LongTextButtonSample
