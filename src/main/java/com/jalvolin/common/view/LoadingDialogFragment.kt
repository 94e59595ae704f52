package com.jalvolin.common.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalvolin.common.R

class LoadingDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before onCreateDialog builds the dialog that reads
        // it.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with the theme chosen by setStyle above.
        return AppCompatDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The dialog exists by now, and its content has not been set yet.
        setRemoveBackgroundBehindWindow()
        return inflater.inflate(R.layout.fragment_loading_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setRemoveBackgroundBehindWindow() {
        dialog?.apply {
            window?.run {
                // A null drawable set before the window has its decor gives way to the theme's.
                setBackgroundDrawableResource(android.R.color.transparent)
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    /**
     * Runs the default dismissal first, then notifies the host activity only if it implements
     * OnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String) {
            LoadingDialogFragment().show(fragmentManager, tag)
        }

        /**
         * Dismisses the loading dialog shown under tag, if there is one.
         */
        fun dismiss(fragmentManager: FragmentManager, tag: String) {
            (fragmentManager.findFragmentByTag(tag) as? LoadingDialogFragment)?.dismissAllowingStateLoss()
        }

        /**
         * Shows or dismisses the fragment's loading dialog on its activity, under the tag
         * "LoadingDialogFragment" + tag.
         */
        fun showHideLoadingDialog(fragment: Fragment, tag: String, loading: Boolean) {
            val fragmentManager = fragment.requireActivity().supportFragmentManager
            if (loading) {
                show(fragmentManager, "LoadingDialogFragment$tag")
            } else {
                dismiss(fragmentManager, "LoadingDialogFragment$tag")
            }
        }
    }
}
