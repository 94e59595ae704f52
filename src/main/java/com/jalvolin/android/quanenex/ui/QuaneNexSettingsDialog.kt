/*
 * Bottom sheet for choosing the ebook color scheme, font and font size. Each of its eight buttons
 * gets a SettingsClickListener with this dialog and a distinct index. The current style comes from
 * the activity-scoped view model's LiveData, and showStyle redraws selection, size text and colors
 * from it. The binding lives only between onCreateView and onDestroyView.
 */
package com.jalvolin.android.quanenex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.QuaneNex
import com.jalvolin.android.quanenex.databinding.QuaneNexSettingsDialogBinding
import com.jalvolin.android.quanenex.databinding.QuaneNexSettingsDialogBindingImpl
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import kotlin.math.roundToInt
import quanenex.SettingsClickListener

class QuaneNexSettingsDialog :
    TransparentBottomSheetDialogFragment() {

    init {
        lowProfileEnabled = true
    }

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated and showStyle
     * dereference it with `!!`.
     */
    var binding: QuaneNexSettingsDialogBinding? = null
    /**
     * Resolved on first use only: throws if the dialog is not shown as a child of a fragment
     * implementing QuaneNex.
     */
    private val lazySettings: QuaneNex by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() as QuaneNex }
    /**
     * Scoped to the activity, so this dialog shares one instance, and its style LiveData, with
     * other fragments of the same activity.
     */
    private val viewModel: QuaneNexViewModel by activityViewModels()
    val reader: QuaneNex get() = lazySettings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is built straight from the inflated layout, with no data binding component.
        val binding = QuaneNexSettingsDialogBindingImpl(null, inflater.inflate(R.layout.ebook_reader_settings_dialog, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Indices 0 to 7 tell the shared listener class which button was tapped. The order here
        // must match whatever mapping SettingsClickListener applies.
        binding!!.darkThemeButton.setOnClickListener(SettingsClickListener(this, 0))
        binding!!.lightThemeButton.setOnClickListener(SettingsClickListener(this, 1))
        binding!!.sepiaThemeButton.setOnClickListener(SettingsClickListener(this, 2))
        binding!!.defaultFontButton.setOnClickListener(SettingsClickListener(this, 3))
        binding!!.sansSerifFontButton.setOnClickListener(SettingsClickListener(this, 4))
        binding!!.serifFontButton.setOnClickListener(SettingsClickListener(this, 5))
        binding!!.decreaseFontButton.setOnClickListener(SettingsClickListener(this, 6))
        binding!!.increaseFontButton.setOnClickListener(SettingsClickListener(this, 7))
        // Tied to viewLifecycleOwner, so the observer is removed at onDestroyView and showStyle
        // never runs after binding is nulled.
        viewModel.readerStyleLiveData.observe(viewLifecycleOwner) { showStyle(it) }
    }

    private fun showStyle(style: EbookStyle) {
        val binding = binding!!
        // Exactly one color-scheme row ends up selected, and below, exactly one font row.
        binding.lightThemeButton.isSelected = style.colorScheme == EbookColorScheme.PublisherDefault
        binding.darkThemeButton.isSelected = style.colorScheme == EbookColorScheme.Dark
        binding.sepiaThemeButton.isSelected = style.colorScheme == EbookColorScheme.Sepia

        binding.serifFontButton.isSelected = style.font == EbookFont.Serif
        binding.defaultFontButton.isSelected = style.font == EbookFont.PublisherDefault
        binding.sansSerifFontButton.isSelected = style.font == EbookFont.SansSerif

        // The scale factor becomes a whole percent. For example, 1.25 gives 125, and 0.875 gives
        // 87.5, which rounds to 88.
        binding.fontSize.text = getString(R.string.ebook_font_size_percent, (style.fontScaleFactor * 100.0).roundToInt())

        // The color scheme supplies color resource ids, which are resolved to actual colors
        // through the current context.
        binding.quaneNexSettingsRootBackground.setBackgroundColor(
            ContextCompat.getColor(requireContext(), style.colorScheme.backgroundColor)
        )
        // The same resolved foreground color goes to every title and the size label, so all text
        // follows the scheme.
        val foregroundColor = ContextCompat.getColor(requireContext(), style.colorScheme.foregroundColor)
        binding.lightThemeTitle.setTextColor(foregroundColor)
        binding.darkThemeTitle.setTextColor(foregroundColor)
        binding.sepiaThemeTitle.setTextColor(foregroundColor)
        binding.defaultFontTitle.setTextColor(foregroundColor)
        binding.serifFontTitle.setTextColor(foregroundColor)
        binding.sansSerifFontTitle.setTextColor(foregroundColor)
        binding.fontSize.setTextColor(foregroundColor)
    }
}
