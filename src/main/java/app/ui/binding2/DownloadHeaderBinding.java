/*
 * Abstract binding for the download header, holding a header Compose view, a footer Compose view
 * and an included search view binding.
 */
package app.ui.binding2;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import databinding.ServerOutageBarBinding;

public abstract class DownloadHeaderBinding
extends ServerOutageBarBinding {
    public static final int DEFAULT_VALUE;
    public final ComposeView headerView;
    public final SearchViewBinding searchBinding;
    public final ComposeView footerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public DownloadHeaderBinding(Object object, View view, ComposeView composeView, SearchViewBinding searchViewBinding, ComposeView composeView2) {
        super(1, view, object);
        // The first Compose view argument becomes headerView and the second becomes footerView;
        // the search binding sits between them in the parameter list.
        this.headerView = composeView;
        this.searchBinding = searchViewBinding;
        this.footerView = composeView2;
    }
}
