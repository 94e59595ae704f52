/*
 * Shows three fixed guide pages in a ViewPager2. The adapter maps each position to a layout
 * resource, and createFragment passes that id to a new GuideFragment through its arguments bundle.
 * The fragment then inflates that layout as the page.
 */
package com.jalvolin.downloadmanager.ui.downloadguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvolin.android.R

class GuidePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * The order of this list is the page order, and the page count is the list's size.
     */
    private val fragmentLayoutIds: List<Int> = listOf(
        R.layout.view_download_guide_page_1,
        R.layout.view_download_guide_page_2,
        R.layout.view_download_guide_page_3,
    )

    override fun getItemCount(): Int = fragmentLayoutIds.size

    override fun createFragment(position: Int): Fragment {
        val layoutId = fragmentLayoutIds[position]

        return GuideFragment().apply {
            arguments = bundleOf(ARGS_KEY_LAYOUT_ID to layoutId)
        }
    }

    companion object {
        private const val ARGS_KEY_LAYOUT_ID = "args_layout_resid"
    }

    class GuideFragment : Fragment() {
        /**
         * The layout id comes from arguments rather than a constructor parameter, so a fragment
         * the system re-creates shows the same page. It throws only when arguments is null; a
         * bundle without the key gives 0.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View =
            inflater.inflate(
                arguments?.getInt(ARGS_KEY_LAYOUT_ID)
                    ?: throw IllegalArgumentException("Must supply a correct layout resource id"),
                container,
                false,
            )
    }
}
