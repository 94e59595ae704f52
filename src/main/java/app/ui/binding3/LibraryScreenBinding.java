/*
 * Base ViewDataBinding that exposes 31 views of one screen layout as public final fields: buttons,
 * linear layouts, dividers, a ComposeView and a SwipeRefreshLayout. The constructor is the only
 * place they are set, each from the parameter of the same name, and it registers no observable
 * fields with the superclass, so this class holds references only and no binding logic.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LibraryScreenBinding extends ViewDataBinding {
  /**
   * Because DEFAULT_VALUE is assigned in the static block and not at its declaration, it is not a
   * compile-time constant, so other classes read it from this class at runtime instead of inlining
   * 0.
   */
  public static final int DEFAULT_VALUE;
  /**
   * contentDivider, bottomSeperator and headerDivider are typed as plain View, so any view class
   * from the layout can be bound to them.
   */
  public final View contentDivider;
  public final LinearLayout contentLayout;
  public final ComposeView composeContainer;
  public final TextView emptyText;
  public final Button backButton;
  public final LinearLayout tagsLayout;
  public final SwipeRefreshLayout refreshLayout;
  public final LinearLayout summaryLayout;
  public final Button shareButton;
  public final Button saveButton;
  public final LinearLayout ratingsLayout;
  public final TextView summaryTitle;
  public final Button removeButton;
  public final Button playButton;
  public final View bottomSeperator;
  public final Button reviewButton;
  public final Button retryButton;
  public final Button rateButton;
  public final Button moreButton;
  public final Button reportButton;
  public final TextView statusText;
  public final LinearLayout actionsLayout;
  public final Button viewAllButton;
  public final Button searchButton;
  public final Button filterButton;
  public final Button sortButton;
  public final Button menuButton;
  public final Button closeButton;
  public final Button primaryButton;
  public final Button secondaryButton;
  public final View headerDivider;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The parameters follow a different order from the fields, beginning with backButton,
   * contentDivider, contentLayout and emptyText. Most of them are typed Button, so passing two
   * buttons in swapped positions compiles without complaint and wires the wrong view to each
   * field. Callers must follow this exact parameter order.
   */
  public LibraryScreenBinding(Object _bindingComponent, View _root,
      Button backButton, View contentDivider, LinearLayout contentLayout, TextView emptyText,
      Button shareButton, Button saveButton, Button removeButton, View bottomSeperator,
      Button playButton, LinearLayout tagsLayout, LinearLayout summaryLayout, Button reviewButton,
      Button retryButton, Button rateButton, ComposeView composeContainer, TextView summaryTitle,
      Button moreButton, LinearLayout ratingsLayout, Button reportButton, Button viewAllButton,
      Button searchButton, Button filterButton, Button sortButton, Button menuButton,
      Button closeButton, LinearLayout actionsLayout, View headerDivider, TextView statusText,
      SwipeRefreshLayout refreshLayout, Button primaryButton, Button secondaryButton) {
    // The 0 tells ViewDataBinding that this binding has no observable local fields to track.
    super(_bindingComponent, _root, 0);
    this.contentDivider = contentDivider;
    this.contentLayout = contentLayout;
    this.composeContainer = composeContainer;
    this.emptyText = emptyText;
    this.backButton = backButton;
    this.tagsLayout = tagsLayout;
    this.refreshLayout = refreshLayout;
    this.summaryLayout = summaryLayout;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.ratingsLayout = ratingsLayout;
    this.summaryTitle = summaryTitle;
    this.removeButton = removeButton;
    this.playButton = playButton;
    this.bottomSeperator = bottomSeperator;
    this.reviewButton = reviewButton;
    this.retryButton = retryButton;
    this.rateButton = rateButton;
    this.moreButton = moreButton;
    this.reportButton = reportButton;
    this.statusText = statusText;
    this.actionsLayout = actionsLayout;
    this.viewAllButton = viewAllButton;
    this.searchButton = searchButton;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.menuButton = menuButton;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerDivider = headerDivider;
  }
}
