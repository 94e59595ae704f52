/*
 * Abstract binding that stores the seven views passed to it, two of them ComposeViews, and gives
 * ViewDataBinding a local field count of 0, so no observable fields are tracked.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding extends ViewDataBinding {

    // views
    public final ComposeView compose;
    public final View divider;
    public final ProgressBar progress;
    public final RelativeLayout container;
    /**
     * A second ComposeView, separate from the compose field.
     */
    public final ComposeView header;
    public final TabLayout tabs;
    public final ViewPager2 pager;


    public TabPagerBinding(Object bindingComponent, View root, ComposeView compose, View divider, ProgressBar progress, RelativeLayout container, ComposeView header, TabLayout tabs, ViewPager2 pager) {
        // Only bindingComponent and root go to ViewDataBinding; the seven views stay in this
        // class's fields.
        super(bindingComponent, root, 0);
        this.compose = compose;
        this.divider = divider;
        this.progress = progress;
        this.container = container;
        this.header = header;
        this.tabs = tabs;
        this.pager = pager;
    }

}
