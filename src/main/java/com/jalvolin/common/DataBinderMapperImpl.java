package com.jalvolin.common;

import app.ui.binding.BannerBinding;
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

import strings.HashCombiner;

/**
 * Maps this module's layout resource ids to their generated bindings, checking that the inflated
 * root carries the expected layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap;

    static {
        // Keys are layout resource ids and values are the case numbers used below. Values start at
        // 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as
        // not handled here.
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
        localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout without a tag cannot be matched to a variant, so this throws instead
            // of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Only the _0 variant of each layout is accepted. Any other tag, including one
                    // from a different layout, throws.
                    if ("layout/jalvolin_dialog_0".equals(tag)) {
                        // views of the layout, indexed by their binding position
                        Object[] mappedViews = ViewDataBinding.h0(view, 4, null, ComposeBindingWithTextViews.viewsWithIds);
                        ComposeBindingWithTextViews binding = new ComposeBindingWithTextViews(null, view,
                                (ComposeView) mappedViews[3], (TextView) mappedViews[2], (TextView) mappedViews[1]);
                        // -1L sets every flag bit, so the first pass treats every binding as
                        // dirty.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) mappedViews[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(HashCombiner.withPrefix(tag, "The tag for jalvolin_dialog is invalid. Received: "));
                }
                case 2: {
                    if ("layout/fragment_loading_dialog_0".equals(tag)) {
                        // mappedViews is read only for the root here, because the binding takes no
                        // child views.
                        Object[] mappedViews = ViewDataBinding.h0(view, 4, null, ViewBindingWithSparseIds.viewsWithIds);
                        ViewBindingWithSparseIds binding = new ViewBindingWithSparseIds(0, view, null);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) mappedViews[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(HashCombiner.withPrefix(tag, "The tag for fragment_loading_dialog is invalid. Received: "));
                }
                case 3: {
                    if ("layout/fragment_offline_banner_0".equals(tag)) {
                        // With one mapped view and no id table, only index 0 exists, and it is a
                        // TextView.
                        Object[] mappedViews = ViewDataBinding.h0(view, 1, null, null);
                        PlainViewBinding binding = new PlainViewBinding(0, view, null);
                        binding.dirtyFlags = -1L;
                        ((TextView) mappedViews[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(HashCombiner.withPrefix(tag, "The tag for fragment_offline_banner is invalid. Received: "));
                }
                case 4: {
                    if ("layout/item_vertical_book_card_compose_0".equals(tag)) {
                        ComposeView composeView = (ComposeView) ViewDataBinding.h0(view, 1, null, null)[0];
                        ComposeViewBinding binding = new ComposeViewBinding(null, view, composeView);
                        binding.dirtyFlags = -1L;
                        // Unlike the other cases, the root is tagged directly with setTag instead
                        // of through setRootTag.
                        binding.composeView.setTag(null);
                        // tag the root view with its binding
                        view.setTag(2131362186, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(HashCombiner.withPrefix(tag, "The tag for item_vertical_book_card_compose is invalid. Received: "));
                }
                case 5: {
                    if ("layout/view_error_layout_0".equals(tag)) {
                        Object[] mappedViews = ViewDataBinding.h0(view, 4, null, BannerBinding.viewsWithIds);
                        BannerBinding binding = new BannerBinding(view, (TextView) mappedViews[1], (ComposeView) mappedViews[3], null);
                        binding.dirtyFlags = -1L;
                        binding.boundView.setTag(null);
                        ((ConstraintLayout) mappedViews[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(HashCombiner.withPrefix(tag, "The tag for view_error_layout is invalid. Received: "));
                }
            }
        }
        // Layout ids absent from layoutIdMap yield null.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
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
        // A new list is built on every call, and the capacity of 7 matches the number of mappers
        // added.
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
}
