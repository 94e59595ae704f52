/*
 * Holds typed references to the views of the download-editions dialog: a container plus three rows
 * for the audiobook, the ebook and both, each with a button, a label and a size text, and a
 * separator view for the first two. The constructor only stores the views it is given and passes
 * the binding component and root view to ViewDataBinding; a concrete subclass looks the views up
 * and supplies them.
 */
package com.jalvolin.contextmenu.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDownloadEditonsBinding extends ViewDataBinding {
    public static final int $r8$clinit = 0;
    /**
     * The compound row pairs with downloadBothSize and has no separator field of its own.
     */
    public final LinearLayout compoundDownloadButton;
    public final TextView compoundDownloadLabel;
    public final ConstraintLayout container;
    public final LinearLayout downloadAudiobookButton;
    public final TextView downloadAudiobookLabel;
    public final View downloadAudiobookSeparator;
    public final TextView downloadAudiobookSize;
    public final TextView downloadBothSize;
    public final LinearLayout downloadEbookButton;
    public final TextView downloadEbookLabel;
    public final View downloadEbookSeparator;
    public final TextView downloadEbookSize;

    /**
     * Every view argument is stored as given, without null checks, so the caller decides which
     * views exist.
     */
    public DialogDownloadEditonsBinding(Object bindingComponent, View view, LinearLayout compoundDownloadButton,
            TextView compoundDownloadLabel, ConstraintLayout container, LinearLayout downloadAudiobookButton,
            TextView downloadAudiobookLabel, View downloadAudiobookSeparator, TextView downloadAudiobookSize,
            TextView downloadBothSize, LinearLayout downloadEbookButton, TextView downloadEbookLabel,
            View downloadEbookSeparator, TextView downloadEbookSize) {
        // The last argument is the number of observable fields the binding tracks; zero means no
        // field listeners are set up.
        super(bindingComponent, view, 0);
        this.compoundDownloadButton = compoundDownloadButton;
        this.compoundDownloadLabel = compoundDownloadLabel;
        this.container = container;
        this.downloadAudiobookButton = downloadAudiobookButton;
        this.downloadAudiobookLabel = downloadAudiobookLabel;
        this.downloadAudiobookSeparator = downloadAudiobookSeparator;
        this.downloadAudiobookSize = downloadAudiobookSize;
        this.downloadBothSize = downloadBothSize;
        this.downloadEbookButton = downloadEbookButton;
        this.downloadEbookLabel = downloadEbookLabel;
        this.downloadEbookSeparator = downloadEbookSeparator;
        this.downloadEbookSize = downloadEbookSize;
    }
}
