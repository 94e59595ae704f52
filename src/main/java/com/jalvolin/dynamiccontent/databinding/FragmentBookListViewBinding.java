/*
 * Holds references to the views of a book list screen. These are a MotionLayout, a toolbar, title,
 * author and book-count labels, an ImageView, a RecyclerView, an ErrorView, and two ComposeViews
 * for the loader and follow button. It also declares two bindable strings, mAuthorName and
 * mBookCount. Their setters are abstract and must be implemented by a concrete subclass.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.common.view.ErrorView;

public abstract class FragmentBookListViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView authorNameLabel;

    @NonNull
    public final TextView bookCountLabel;

    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final ErrorView bookListErrorView;

    @NonNull
    public final ImageView bookListImage;

    @NonNull
    public final ComposeView bookListLoader;

    @NonNull
    public final TextView bookListTitle;

    @NonNull
    public final MotionLayout dynamicContentRoot;

    @NonNull
    public final ComposeView followButton;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public String mAuthorName;

    @Bindable
    public String mBookCount;

    public FragmentBookListViewBinding(
        Object _bindingComponent,
        View _root,
        TextView authorNameLabel,
        TextView bookCountLabel,
        RecyclerView bookList,
        ErrorView bookListErrorView,
        ImageView bookListImage,
        ComposeView bookListLoader,
        TextView bookListTitle,
        MotionLayout dynamicContentRoot,
        ComposeView followButton,
        Toolbar toolbar
    ) {
        // Zero observed fields: the two strings are plain values, not observables.
        super(_bindingComponent, _root, 0);
        this.authorNameLabel = authorNameLabel;
        this.bookCountLabel = bookCountLabel;
        this.bookList = bookList;
        this.bookListErrorView = bookListErrorView;
        this.bookListImage = bookListImage;
        this.bookListLoader = bookListLoader;
        this.bookListTitle = bookListTitle;
        this.dynamicContentRoot = dynamicContentRoot;
        this.followButton = followButton;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so the concrete binding decides how the author name reaches the view. Null is
     * permitted.
     */
    public abstract void setAuthorName(@Nullable String authorName);

    /**
     * Null is permitted, the same as for setAuthorName.
     */
    public abstract void setBookCount(@Nullable String bookCount);
}
