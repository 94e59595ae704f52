/*
 * Wraps a Profile as a bottom sheet item. It is selected when the profile is current, and it
 * exposes the profile id for switching.
 */
package com.jalvolin.android.settings

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.common.view.component.bottomsheets.BottomSheetListDialogContract
import com.jalvolin.android.domain.profile.Profile

class ProfileItem(private val profile: Profile, private val context: Context) : BottomSheetListDialogContract.Item {

    override fun isSelected() = profile.isCurrent

    /**
     * The context argument is ignored; the name comes straight from the profile.
     */
    override fun getDisplayName(context: Context): String = profile.name

    /**
     * Uses the constructor's context. The cast throws if no drawable is returned for the icon id.
     */
    override fun getDrawable(): Drawable = ContextCompat.getDrawable(context, DatabaseClient.getProfileIconResId(profile)) as Drawable

    val profileId: Int
        get() = profile.id
}
