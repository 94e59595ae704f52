/*
 * Holds the two five-entry palettes that PromoColorsUtils cycles through by index, one for dark
 * mode and one for light. The JvmName annotation fixes the Java class that holds them as
 * PromoColorsUtilsKt.
 */
@file:JvmName("PromoColorsUtilsKt")

package com.jalvolin.dynamiccontent.ui.util

import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Grey07
import com.jalvolin.compose_ui.theme.Grey08
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.PurplePastel
import com.jalvolin.compose_ui.theme.PurplePastelDark
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.RedPastel
import com.jalvolin.compose_ui.theme.RedPastelDark
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.Yellow
import com.jalvolin.compose_ui.theme.YellowPastel
import com.jalvolin.compose_ui.theme.YellowPastelDark
import com.jalvolin.dynamiccontent.ui.compose.PromoColor

/**
 * Dark-mode palette. Its second and fifth entries are equal, so indices 1 and 4 of each cycle of
 * five look the same in dark mode.
 */
internal val PromoColorsDark =
  listOf(
    PromoColor(YellowPastelDark, Yellow, Black, DownloadedIconTheme.DARK),
    PromoColor(Grey07, Purple, White, DownloadedIconTheme.LIGHT),
    PromoColor(PurplePastelDark, Purple, Black, DownloadedIconTheme.DARK),
    PromoColor(RedPastelDark, Red, Black, DownloadedIconTheme.DARK),
    PromoColor(Grey07, Purple, White, DownloadedIconTheme.LIGHT)
  )

/**
 * Light palette, matching PromoColorsDark hue for hue at each index; only its last entry takes
 * White text with the LIGHT icon theme.
 */
internal val PromoColorsLight =
  listOf(
    PromoColor(YellowPastel, Yellow, Black, DownloadedIconTheme.DARK),
    PromoColor(White, Purple, Black, DownloadedIconTheme.DARK),
    PromoColor(PurplePastel, Purple, Black, DownloadedIconTheme.DARK),
    PromoColor(RedPastel, Red, Black, DownloadedIconTheme.DARK),
    PromoColor(Grey08, Purple, White, DownloadedIconTheme.LIGHT)
  )
