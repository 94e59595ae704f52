/*
 * Works as a Picasso transformation: transform paints the gradient onto a mutable ARGB_8888 copy,
 * and key() names both colours, so each pair is cached apart.
 */
package com.jalvolin.audioplayer.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Draws a vertical gradient from topColor at the top to bottomColor at the bottom over the image.
 */
class GradientTransformation(private val topColor: Int, private val bottomColor: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        val height = result.height.toFloat()
        val paint = Paint().apply {
            shader = LinearGradient(0f, 0f, 0f, height, topColor, bottomColor, Shader.TileMode.CLAMP)
        }
        // The paint blends source-over, so each colour's alpha sets how much of the image shows
        // through. With a fully transparent topColor and an opaque black bottomColor, the top row
        // stays unchanged and the bottom row turns black.
        Canvas(result).drawRect(0f, 0f, result.width.toFloat(), height, paint)
        if (result != source) {
            source.recycle()
        }
        return result
    }

    override fun key(): String = "GradientTransformation(top=$topColor, bottom=$bottomColor)"
}
