/*
 * Shows a progress dialog that cannot be cancelled, built from the progress_dialog_info layout. It
 * keeps a handle to the layout's text view so callers can change the description.
 */
package com.jalvolin.android.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalvolin.android.R;

public class ProgressDialogFragment extends DialogFragment {
  public TextView mDescription;

  /**
   * Makes the dialog impossible to cancel.
   */
  public ProgressDialogFragment() {
    // Set in the constructor so back press and outside taps cannot dismiss the dialog, from its
    // first showing onward.
    setCancelable(false);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity(), R.style.ProgressDialogStyle);

    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(R.layout.progress_dialog_info, null);

    // mDescription stays null until onCreateDialog runs, so callers must not use it before the
    // dialog is created.
    mDescription = (TextView) view.findViewById(R.id.progress_text);
    builder.setView(view);

    AlertDialog dialog = builder.create();
    // Clearing the window background leaves only the inflated layout visible.
    dialog.getWindow().setBackgroundDrawable(null);

    return dialog;
  }
}
