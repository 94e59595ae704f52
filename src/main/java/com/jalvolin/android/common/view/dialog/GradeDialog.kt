/*
 * Shows a cancelable dialog with no title and a rating bar. Each grade the user picks goes to an
 * optional listener, and the dialog keeps the latest grade. The done button only cancels the
 * dialog.
 */
package com.jalvolin.android.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.Button
import android.widget.RatingBar
import com.jalvolin.android.R

class GradeDialog(context: Context, var userGrade: Int) : Dialog(context),
    RatingBar.OnRatingBarChangeListener {

    interface UserGradeListener {
        fun onUserGradeUpdated(newGrade: Int, oldGrade: Int)
    }

    var listener: UserGradeListener? = null

    companion object {
        @JvmStatic
        fun showNewGradeDialog(
            context: Context,
            userGrade: Int,
            grade: Float,
            listener: UserGradeListener
        ) {
            // The listener is attached after construction, so the starting rating set in init
            // reaches no listener.
            val dialog = GradeDialog(context, userGrade).apply {
                this.listener = listener
            }
            dialog.show()
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.dialog_grade_popup)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        findViewById<RatingBar>(R.id.grade_dialog_rating_bar).setOnRatingBarChangeListener(this)

        findViewById<Button>(R.id.grade_dialog_done_button).setOnClickListener {
            cancel()
        }

        // A grade of zero or less leaves the bar unchanged.
        if (userGrade > 0) findViewById<RatingBar>(R.id.grade_dialog_rating_bar).setRating(
            userGrade.toFloat()
        )
    }

    /**
     * A rating under 1 snaps the bar to 1 first, so a user who drags to zero reports 1. Changes
     * not made by the user return before the listener is called. The listener gets the truncated
     * new grade and the stored one: 3.5 over a stored 2 calls (3, 2), and only then is userGrade
     * updated.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        var rating = rating
        if (rating < 1) {
            ratingBar.rating = 1f
            rating = 1f
        }

        if (!fromUser) return
        listener?.onUserGradeUpdated(rating.toInt(), userGrade)

        this.userGrade = rating.toInt()
    }

}
