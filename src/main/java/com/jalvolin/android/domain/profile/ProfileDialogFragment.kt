/*
 * Shows a bottom sheet that lists the profiles passed in through the fragment arguments and
 * reports which one the user picks through a callback. The companion's showDialog creates the
 * fragment, puts the list in a bundle and the callback in a property, and then shows it under a
 * fixed tag; dismissDialog finds it again by that tag. onCreate reads the list back, and
 * onViewCreated hands it to ProfilesAdapter. Each ProfileViewHolder row sends its click back to
 * the fragment's lambda, which decides whether to call the callback before it closes the sheet.
 */
package com.jalvolin.android.domain.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.android.databinding.DialogProfilePickerBinding
import com.jalvolin.android.databinding.ItemBottomSheetDialogListBinding
import com.jalvolin.android.domain.userinfo.Profile
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle

class ProfileDialogFragment : TransparentBottomSheetDialogFragment() {
    /**
     * Set only by showDialog. When it is null, a tap on a row just closes the sheet.
     */
    var onProfileClicked: ((Profile) -> Unit)? = null

    private lateinit var profiles: List<Profile>

    private var _binding: DialogProfilePickerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if no bundle was set. If the bundle has no list under the key,
        // this throws IllegalArgumentException.
        profiles = requireArguments().getParcelableArrayList(ARGUMENT_PROFILES)
            ?: throw IllegalArgumentException("No profiles found")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogProfilePickerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the view hierarchy is not held after it is destroyed.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            profileList.adapter = ProfilesAdapter(profiles) { profile ->
                if (profile.isCurrent) {
                    dismiss()
                } else {
                    onProfileClicked?.invoke(profile)
                    dismiss()
                }
            }

            // A tap on the root layout, outside any row, also closes the sheet.
            profilePickerDialogRootLayout.setOnClickListener {
                dismiss()
            }
        }
    }

    class ProfilesAdapter(
        private val profiles: List<Profile>,
        private val onProfileClicked: (Profile) -> Unit,
    ) : RecyclerView.Adapter<ProfileViewHolder>() {
        override fun getItemCount(): Int {
            return profiles.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ProfileViewHolder {
            val binding = ItemBottomSheetDialogListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ProfileViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: ProfileViewHolder,
            position: Int,
        ) {
            holder.bind(
                profile = profiles[position],
                showSeparator = position < profiles.lastIndex,
                onProfileClicked = onProfileClicked
            )
        }
    }

    class ProfileViewHolder(private val binding: ItemBottomSheetDialogListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            profile: Profile,
            showSeparator: Boolean,
            onProfileClicked: (Profile) -> Unit,
        ) {
            binding.textView.text = profile.name

            binding.checkmark.setVisible(profile.isCurrent)

            binding.imageView.setImageResource(profile.getProfileIconResId())
            binding.separator.setVisible(showSeparator)

            // The listener is set again on each bind so a recycled holder reports the profile it
            // now shows.
            binding.root.setOnClickListener {
                onProfileClicked(profile)
            }
        }
    }

    companion object {
        /**
         * showSingle uses this tag when showing the dialog, and dismissDialog uses it to look the
         * dialog up.
         */
        private const val TAG = "profile_picker"
        private const val ARGUMENT_PROFILES = "profiles"

        fun showDialog(
            fragmentManager: FragmentManager,
            profiles: List<Profile>,
            onProfileClicked: ((Profile) -> Unit)? = null,
        ) {
            ProfileDialogFragment().also {
                it.onProfileClicked = onProfileClicked
                it.arguments = bundleOf(
                    ARGUMENT_PROFILES to profiles
                )
            }.showSingle(fragmentManager, TAG)
        }

        fun dismissDialog(
            fragmentManager: FragmentManager,
        ) {
            (fragmentManager.findFragmentByTag(TAG) as? ProfileDialogFragment)?.dismiss()
        }
    }
}
