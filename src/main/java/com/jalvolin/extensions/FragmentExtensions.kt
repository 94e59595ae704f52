/*
 * Extension helpers for views, fragments and dialogs: tinting a TextView's ripple background and
 * start icon, placing compound drawables, loading vector images with the Activity theme, showing
 * an OK/Cancel confirmation dialog, and adding a DialogFragment only when no fragment with its tag
 * exists. Each function works alone on its receiver and shares no state.
 */
package com.jalvolin.extensions

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.jalvolin.android.R
import com.jalvolin.dynamiccontent.createDefaultAlertDialogBuilder

/**
 * Recolors the ripple background and tints the start drawable; mutate() keeps the change off other
 * views that share the same drawable state.
 */
fun TextView.applyTint(@ColorRes colorResId: Int) {
    (background?.mutate() as? RippleDrawable)?.let { ripple ->
        ripple.setColor(ColorStateList.valueOf(context.getColor(colorResId)))
        background = ripple
    }

    // Indices follow the relative order start, top, end, bottom; the array is set back only when
    // both start and end exist.
    compoundDrawablesRelative
        .let { drawables ->
            val startDrawable = drawables[0]?.mutate()
            val endDrawable = drawables[2]

            startDrawable?.apply {
                clearColorFilter()
                setTint(context.getColor(colorResId))
            }

            if (startDrawable != null && endDrawable != null) {
                setCompoundDrawablesRelative(startDrawable, drawables[1], endDrawable, drawables[3])
            }
        }
}

/**
 * Non-null access to the Fragment view; throws ViewIsNullException when there is none, such as
 * before onCreateView returns.
 */
val Fragment.strictView: View
    get() = view ?: throw ViewIsNullException()



fun TextView.setDrawableStart(@DrawableRes drawable: Int) {
    // A zero id clears a slot, so this puts the icon on the left and removes the other three.
    setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
}

fun TextView.setDrawableTop(@DrawableRes drawable: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0)
}

fun TextView.setDrawableStart(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setDrawableTop(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}


/**
 * Inflates with the Activity theme so theme attributes resolve; throws ClassCastException when the
 * view's context is not an Activity.
 */
fun ImageView.setVectorDrawable(@DrawableRes vectorDrawableRes: Int) {
    setImageDrawable(
        VectorDrawableCompat.create(
            resources,
            vectorDrawableRes,
            (context as Activity).theme
        )
    )
}



/**
 * The message is a string resource id; OK dismisses the dialog and then runs onConfirm, while
 * Cancel only dismisses it.
 */
fun Fragment.showConfirmDialog(message: Int, onConfirm: () -> Unit) {
    requireContext().createDefaultAlertDialogBuilder()
        .setMessage(message)
        .setPositiveButton(R.string.general_ok) { dialog, _ ->
            dialog.dismiss()
            onConfirm.invoke()
        }
        .setNegativeButton(R.string.general_cancel) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

fun DialogFragment.showSingle(manager: FragmentManager, tag: String?) {
    if (manager.findFragmentByTag(tag) == null) {
        manager.beginTransaction().apply {
            add(this@showSingle, tag)
            // Commits synchronously, so a repeated call sees the fragment at once and adds no
            // duplicate, even after state is saved.
            commitNowAllowingStateLoss()
        }
    }
}


