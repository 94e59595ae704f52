package com.jalvolin.dynamiccontent;

import databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import databinding.ServerOutageBarBinding;

import dynamiccontentbindings.ActivityDynamicContentBinding;
import com.jalvolin.dynamiccontent.databinding.DcCategoryVerticalListBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import hashing.HashCombiner;

/**
 * Maps this module's layout resource ids to their binding classes. The mappers from
 * collectDependencies cover layouts in other modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYDYNAMICCONTENT = 1;
    private static final int LAYOUT_DCCATEGORYVERTICALLIST = 2;
    /**
     * Keys are layout resource ids and values are the LAYOUT_ constants. SparseIntArray.get
     * returns 0 for an unknown key, so lookups test > 0 and the constants start at 1.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558492, 2);
    }

    @Override
    public final ServerOutageBarBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // An unknown layout id gives 0 and falls through to return null.
        int localizedLayoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object result = view.getTag();
            // The tag names the layout variant. Without a tag no binding class can be chosen.
            if (result == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case LAYOUT_ACTIVITYDYNAMICCONTENT: {
                        // Only the tag of the _0 variant is accepted. Any other tag throws
                        // IllegalArgumentException carrying the received tag.
                        if ("layout/activity_dynamic_content_0".equals(result)) {
                            Object viewsWithIds = ActivityDynamicContentBinding.viewsWithIds;
                            // mapBindings fills 5 slots. Slot 0 is the root ConstraintLayout and
                            // slots 1-4 are the children with ids, cast below in that fixed order.
                            Object[] bindings = ServerOutageBarBinding.mapBindings(view, 5, null, ActivityDynamicContentBinding.viewsWithIds);
                            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[2];
                            FrameLayout frameLayout = (FrameLayout) bindings[1];
                            FragmentContainerView secondFragmentContainer = (FragmentContainerView) bindings[3];
                            FragmentContainerView thirdFragmentContainer = (FragmentContainerView) bindings[4];
                            ActivityDynamicContentBinding binding = new ActivityDynamicContentBinding(0, view, null);
                            // -1L sets every dirty bit, so the first pass rebinds every
                            // expression.
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            // The root's layout tag has already been read and cleared; setRootTag
                            // then links the view to this binding.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(HashCombiner.concat(result, "The tag for activity_dynamic_content is invalid. Received: "));
                    }
                    case LAYOUT_DCCATEGORYVERTICALLIST: {
                        if ("layout/dc_category_vertical_list_0".equals(result)) {
                            Object viewsWithIds = DcCategoryVerticalListBinding.viewsWithIds;
                            Object[] bindings = ServerOutageBarBinding.mapBindings(view, 5, null, DcCategoryVerticalListBinding.viewsWithIds);
                            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
                            ComposeView composeView = (ComposeView) bindings[4];
                            Toolbar toolbar = (Toolbar) bindings[2];
                            TextView titleView = (TextView) bindings[3];
                            DcCategoryVerticalListBinding binding = new DcCategoryVerticalListBinding(null, view, appBarLayout, composeView, toolbar, titleView);
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(HashCombiner.concat(result, "The tag for dc_category_vertical_list is invalid. Received: "));
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final ServerOutageBarBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // An empty array returns null before any lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A known layout requires the first view to carry a tag. Even then no multi-view binding
        // is built, so this method always returns null or throws.
        if ((localizedLayoutId > 0) && (views[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 11 matches the eleven mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalvolin.api.DataBinderMapperImpl());
        result.add(new com.jalvolin.common.DataBinderMapperImpl());
        result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
        result.add(new com.jalvolin.domain.DataBinderMapperImpl());
        result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
        result.add(new com.jalvolin.downloadmanager.DataBinderMapperImpl());
        result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
        result.add(new com.jalvolin.hints.DataBinderMapperImpl());
        result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
        result.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
        return result;
    }
}
