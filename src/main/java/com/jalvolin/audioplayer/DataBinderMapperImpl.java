package com.jalvolin.audioplayer;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty as built. SparseIntArray.get returns 0 for a missing key, so with no entries both
     * getDataBinder overloads return null.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 11 matches the number of mappers added.
        ArrayList arrayList = new ArrayList(11);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.chromecast.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.common.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.domain.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.extensions.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.hints.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.resources.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.tracking.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.user_bookmarks.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Throws only when the id maps to a positive value and the view has no tag.
        if (LAYOUT_IDS.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Checked first so viewArr[0] is never read from an empty array. Only the first view's tag
        // is examined.
        if (viewArr.length == 0) {
            return null;
        }
        if (LAYOUT_IDS.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
