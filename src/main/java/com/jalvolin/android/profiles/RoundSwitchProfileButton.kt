/*
 * A round profile button that acts as the view side of a profile presenter contract. Dagger
 * injects the presenter in the constructor. A tap on the image asks the presenter for profiles,
 * and the presenter answers through showSwitchProfilePicker with a bottom sheet. Picking a profile
 * other than the current one calls switchProfile. The presenter then drives the loading dialog,
 * error toast, picker dismissal and icon refresh through the other callbacks. The view holds one
 * loading dialog at a time and finds the picker by a fixed tag. Detaching from the window
 * unsubscribes the presenter.
 */
package com.jalvolin.android.profiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.view.component.bottomsheets.BottomSheetListDialogContract
import com.jalvolin.android.common.view.component.bottomsheets.BottomSheetListDialogFragment
import com.jalvolin.android.domain.api.storage.profile.getCurrentProfile
import com.jalvolin.android.domain.profile.Profile
import com.jalvolin.android.profiles.di.DaggerProfileComponent
import com.jalvolin.android.profiles.di.ProfileModule
import com.jalvolin.android.settings.LoadingDialog
import com.jalvolin.android.settings.ProfileItem
import com.jalvolin.common.util.SharedPreferencesStorage

import javax.inject.Inject

import timber.log.Timber

class RoundSwitchProfileButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ProfileContract.View {

    init {
        // Injection runs only under JalvoLinApplication. Elsewhere presenter stays unset, and a
        // click or a detach would throw UninitializedPropertyAccessException.
        if (context.applicationContext is JalvoLinApplication) {
            DaggerProfileComponent.builder()
                .profileModule(ProfileModule(this))
                .appComponent((context.applicationContext as JalvoLinApplication).appComponent())
                .build().inject(this)
        }
        View.inflate(context, R.layout.view_round_profile_button, this)
        findViewById<ImageButton>(R.id.image).setOnClickListener {
            Timber.d("Click on profile button")
            presenter.showProfilesClicked()
        }
    }

    /**
     * Declared below the init block, but lateinit with no initializer, so the value injected there
     * is kept.
     */
    @Inject
    lateinit var presenter: ProfileContract.Presenter

    /**
     * Gates visibility in toggleButtonVisibility. Setting it does not hide the button at once; it
     * applies on the next toggle call.
     */
    var buttonEnabled = true

    /**
     * Null when no loading dialog is up. showLoadingNewProfile creates it, and dismissLoading
     * drops it.
     */
    var loadingDialog: LoadingDialog? = null

    override fun dismissLoading() {
        loadingDialog?.dismiss()
        // Clearing the reference makes the next showLoadingNewProfile build and show a fresh
        // dialog instead of re-texting a dismissed one.
        loadingDialog = null
    }

    override fun dismissProfilePicker() {
        // The context must be a JalvoLinActivity, or this cast throws. The tag finds the picker
        // shown by showSwitchProfilePicker.
        val optionDialogFragment = (context as JalvoLinActivity).supportFragmentManager.findFragmentByTag(PROFILE_PICKER_TAG) as BottomSheetListDialogFragment?
        optionDialogFragment?.dismiss()
    }

    override fun notifySwitchProfileError() {
        Toast.makeText(context, context.getString(R.string.error_profile_switch_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Unsubscribes before the view leaves the window so presenter callbacks stop reaching a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        presenter.unsubscribe()
        super.onDetachedFromWindow()
    }

    /**
     * Only logs the failure. No toast or dialog is raised for the user here.
     */
    override fun showFailedFetchingProfiles(throwable: Throwable) {
        logError("RoundSwitchProfileButton", "Failed fetching profiles", throwable)
    }

    /**
     * Repeated calls reuse the open dialog and only replace its message, so at most one dialog
     * stacks.
     */
    override fun showLoadingNewProfile() {
        val message = context.getString(R.string.profile_change_in_progress)
        if (loadingDialog != null) {
            loadingDialog!!.setMessage(message)
        } else {
            loadingDialog = LoadingDialog(context)
            loadingDialog!!.show(message)
        }
    }

    override fun showSwitchProfilePicker(profiles: List<Profile>) {
        // Closes any picker already under the tag, so two sheets never sit open at once.
        dismissProfilePicker()
        val optionItems: List<BottomSheetListDialogContract.Item> = profiles.map { ProfileItem(it, context) }

        val fragment = BottomSheetListDialogFragment.newInstance(context.getString(R.string.profile_choose_profile), optionItems, object : BottomSheetListDialogFragment.OnBottomSheetItemClickListener {
            override fun onItemClicked(item: BottomSheetListDialogContract.Item, position: Int) {
                // Tapping the current profile just closes the sheet. Any other item goes to the
                // presenter, and the sheet stays open until dismissProfilePicker is called. The
                // cast holds because every item here is built as a ProfileItem.
                if (item.isSelected()) {
                    dismissProfilePicker()
                } else {
                    val profileId = (item as ProfileItem).profileId
                    presenter.switchProfile(profileId)
                }
            }
        })

        fragment.showSingle((context as JalvoLinActivity).supportFragmentManager, PROFILE_PICKER_TAG)
    }

    /**
     * Shown only when both flags are true. For example, visible = true with buttonEnabled = false
     * passes false.
     */
    override fun toggleButtonVisibility(visible: Boolean) {
        setVisible(visible && buttonEnabled)
    }

    /**
     * If no current profile is stored, the icon is left unchanged.
     */
    override fun updateProfileView() {
        SharedPreferencesStorage.getCurrentProfile(context)?.let { currentProfile ->
            val iconResId = DatabaseClient.getProfileIconResId(currentProfile)
            findViewById<ImageButton>(R.id.image).setImageResource(iconResId)
        }
    }

    companion object {
        /**
         * Shared by the show and dismiss paths; both must use the same tag to find the sheet.
         */
        private const val PROFILE_PICKER_TAG = "profile picker"
    }
}
