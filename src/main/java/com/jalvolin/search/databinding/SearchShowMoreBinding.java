/*
 * Abstract binding for the show-more layout; the constructor forwards the component, root and
 * field count to ViewDataBinding and keeps the Button as the final showMore field.
 */
package com.jalvolin.search.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SearchShowMoreBinding extends ViewDataBinding {

    public static final int clinitFlag;

    static {
        clinitFlag = 0;
    }

    public SearchShowMoreBinding(Object bindingComponent, View root, int localFieldCount, Button showMore) {
        super(bindingComponent, root, localFieldCount);
        this.showMore = showMore;
    }

    public final Button showMore;
}
