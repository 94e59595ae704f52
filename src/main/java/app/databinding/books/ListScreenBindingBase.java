/*
 * Stores the six views of a list screen as final fields set once in the constructor. The
 * constructor order is container, header, error view, list, loading bar and footer, and callers
 * must pass the views in that order. It passes 0 as the first super argument.
 */
package app.databinding.books;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.common.view.ErrorView;

import binding.ServerOutageBarBinding;

public abstract class ListScreenBindingBase extends ServerOutageBarBinding {
   public static final int sDefaultValue;
   public final FrameLayout container;
   public final ErrorView errorView;
   public final ComposeView footerCompose;
   public final ComposeView headerCompose;
   public final ProgressBar loadingBar;
   public final RecyclerView recyclerView;

   static {
      sDefaultValue = 0;
   }

   public ListScreenBindingBase(Object bindingComponent, View root, FrameLayout container, ComposeView headerCompose, ErrorView errorView, RecyclerView recyclerView, ProgressBar loadingBar, ComposeView footerCompose) {
      super(0, root, bindingComponent);
      this.container = container;
      this.headerCompose = headerCompose;
      this.errorView = errorView;
      this.recyclerView = recyclerView;
      this.loadingBar = loadingBar;
      this.footerCompose = footerCompose;
   }
}
