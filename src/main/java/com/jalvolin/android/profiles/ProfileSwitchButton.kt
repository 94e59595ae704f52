/*
 * A custom view that shows the current profile's icon and name as a button and opens a profile
 * picker, acting as the View for the injected presenter. Construction injects dependencies and
 * inflates the layout. Clicks go to the presenter, which calls back to show the picker, the
 * loading dialog or an error, and detaching from the window unsubscribes it. Dialogs go through
 * the hosting activity's fragment manager.
 */
package com.jalvolin.android.profiles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.R
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.android.databinding.ViewProfileButtonBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.profile.ProfileDialogFragment
import com.jalvolin.domainmodels.Profile
import com.jalvolin.android.profiles.di.DaggerProfileComponent
import com.jalvolin.android.profiles.di.ProfileModule
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.common.view.LoadingDialogFragment
import com.jalvolin.extensions.setVisible
import javax.inject.Inject
import timber.log.Timber

class ProfileSwitchButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ProfileContract.View {

    @Inject
    lateinit var presenter: ProfileContract.Presenter

    @Inject
    lateinit var sharedStorage: SharedStorage

    private var binding: ViewProfileButtonBinding

    init {
        // Injection happens only when the application context can fetch components. The module
        // receives this view so the presenter is built around it.
        if (context.applicationContext is ComponentFetcher) {
            DaggerProfileComponent.builder()
                .profileModule(ProfileModule(this))
                .appComponent(
                    (context.applicationContext as ComponentFetcher)
                        .fetchComponent(AppComponent::class.java),
                )
                .build()
                .inject(this)
        }

        val inflater = LayoutInflater.from(context)

        // Inflates the layout and attaches it directly into this FrameLayout.
        binding = ViewProfileButtonBinding.inflate(inflater, this, true)

        binding.image.setOnClickListener {
            Timber.d("Click on profile button")
            presenter.showProfilesClicked()
        }
    }

    /**
     * Assumes the view's context is a FragmentActivity, and any other context makes this cast
     * throw.
     */
    private fun getFragmentManager() = (context as FragmentActivity).supportFragmentManager

    override fun dismissLoading() {
        // Uses the same tag as showLoadingNewProfile, so this dismisses the dialog that call
        // showed.
        LoadingDialogFragment.dismiss(
            getFragmentManager(),
            "RoundSwitchProfileButton",
        )
    }

    override fun dismissProfilePicker() {
        ProfileDialogFragment.dismissDialog(getFragmentManager())
    }

    override fun notifySwitchProfileError() {
        Toast.makeText(context, context.getString(R.string.error_profile_switch_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onDetachedFromWindow() {
        // Disposes pending presenter requests before the view leaves the window.
        presenter.unsubscribe()
        super.onDetachedFromWindow()
    }

    override fun showFailedFetchingProfiles(throwable: Throwable) {
        Timber.e(throwable, "Failed fetching profiles")
    }

    override fun showLoadingNewProfile() {
        LoadingDialogFragment.show(
            getFragmentManager(),
            "RoundSwitchProfileButton",
        )
    }

    override fun showSwitchProfilePicker(profiles: List<Profile>) {
        // The chosen profile's id goes back to the presenter, which closes this picker when the
        // switch starts.
        ProfileDialogFragment.showDialog(getFragmentManager(), profiles) { profile ->
            presenter.switchProfile(profile.id)
        }
    }

    override fun toggleButtonVisibility(visible: Boolean) {
        setVisible(visible)
    }

    override fun updateProfileView() {
        // Reads the active profile from shared storage rather than the presenter's list, and when
        // none is stored the button stays unchanged.
        sharedStorage.currentProfile?.let { profile ->

            val drawable = ContextCompat.getDrawable(context, profile.getProfileIconResId())?.also {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to a square
                // of this dimension.
                val iconHeight = context.resources.getDimensionPixelSize(R.dimen.home_button_icon_size)
                it.setBounds(0, 0, iconHeight, iconHeight)
            }

            // Replaces the left drawable and keeps whatever right drawable is already there, which
            // is index 2 in left, top, right, bottom order, while clearing top and bottom.
            binding.image.setCompoundDrawables(
                drawable,
                null,
                binding.image.compoundDrawables.getOrNull(2),
                null,
            )
            binding.image.text = profile.name
        }
    }
}
