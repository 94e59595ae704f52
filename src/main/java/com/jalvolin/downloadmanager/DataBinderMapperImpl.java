/*
 * Maps each of six layouts to its generated binding class. The framework passes the inflated root
 * view and the layout resource id to getDataBinder. That method turns the id into a local index
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks that the view's tag names that layout, and then
 * constructs the binding. getLayoutId performs the reverse step, from tag string to resource id,
 * and collectDependencies lists the mappers of other modules the framework also searches.
 */
package com.jalvolin.downloadmanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.downloadmanager.databinding.ActivityDownloadBindingImpl;
import com.jalvolin.downloadmanager.databinding.DownloadguideBindingImpl;
import com.jalvolin.downloadmanager.databinding.FragmentBriraTraBindingImpl;
import com.jalvolin.downloadmanager.databinding.FragmentDownloadBarBindingImpl;
import com.jalvolin.downloadmanager.databinding.FragmentDownloadBindingImpl;
import com.jalvolin.downloadmanager.databinding.FragmentDownloadStorageHeaderBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds bindings for this module's layouts from an inflated root view whose tag names the
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values 1 through 6 are the case labels of the switch in getDataBinder. A layout id absent
     * from this table reads as 0, so a new layout needs both an entry here and a matching case.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.downloadguide, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_action_header, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_bar, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_storage_header, 6);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int bindingIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Index 0 means the layout is not registered here; returning null lets the framework try
        // another mapper.
        if (bindingIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A registered layout inflated without a tag cannot be matched, so this case is an error
        // rather than a null result.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the exact tag "layout/<name>_0". Example:
        // R.layout.fragment_download_bar with tag "layout/fragment_download_bar_0" reaches case 5
        // and builds FragmentDownloadBarBindingImpl. The same id with another layout's tag throws
        // IllegalArgumentException carrying that tag.
        switch (bindingIndex) {
            case 1:
                if ("layout/activity_download_0".equals(tag)) {
                    return new ActivityDownloadBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
            case 2:
                if ("layout/downloadguide_0".equals(tag)) {
                    return new DownloadguideBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for downloadguide is invalid. Received: " + tag);
            case 3:
                if ("layout/fragment_download_0".equals(tag)) {
                    return new FragmentDownloadBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
            // Index 4, the action-header layout, builds FragmentBriraTraBindingImpl.
            case 4:
                if ("layout/fragment_download_action_header_0".equals(tag)) {
                    return new FragmentBriraTraBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_download_action_header is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_download_bar_0".equals(tag)) {
                    return new FragmentDownloadBarBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_download_bar is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_download_storage_header_0".equals(tag)) {
                    return new FragmentDownloadStorageHeaderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_download_storage_header is invalid. Received: " + tag);
            // Other indices fall through and return null.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // An empty array, an unregistered layout, or a first view that has a tag all give null.
        // The exception is reached only for a registered layout whose first view has no tag.
        if (viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // Capacity 8 matches the eight mappers added below.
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
        // This check is needed because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Each case inverts one tag check in getDataBinder, so the tag strings here must stay
        // equal to those there. An unknown tag gives 0.
        switch (tag) {
            case "layout/activity_download_0":
                return R.layout.activity_download;
            case "layout/downloadguide_0":
                return R.layout.downloadguide;
            case "layout/fragment_download_0":
                return R.layout.fragment_download;
            case "layout/fragment_download_action_header_0":
                return R.layout.fragment_download_action_header;
            case "layout/fragment_download_bar_0":
                return R.layout.fragment_download_bar;
            case "layout/fragment_download_storage_header_0":
                return R.layout.fragment_download_storage_header;
            default:
                return 0;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return null;
    }
}
