/*
 * Declares what a horizontal book list layout exposes: the RecyclerView, the title and count text
 * views, the root ConstraintLayout, the included empty and error bindings, and a loading skeleton.
 * A subclass locates the views first and then calls the constructor. The constructor forwards the
 * component, root and local field count to ViewDataBinding and copies each stored view into a
 * final field. inflate goes through ViewDataBinding.inflateInternal with the
 * fragment_horizontal_book_list layout and casts the result to this type.
 */
package com.jalvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

//CHECKSTYLE:OFF
public abstract class FragmentHorizontalBookListBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView bookList;
    public final android.widget.TextView bookTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final com.jalvolin.common.databinding.EmptyMyBooksBinding emptyMyBooks;
    public final com.jalvolin.common.databinding.ErrorMyBooksBinding errorMyBooks;
    public final com.jalvolin.common.view.skeleton.HorizontalBookListSkeleton loadingView;
    public final android.widget.TextView numberOfBooks;

    /**
     * Parameter order is fixed: the subclass passes its casts in exactly this order, so adding or
     * reordering a view must change both sides together.
     */
    public FragmentHorizontalBookListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , androidx.recyclerview.widget.RecyclerView bookList
        , android.widget.TextView bookTitle
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , com.jalvolin.common.databinding.EmptyMyBooksBinding emptyMyBooks
        , com.jalvolin.common.databinding.ErrorMyBooksBinding errorMyBooks
        , com.jalvolin.common.view.skeleton.HorizontalBookListSkeleton loadingView
        , android.widget.TextView numberOfBooks
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookList = bookList;
        this.bookTitle = bookTitle;
        this.constraintLayout = constraintLayout;
        this.emptyMyBooks = emptyMyBooks;
        this.errorMyBooks = errorMyBooks;
        this.loadingView = loadingView;
        this.numberOfBooks = numberOfBooks;
    }
    public static FragmentHorizontalBookListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FragmentHorizontalBookListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_horizontal_book_list, root, attachToRoot, null);
    }
}
//CHECKSTYLE:ON
