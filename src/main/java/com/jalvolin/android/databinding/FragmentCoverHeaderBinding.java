/*
 * Exposes the cover header's views as final fields, assigned once after ViewDataBinding receives
 * the binding component, root and local-field count. Among them is emptyView, a nested binding for
 * an included layout rather than a plain view, which the subclass keeps in step with this binding.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

@SuppressWarnings("unused")
public abstract class FragmentCoverHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView contextMenu;

    @NonNull
    public final MediaRouteButton coverHeaderCastButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView downloadButton;

    /**
     * A child binding; the subclass forwards invalidation, pending checks and rebinds to it.
     */
    @NonNull
    public final CurrentlyReadingEmptyBinding emptyView;

    @NonNull
    public final FrameLayout loading;

    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references.
     */
    @NonNull
    public final Group readingProgress;

    @NonNull
    public final ProgressBar readingProgressBar;

    @NonNull
    public final TextView readingProgressText;

    @NonNull
    public final TextView saveButton;

    /**
     * Twelve views are passed in and eleven are kept; readingProgressDropShadow is accepted but
     * not stored, so it is reachable only through the view tree.
     */
    public FragmentCoverHeaderBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout container, TextView contextMenu,
            MediaRouteButton coverHeaderCastButton, ImageView coverImage, TextView downloadButton,
            CurrentlyReadingEmptyBinding emptyView, FrameLayout loading, Group readingProgress,
            ProgressBar readingProgressBar, ImageView readingProgressDropShadow,
            TextView readingProgressText, TextView saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contextMenu = contextMenu;
        this.coverHeaderCastButton = coverHeaderCastButton;
        this.coverImage = coverImage;
        this.downloadButton = downloadButton;
        this.emptyView = emptyView;
        this.loading = loading;
        this.readingProgress = readingProgress;
        this.readingProgressBar = readingProgressBar;
        this.readingProgressText = readingProgressText;
        this.saveButton = saveButton;
    }
}
