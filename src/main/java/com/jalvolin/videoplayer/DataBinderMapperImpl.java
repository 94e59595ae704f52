/*
 * Maps layout ids to generated bindings for this module and lists the other modules' mappers that
 * data binding also consults. Both getDataBinder overloads look up the layout id in
 * tagRequiredLayouts and return null unless the id has a positive entry. collectDependencies
 * returns the mapper of each dependent module.
 */
package com.jalvolin.videoplayer;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created empty here; SparseIntArray.get returns 0 for a missing key, so any id that is absent
     * takes the early null return below.
     */
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Example: for layout id 42 with no entry, get gives 0, 0 <= 0 holds, and null is
        // returned.
        if (tagRequiredLayouts.get(layoutId) <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag != null) {
            return null;
        }
        // Reached only for a listed layout whose root view has a null tag.
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] view, int layoutId) {
        // An empty view array returns null before view[0] is read, which avoids an index error.
        if (view.length == 0) {
            return null;
        }
        if (tagRequiredLayouts.get(layoutId) <= 0) {
            return null;
        }
        Object tag = view[0].getTag();
        if (tag != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // The capacity of 8 equals the number of mappers added below.
        ArrayList arrayList = new ArrayList(8);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.common.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.domain.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.extensions.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.resources.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.tracking.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // Returns 0 for every tag.
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
