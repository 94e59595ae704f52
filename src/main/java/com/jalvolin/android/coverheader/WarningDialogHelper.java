/*
 * Shows a yes/cancel alert with fixed title and message resources and reports the choice through a
 * SingleEmitter, so the dialog can drive a Single. Yes emits true; Cancel, or closing the dialog
 * by back press or an outside tap, emits false.
 */
package com.jalvolin.android.coverheader;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.jalvolin.android.R;

import io.reactivex.SingleEmitter;

public class WarningDialogHelper {
  public final Activity activity;
  public final int titleRes;
  public final int messageRes;

  public WarningDialogHelper(Activity activity, int titleRes, int messageRes) {
    this.activity = activity;
    this.titleRes = titleRes;
    this.messageRes = messageRes;
  }

  final void showDialog(SingleEmitter<Boolean> emitter) throws Exception {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
    builder.setCancelable(true)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setPositiveButton(R.string.general_yes, (dialog, indx) -> {
          // The disposed check keeps the code from emitting to a subscriber that has already gone
          // away.
          if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
          }
          // Only the Yes handler dismisses the dialog explicitly.
          dialog.dismiss();
        }).setNegativeButton(R.string.general_cancel, (dialog, indx) -> {
      if (!emitter.isDisposed()) {
        emitter.onSuccess(false);
      }
    }).setOnCancelListener(dialog -> {
      if (!emitter.isDisposed()) {
        emitter.onSuccess(false);
      }
    });

    builder.show();
  }
}
