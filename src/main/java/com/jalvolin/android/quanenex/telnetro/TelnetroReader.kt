package com.jalvolin.android.quanenex.telnetro

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun @receiver:ColorRes Int.toHexColor(context: Context) = run {
    // Alpha is masked off and %06x keeps leading zeros: 0xFF0A0B0C becomes "#0a0b0c".
    val color = ContextCompat.getColor(context, this).and(0x00ffffff)
    "#%06x".format(color)
}
