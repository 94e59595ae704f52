package com.jalvolin.dynamiccontent.ui.vertical_sections

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

/**
 * Where a section loads its own content from: the item's self link.
 */
internal fun DynamicContentItem.getSelfLinkUrl(): String = links.self.href

/**
 * The activity that hosts the section, which the click helper navigates from.
 */
internal fun Context.requireActivity(): AppCompatActivity =
    com.jalvolin.common.extensions.requireActivity(this) as AppCompatActivity
