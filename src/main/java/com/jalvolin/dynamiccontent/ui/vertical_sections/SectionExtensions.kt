package com.jalvolin.dynamiccontent.ui.vertical_sections

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that hosts the section, which the click helper navigates from.
 */
internal fun Context.requireActivity(): AppCompatActivity =
    com.jalvolin.common.extensions.requireActivity(this) as AppCompatActivity
