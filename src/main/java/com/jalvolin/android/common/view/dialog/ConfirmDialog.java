/*
 * Shows an alert dialog whose title, message and cancelability come from the fragment arguments.
 * onAttach reads these arguments before onCreateDialog uses them. An optional listener receives
 * both OK clicks and cancellations; without one, OK only dismisses the dialog.
 */
package com.jalvolin.android.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalvolin.android.R;

public class ConfirmDialog extends DialogFragment {
  // The listener to notify if this dialog gets cancelled
  public ConfirmDialogListener listener;

  public String title;
  public String message;
  public boolean cancelable;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Arguments must be set before the fragment attaches. A missing errorTitle or errorMessage key
    // leaves the field null, and cancelable defaults to false.
    title = getArguments().getString("errorTitle");
    message = getArguments().getString("errorMessage");
    cancelable = getArguments().getBoolean("cancelable", false);
  }

  @Override public void onCancel(DialogInterface dialog) {
    if (listener != null) {
      listener.onDialogCanceled(dialog);
    }

    super.onCancel(dialog);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
    // A null title is skipped, so the dialog shows only the message.
    if (title != null) {
      builder.setTitle(title);
    }
    builder.setMessage(message);

    // The same flag decides whether back press and outside taps can cancel the fragment, and
    // whether a Cancel button appears below.
    setCancelable(cancelable);

    if (listener != null) {
      // With a listener, the OK click is passed to it instead of calling dismiss here.
      builder.setPositiveButton(R.string.general_ok, (dialog, indx) -> {
        listener.onOkClicked(dialog);
      });
    } else {
      builder.setPositiveButton(R.string.general_ok, (dialog, indx) -> {
        dismiss();
      });
    }

    if (cancelable) {
      builder.setNegativeButton(R.string.general_cancel, (dialog, indx) -> {
        // cancel, unlike dismiss, triggers the fragment's onCancel, so the listener is told about
        // it.
        dialog.cancel();
      });
    }

    return builder.create();
  }

  public interface ConfirmDialogListener {
    void onDialogCanceled(DialogInterface dialog);

    void onOkClicked(DialogInterface dialog);
  }
}
