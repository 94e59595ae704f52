/*
 * Gives typed access to the dc_book_list layout's views, namely a RecyclerView of books, a header
 * TextView and a loading view, and a static factory that inflates that layout through data
 * binding.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;

public abstract class DcBookListBinding extends ViewDataBinding {

  @NonNull public final RecyclerView bookList;
  @NonNull public final TextView header;
  @NonNull
  public final View loadingView;

  public DcBookListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bookList,
      TextView header, View loadingView) {
    // _localFieldCount is the number of observable fields the binding watches, passed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookList = bookList;
    this.header = header;
    this.loadingView = loadingView;
  }

  @NonNull
  public static DcBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil chooses the concrete binding for this layout and uses the default
    // DataBindingComponent; with attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.dc_book_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

}
