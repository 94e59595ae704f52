/*
 * Holds the module-internal default batch size of 100 for syncOfflineProgress; JvmName fixes the
 * Java class name.
 */
@file:JvmName("ProgressServiceKt")

package com.jalvolin.android.domain.progress

internal const val PROGRESS_BATCH_SIZE = 100
