/*
 * Horizontal show-and-hide animations built on AnimatedVisibility, each timed by a linear tween of
 * the given milliseconds. AnimatedTextBox emits a plain Text and then, only while selected is
 * true, a background-filled Box holding the same text in the selected color. Where the two are
 * placed relative to each other is up to the caller's layout.
 */
package com.jalvolin.compose_ui.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Slides a bare Box in from the left and back out to the left. The offset lambda returns the
 * negative full width, so a 100px box starts at -100px.
 */
@Composable
fun AnimatedBox(
    visible: Boolean,
    modifier: Modifier,
    durationMillis: Int = 200,
) = AnimatedVisibility(
    visible,
    enter = slideInHorizontally(animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing)) { -it },
    exit = slideOutHorizontally(animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing)) { -it },
) { Box(modifier) }

@Composable
fun AnimatedTextBox(
    selected: Boolean,
    selectedBackgroundColor: Color,
    textColor: Color,
    selectedTextColor: Color,
    animationDurationMillis: Int,
    text: String,
    modifier: Modifier,
    textAlign: TextAlign,
    textStyle: TextStyle,
    disableExitAnimation: Boolean = false,
) {

    Text(
        text = text,
        textAlign = textAlign,
        style = textStyle,
        color = textColor,
        modifier = modifier,
    )
    // Expands from the start edge, so the selected fill grows left to right over
    // animationDurationMillis. With disableExitAnimation set, ExitTransition.None replaces the
    // shrink, and the fill disappears at once when selected turns false.
    AnimatedVisibility(
        visible = selected,
        enter = expandHorizontally(animationSpec = tween(animationDurationMillis, easing = LinearEasing), expandFrom = Alignment.Start),
        exit = if (disableExitAnimation) ExitTransition.None
        else shrinkHorizontally(
            animationSpec = tween(animationDurationMillis, easing = LinearEasing),
            shrinkTowards = Alignment.Start,
        ),
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(selectedBackgroundColor)) {
            // Uses the same caller modifier, alignment and style as the plain Text, so only the
            // color differs.
            Text(
                text = text,
                textAlign = textAlign,
                style = textStyle,
                color = selectedTextColor,
                modifier = modifier,
            )
        }
    }
}
