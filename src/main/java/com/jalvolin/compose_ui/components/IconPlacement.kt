/*
 * A two-value choice of which side of its content an icon sits on.
 */
package com.jalvolin.compose_ui.components

enum class IconPlacement { LEFT, RIGHT }
