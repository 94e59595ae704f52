/*
 * This click listener's behavior is fixed by action. Actions 0 and 1 leave the dialog open, and
 * any other value dismisses it. The pressed button index is passed along but not read.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.jalvolin.domainmodels.Book;

import app.authdialog.AuthTokenDialogs;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonListener(int action) {
        this.action = action;
    }

    private void handleChoice(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                // Do nothing
                break;
            case 1:
                Book book = AuthTokenDialogs.sampleBook;
                break;
            default:
                // Dismiss is reached for every action except 0 and 1, for example action 2.
                dialogInterface.dismiss();
                return;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        handleChoice(dialogInterface, which);
    }
}
