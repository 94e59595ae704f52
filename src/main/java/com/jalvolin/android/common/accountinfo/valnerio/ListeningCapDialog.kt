package com.jalvolin.android.common.accountinfo.valnerio

import app.analytics.BookListCallbacks
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.coroutineScope
import app.bookheader.FragmentStoreProvider
import com.jalvolin.android.R
import com.jalvolin.common.ValneRioDialogListener
import com.jalvolin.android.quanenex.QuaneNexActivity
import app.compose.lambdas.ComposeContentLambda
import app.talrivo.CustomTabLauncher
import app.ui.binding3.ComposeOnlyBinding
import javax.inject.Inject
import app.valnerio.ObserveStateContinuation
import app.valnerio.SubscriptionViewModel
import main.ListeningCapHost
import app.playback.bookflow.TrackingEvents

class ListeningCapDialog : Hilt_ListeningCapDialog() {

    @Inject lateinit var tracker: BookListCallbacks

    @Inject lateinit var eventLogger: CustomTabLauncher

    /**
     * The producers follow ViewModelLazy's order of store, factory, extras.
     */
    private val viewModel: SubscriptionViewModel by ViewModelLazy(
        SubscriptionViewModel::class,
        FragmentStoreProvider(this, 17),
        FragmentStoreProvider(this, 19),
        FragmentStoreProvider(this, 18)
    )

    private var binding: ComposeOnlyBinding? = null

    private var listener: ListeningCapHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement ListeningCapHost.
        listener = context as? ListeningCapHost
    }

    /**
     * Cancelling goes through the same path as dismissing.
     */
    override fun onCancel(dialog: DialogInterface) {
        onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, to take effect.
        setStyle(1, R.style.Theme_JalvoLin_Dialog_TakeDown)
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.run {
                setBackgroundDrawable(null)
                requestFeature(1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComposeOnlyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // Forwards the dismissal to the host activity when it listens for it.
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialog)
        }
        (activity as? ValneRioDialogListener)?.onDismissValneRioDialog(this)
        // A ListeningCapHost host is cast to QuaneNexActivity and finished, so any other host
        // type throws ClassCastException here.
        listener?.let { (it as QuaneNexActivity).finish() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set in onCreateView, which runs before this method.
        binding!!.compose.setContent(
            composableLambdaInstance(-1517223157, true, ComposeContentLambda(this, 7))
        )
        // The observer is suspended whenever the fragment is not resumed.
        lifecycle.coroutineScope.launchWhenResumed(ObserveStateContinuation(this, null))
        // The same label list is passed twice when building the event.
        val labels = TrackingEvents.labelsOf("label", "listening_cap_dialog")
        tracker.onSort(
            TrackingEvents.buildEvent(2, labels, "schema_version", "dialog_shown", labels)
        )
    }

}
