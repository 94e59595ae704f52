/*
 * Resolves layout ids and root view tags to binding objects for this module's single data-bound
 * layout. It also lists the mappers of dependent modules so that lookups can fall through to them.
 * A layout id is first translated to a local id through INTERNAL_LAYOUT_ID_LOOKUP, and then the
 * root view's tag selects the binding. getLayoutId does the reverse lookup, from tag to layout id,
 * through InnerLayoutIdLookup.
 */
package com.jalvolin.contributors;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.contributors.databinding.FragmentContributorListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means the
     * layout is not handled here.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contributor_list, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jalvolin.api.DataBinderMapperImpl());
        result.add(new com.jalvolin.common.DataBinderMapperImpl());
        result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
        result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
        result.add(new com.jalvolin.resources.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout id from another module gives 0, skips the tag check and returns null,
        // leaving the id to another mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
                    // The tag must match the layout name and suffix exactly. A null tag has
                    // already failed above with RuntimeException, and any other tag fails with
                    // IllegalArgumentException.
                    if ("layout/fragment_contributor_list_0".equals(tag)) {
                        return new FragmentContributorListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contributor_list is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // For this module the array form returns null even for a known layout. It throws only when
        // the first view of a known layout has no tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same "not handled" value the forward lookup uses.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/fragment_contributor_list_0", R.layout.fragment_contributor_list);
        }
    }
}
