/*
 * Maps this module's data-binding layouts to their binding classes for the androidx data binding
 * library. A static table turns each R.layout id into a local key from 1 to 5. getDataBinder
 * switches on that key and checks the root view's tag before it builds a binding. getLayoutId goes
 * the other way, from a tag string back to an R.layout id. collectDependencies returns the mappers
 * of other modules, and the library also consults these.
 */
package com.jalvolin.common;

import app.ui.binding.ComposeBindingWithTextViews;
import app.ui.binding.ComposeViewBinding;
import app.ui.binding.PlainViewBinding;
import app.ui.binding.ViewBindingWithSparseIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.jalvolin.common.databinding.ViewErrorLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id, with the local keys 1 to 5 that the switch in getDataBinder reads.
     * Zero is never stored, so 0 means the layout does not belong to this module.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.jalvolin_dialog, 1);
        sparseIntArray.put(R.layout.fragment_loading_dialog, 2);
        sparseIntArray.put(R.layout.fragment_offline_banner, 3);
        sparseIntArray.put(R.layout.item_vertical_book_card_compose, 4);
        sparseIntArray.put(R.layout.view_error_layout, 5);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId;
        // SparseIntArray.get returns 0 for a missing key, so a layout from another module skips
        // the block and reaches return null.
        localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a layout listed here, an untagged root view throws, while an unlisted layout
            // gives null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its layout's tag ending in _0. For example,
            // fragment_offline_banner maps to 3, and tag "layout/fragment_offline_banner_0" builds
            // a PlainViewBinding. Any other tag, such as one ending in _1, throws
            // IllegalArgumentException with the received tag.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/jalvolin_dialog_0".equals(tag)) {
                        return new ComposeBindingWithTextViews(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jalvolin_dialog is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_loading_dialog_0".equals(tag)) {
                        return new ViewBindingWithSparseIds(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loading_dialog is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_offline_banner_0".equals(tag)) {
                        return new PlainViewBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offline_banner is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/item_vertical_book_card_compose_0".equals(tag)) {
                        return new ComposeViewBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_vertical_book_card_compose is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/view_error_layout_0".equals(tag)) {
                        return new ViewErrorLayoutBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_error_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if (views.length == 0) {
            return null;
        }
        // This is the same lookup as the single-view overload. For a listed layout only the first
        // view's tag is checked, and null is returned unless that check throws.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 7 matches the seven mappers added below, and every call creates new instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
        result.add(new com.jalvolin.domain.DataBinderMapperImpl());
        result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
        result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
        result.add(new com.jalvolin.resources.DataBinderMapperImpl());
        result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same as an unknown tag, and the switch never sees a null String.
        if (tag == null) {
            return 0;
        }
        // Matching is exact, so "layout/view_error_layout_0" gives R.layout.view_error_layout and
        // any other suffix gives 0. These strings must match the ones checked in getDataBinder.
        switch (tag) {
            case "layout/jalvolin_dialog_0":
                return R.layout.jalvolin_dialog;
            case "layout/fragment_loading_dialog_0":
                return R.layout.fragment_loading_dialog;
            case "layout/fragment_offline_banner_0":
                return R.layout.fragment_offline_banner;
            case "layout/item_vertical_book_card_compose_0":
                return R.layout.item_vertical_book_card_compose;
            case "layout/view_error_layout_0":
                return R.layout.view_error_layout;
            default:
                return 0;
        }
    }
}
