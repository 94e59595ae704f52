/*
 * Base binding for the offline layout; its constructor takes the description, hero image and label
 * views but forwards only the component, root and local field count to ViewDataBinding, so it
 * exposes no view fields.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

//CHECKSTYLE:OFF
public abstract class OfflineBinding extends ViewDataBinding {

    public OfflineBinding(Object _bindingComponent,
                             View _root,
                             int _localFieldCount,
                             TextView offlineDescription,
                             ImageView offlineHero,
                             TextView offlineLabel) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
//CHECKSTYLE:ON
