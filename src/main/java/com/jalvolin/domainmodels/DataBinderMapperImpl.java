/*
 * Acts as a data-binding mapper for a module that registers no layouts, so both getDataBinder
 * overloads return null for every layout id. The BR lookup knows only the _all property, and the
 * tag lookup holds no entries. collectDependencies names the base-adapters mapper as its one
 * dependency.
 */
package com.jalvolin.domainmodels;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public static class InnerBrLookup {
        /**
         * Keyed by BR id; only id 0 is present.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }

        private InnerBrLookup() {
        }
    }

    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);

        private InnerLayoutIdLookup() {
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int bindingIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The lookup is empty, so bindingIndex is always 0 and the method returns null before
        // reaching the exception.
        if (bindingIndex <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // The null and length checks come first, so viewArr[0] is only read from a non-empty
        // array.
        if (viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    public String convertBrIdToString(int brId) {
        // Example: brId 0 gives "_all". Any other id, such as 3, gives null because
        // SparseArray.get returns null for a missing key.
        return InnerBrLookup.sKeys.get(brId);
    }

    public int getLayoutId(String str) {
        Integer num;
        // A null tag returns 0 before the map is read. The map is empty, so every other tag also
        // gives 0.
        if (str == null || (num = InnerLayoutIdLookup.sKeys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
