/*
 * Turns an inflated root view into the generated binding for the single layout registered here,
 * after checking that the view's tag names that layout. The framework calls getDataBinder with the
 * inflated view and the layout's resource id. collectDependencies lists the other mappers the
 * framework also consults, while the tag-to-id and BR-id lookups return 0 and null for every
 * input.
 */
package com.jalvolin.contextmenu;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;
import com.jalvolin.contextmenu.databinding.DialogDownloadEditonsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bindings of this module's layouts from an inflated root view whose tag names the
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local binding index starting at 1. SparseIntArray returns 0
     * for an id that is not present, and the binder methods treat 0 as a layout from another
     * module.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_editons, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int bindingIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Returning null for an unregistered layout lets another mapper handle the id.
        if (bindingIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: layoutId R.layout.dialog_download_editons with tag
        // "layout/dialog_download_editons_0" builds the binding. The same id with any other tag
        // throws IllegalArgumentException carrying the received tag.
        if (bindingIndex == 1) {
            if ("layout/dialog_download_editons_0".equals(tag)) {
                return new DialogDownloadEditonsBindingImpl(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_download_editons is invalid. Received: " + tag);
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // No binding is built from a view array. The method throws only when the first view of a
        // registered layout has no tag, and returns null otherwise, including for an empty array.
        if (viewArr.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(10);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.common.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.domain.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.downloadmanager.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.extensions.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.resources.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.tracking.DataBinderMapperImpl());
        arrayList.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return null;
    }
}
