/*
 * Describes a looping video promo: label, title, body, optional target, video URL, optional cover
 * URL, controller settings and tracking id.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.target.Target

data class LoopingVideoPromo(
    val id: Int,
    val label: Label,
    val title: String,
    val body: String,
    val target: Target?,
    val videoUrl: String,
    val coverUrl: String? = null,
    val controllerSettings: ControllerSettings,
    val hideCoverOnMobile: Boolean,
    val trackingId: String,
) {
    data class Label(
        val value: String,
        val colorScheme: ColorScheme,
    )

    /**
     * The controller has its own color scheme, separate from the label's, and a flag for including
     * mute.
     */
    data class ControllerSettings(val colorScheme: ColorScheme, val includeMute: Boolean)
}
