/*
 * Shows a list of profiles in a bottom sheet and reports which one the user taps. showDialog
 * creates the fragment, keeps the callback in a field and puts the profiles in the arguments
 * bundle. onCreate reads the list back, and onViewCreated hands it to ProfilesAdapter, whose view
 * holders bind each row and forward taps. Tapping the current profile or the background only
 * dismisses; tapping another profile calls the callback and then dismisses. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.jalvolin.android.domain.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.android.databinding.DialogProfilePickerBinding
import com.jalvolin.android.databinding.ItemBottomSheetDialogListBinding
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import com.jalvolin.domainmodels.Profile
import com.jalvolin.extensions.safeSetContentDescription
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle
import androidx.fragment.app.FragmentManager

class ProfilePickerDialogFragment : TransparentBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogProfilePickerBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only by showDialog and not kept in the arguments, so an instance created any other way
     * has null here and a tap on another profile only dismisses.
     */
    private var onProfileClicked: ((Profile) -> Unit)? = null
    private lateinit var profiles: List<Profile>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing list throws IllegalArgumentException, so the fragment needs arguments that
        // carry ARG_PROFILES.
        @Suppress("DEPRECATION")
        profiles = requireArguments().getParcelableArrayList(ARG_PROFILES) ?: throw IllegalArgumentException("No profiles found")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogProfilePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which the fragment can outlive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback runs before dismiss(); with a null callback a tap on a non-current profile
        // only dismisses.
        binding.profileList.adapter = ProfilesAdapter(profiles) {
            if (it.isCurrent) dismiss()
            else {
                onProfileClicked?.invoke(it)
                dismiss()
            }
        }

        // Rows set their own click listeners, so only taps on the root layout outside them reach
        // this listener and close the sheet.
        binding.profilePickerDialogRootLayout.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Keeps the list it was given and has no update method, so the rows stay fixed for the
     * adapter's life.
     */
    class ProfilesAdapter(
        private val profiles: List<Profile>,
        private val onProfileClicked: (Profile) -> Unit
    ) : RecyclerView.Adapter<ProfileViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemBottomSheetDialogListBinding.inflate(inflater, parent, false)
            return ProfileViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
            // position < lastIndex holds for every row but the last. With three profiles, rows 0
            // and 1 show a separator and row 2 does not.
            holder.bind(profiles[position], position < profiles.lastIndex, onProfileClicked)
        }

        override fun getItemCount() = profiles.size
    }

    class ProfileViewHolder(private val binding: ItemBottomSheetDialogListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets every view and replaces the click listener on each call, so a recycled holder keeps
         * nothing from the profile it showed before.
         */
        fun bind(profile: Profile, showSeparator: Boolean, onProfileClicked: (Profile) -> Unit) {
            binding.apply {
                textView.text = profile.name
                checkmark.setVisible(profile.isCurrent)
                imageView.setImageResource(profile.getProfileIconResId())
                separator.setVisible(showSeparator)

                // The current profile gets a formatted description, so screen readers announce the
                // selection that the checkmark shows visually.
                textView.safeSetContentDescription(
                    if (profile.isCurrent) {
                        itemView.context.getString(
                            com.jalvolin.android.R.string.general_item_selected,
                            profile.name
                        )
                    } else {
                        profile.name
                    }
                )
            }

            binding.root.setOnClickListener {
                onProfileClicked(profile)
            }
        }
    }

    companion object {
        private const val TAG = "profile_picker"
        private const val ARG_PROFILES = "profiles"

        /**
         * Shows the fragment under TAG, the same tag dismissDialog looks up.
         */
        fun showDialog(
            fragmentManager: FragmentManager,
            profiles: List<Profile>,
            onProfileClicked: ((Profile) -> Unit)? = null
        ) {
            ProfilePickerDialogFragment().apply {
                this.onProfileClicked = onProfileClicked
                arguments = bundleOf(ARG_PROFILES to profiles)
            }.showSingle(fragmentManager, TAG)
        }

        fun dismissDialog(fragmentManager: FragmentManager) {
            // The as? cast makes this a no-op when nothing, or a fragment of another type, is
            // registered under TAG.
            val dialog = fragmentManager.findFragmentByTag(TAG) as? ProfilePickerDialogFragment
            dialog?.dismiss()
        }
    }
}
