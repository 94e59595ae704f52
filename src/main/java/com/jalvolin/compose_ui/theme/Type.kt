/*
 * Declares two font families, each pairing a regular and a bold font resource, and the Typography
 * that the theme wrappers pass to MaterialTheme. Extra styles are Typography extension properties.
 * Each one copies a base TextStyle (body, or styledHeader) and overrides size, letter spacing and
 * line height. Because the extensions never read their receiver, they can be called on
 * MaterialTheme.typography, but they do not follow any Typography values it holds. The base
 * getters build a fresh TextStyle on every read.
 */
package com.jalvolin.compose_ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jalvolin.android.R

/**
 * Only Normal (the Font default) and Bold are registered, so any other requested weight has to be
 * matched to one of these two.
 */
val HafferFont = FontFamily(
    listOf(
        Font(R.font.haffer_regular),
        Font(R.font.haffer_bold, FontWeight.Bold),
    )
)

val TeodorFont = FontFamily(
    listOf(
        Font(R.font.teodor_regular),
        Font(R.font.teodor_bold, FontWeight.Bold),
    )
)

/**
 * The Material slots all use HafferFont with zero letter spacing. h3 is an outlier: its 15sp text
 * gets a 28sp line height, taller than h1's 24sp. caption sets only family and weight, so its size
 * and line height stay unspecified in this style.
 */
val JalvoLinTypography = Typography(
    h1 = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    h2 = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Bold,
        fontSize = 17.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    h3 = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp,
        letterSpacing = 0.sp,
        lineHeight = 28.sp
    ),
    h4 = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        letterSpacing = 0.sp,
        lineHeight = 15.sp
    ),
    body1 = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        letterSpacing = 0.sp,
        lineHeight = 23.sp
    ),
    body2 = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    caption = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Normal
    )
)

// Configure regular text styles
val body: TextStyle
    get() = TextStyle(
        fontFamily = HafferFont,
        fontWeight = FontWeight.Normal
    )

/**
 * Ignores the Typography receiver and starts from body, so edits to JalvoLinTypography do not
 * reach it. Each read builds a new TextStyle.
 */
val Typography.body3 get() = body.copy(
    fontSize = 13.sp,
    letterSpacing = 0.sp,
    lineHeight = 16.sp
)

/**
 * Same pattern as body3, for the smallest text here: 10sp on a 12sp line.
 */
val Typography.body4
    get() = body.copy(
        fontSize = 10.sp,
        letterSpacing = 0.sp,
        lineHeight = 12.sp
    )

// Configure header text styles
val styledHeader: TextStyle
    get() = TextStyle(
        fontFamily = TeodorFont,
        fontWeight = FontWeight.Bold
    )

/**
 * The styled headers copy styledHeader, so they use TeodorFont Bold. This one is 28sp on a 34sp
 * line.
 */
val Typography.styledHeader2
    get() = styledHeader.copy(
        fontSize = 28.sp,
        letterSpacing = 0.sp,
        lineHeight = 34.sp
    )

/**
 * 22sp text on a 26sp line.
 */
val Typography.styledHeader3
    get() = styledHeader.copy(
        fontSize = 22.sp,
        letterSpacing = 0.sp,
        lineHeight = 26.sp
    )

/**
 * Same size and line height as h1 (20sp/24sp), but in TeodorFont instead of HafferFont.
 */
val Typography.styledHeader4
    get() = styledHeader.copy(
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    )

/**
 * Matches h2's 17sp/20sp in TeodorFont, and is the smallest styled header.
 */
val Typography.styledHeader5
    get() = styledHeader.copy(
        fontSize = 17.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    )
