package com.jalvolin.downloadmanager;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import downloadbinding.ActivityDownloadBinding;
import downloadbinding.DownloadguideBinding;
import downloadbinding.DownloadStatusBinding;
import downloadbinding.FragmentDownloadActionHeaderBinding;
import downloadbinding.FragmentDownloadBarBinding;
import downloadbinding.FragmentDownloadBinding;
import downloadbinding.FragmentDownloadStorageHeaderBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;

import text.HashCombiner;

/**
 * Builds bindings for this module's six layouts from an inflated root view whose tag names the
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to its case index in getDataBinder. A missing id reads as 0,
     * meaning the layout is not handled here.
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
        ViewDataBinding viewDataBinding = null;
        // Unknown layout ids return null without reading the tag.
        if (bindingIndex <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root has no tag cannot be matched against its expected tag, so it
        // fails here.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (bindingIndex) {
            case 1: {
                // The tag must equal the expected string exactly. A mismatch reports the tag
                // received.
                if (!"layout/activity_download_0".equals(tag)) {
                    throw new IllegalArgumentException(HashCombiner.join(tag, "The tag for activity_download is invalid. Received: "));
                }
                Object viewsWithIds = ActivityDownloadBinding.sViewsWithIds;
                // Entries are read at indices 0 to 4, all below the count of 5 passed in.
                Object[] mapBindings = ViewDataBinding.h0(view, 5, null, ActivityDownloadBinding.sViewsWithIds);
                FragmentContainerView containerAt2 = (FragmentContainerView) mapBindings[2];
                FragmentContainerView containerAt1 = (FragmentContainerView) mapBindings[1];
                FragmentContainerView containerAt3 = (FragmentContainerView) mapBindings[3];
                FragmentContainerView containerAt4 = (FragmentContainerView) mapBindings[4];
                ActivityDownloadBinding activityDownloadBinding = new ActivityDownloadBinding(0, view, null);
                // -1 sets all 64 dirty bits, so every binding expression counts as changed. The
                // root's layout tag is then cleared.
                activityDownloadBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag(null);
                // Stores the binding on the root view.
                activityDownloadBinding.setRootTag(view);
                // Runs last, once the root carries the binding and its layout tag is cleared.
                activityDownloadBinding.invalidateAll();
                viewDataBinding = activityDownloadBinding;
                break;
            }
            case 2: {
                if (!"layout/downloadguide_0".equals(tag)) {
                    throw new IllegalArgumentException(HashCombiner.join(tag, "The tag for downloadguide is invalid. Received: "));
                }
                Object viewsWithIds = DownloadguideBinding.sViewsWithIds;
                Object[] mapBindings2 = ViewDataBinding.h0(view, 4, null, DownloadguideBinding.sViewsWithIds);
                ViewPager2 pager = (ViewPager2) mapBindings2[1];
                WormDotsIndicator indicator = (WormDotsIndicator) mapBindings2[3];
                FrameLayout layoutAt2 = (FrameLayout) mapBindings2[2];
                DownloadguideBinding downloadguideBinding = new DownloadguideBinding(null, view, pager, indicator);
                downloadguideBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings2[0]).setTag(null);
                downloadguideBinding.setRootTag(view);
                downloadguideBinding.invalidateAll();
                viewDataBinding = downloadguideBinding;
                break;
            }
            case 3: {
                if (!"layout/fragment_download_0".equals(tag)) {
                    throw new IllegalArgumentException(HashCombiner.join(tag, "The tag for fragment_download is invalid. Received: "));
                }
                Object includes = FragmentDownloadBinding.sIncludes;
                // This layout also passes an include table, so index 2 holds an included binding,
                // not a plain view.
                Object[] mapBindings3 = ViewDataBinding.h0(view, 10, FragmentDownloadBinding.sIncludes, FragmentDownloadBinding.sViewsWithIds);
                FragmentContainerView containerAt5 = (FragmentContainerView) mapBindings3[5];
                LinearLayout layoutAt1 = (LinearLayout) mapBindings3[1];
                RecyclerView recyclerAt6 = (RecyclerView) mapBindings3[6];
                DownloadStatusBinding statusAt2 = (DownloadStatusBinding) mapBindings3[2];
                ProgressBar progressAt8 = (ProgressBar) mapBindings3[8];
                View viewAt7 = (View) mapBindings3[7];
                ComposeView composeAt9 = (ComposeView) mapBindings3[9];
                FragmentContainerView containerAt4 = (FragmentContainerView) mapBindings3[4];
                ComposeView composeAt3 = (ComposeView) mapBindings3[3];
                FragmentDownloadBinding fragmentDownloadBinding = new FragmentDownloadBinding(null, view, layoutAt1, recyclerAt6, statusAt2, progressAt8, viewAt7, composeAt9, composeAt3);
                fragmentDownloadBinding.mDirtyFlags = -1L;
                fragmentDownloadBinding.boundView.setTag(null);
                // Links the included status binding to this one, so its rebind requests go through
                // the outer binding.
                ViewDataBinding included = fragmentDownloadBinding.downloadStatus;
                if (included != null) {
                    included.mContainingBinding = fragmentDownloadBinding;
                }
                ((FrameLayout) mapBindings3[0]).setTag(null);
                fragmentDownloadBinding.setRootTag(view);
                fragmentDownloadBinding.invalidateAll();
                viewDataBinding = fragmentDownloadBinding;
                break;
            }
            case 4: {
                if (!"layout/fragment_download_action_header_0".equals(tag)) {
                    throw new IllegalArgumentException(HashCombiner.join(tag, "The tag for fragment_download_action_header is invalid. Received: "));
                }
                Object viewsWithIds = FragmentDownloadActionHeaderBinding.sViewsWithIds;
                Object[] mapBindings4 = ViewDataBinding.h0(view, 4, null, FragmentDownloadActionHeaderBinding.sViewsWithIds);
                ComposeView composeAt2 = (ComposeView) mapBindings4[2];
                Barrier barrier = (Barrier) mapBindings4[3];
                TextView textAt1 = (TextView) mapBindings4[1];
                FragmentDownloadActionHeaderBinding actionHeaderBinding = new FragmentDownloadActionHeaderBinding(view, textAt1, composeAt2, null);
                actionHeaderBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings4[0]).setTag(null);
                actionHeaderBinding.setRootTag(view);
                actionHeaderBinding.invalidateAll();
                viewDataBinding = actionHeaderBinding;
                break;
            }
            case 5: {
                if (!"layout/fragment_download_bar_0".equals(tag)) {
                    throw new IllegalArgumentException(HashCombiner.join(tag, "The tag for fragment_download_bar is invalid. Received: "));
                }
                Object viewsWithIds = FragmentDownloadBarBinding.sViewsWithIds;
                Object[] mapBindings5 = ViewDataBinding.h0(view, 4, null, FragmentDownloadBarBinding.sViewsWithIds);
                ImageView imageAt3 = (ImageView) mapBindings5[3];
                ConstraintLayout layoutAt0 = (ConstraintLayout) mapBindings5[0];
                TextView textAt2 = (TextView) mapBindings5[2];
                TextView textAt1 = (TextView) mapBindings5[1];
                FragmentDownloadBarBinding downloadBarBinding = new FragmentDownloadBarBinding(null, view, imageAt3, layoutAt0, textAt2, textAt1);
                downloadBarBinding.mDirtyFlags = -1L;
                // rootLayout is the index-0 view, so this clears the root's layout tag.
                downloadBarBinding.rootLayout.setTag(null);
                // marks the view as the root of this binding
                view.setTag(2131362186, downloadBarBinding);
                downloadBarBinding.invalidateAll();
                viewDataBinding = downloadBarBinding;
                break;
            }
            case 6: {
                if (!"layout/fragment_download_storage_header_0".equals(tag)) {
                    throw new IllegalArgumentException(HashCombiner.join(tag, "The tag for fragment_download_storage_header is invalid. Received: "));
                }
                Object viewsWithIds = FragmentDownloadStorageHeaderBinding.sViewsWithIds;
                // Indices 0 to 9 are read, all below the count of 10.
                Object[] mapBindings6 = ViewDataBinding.h0(view, 10, null, FragmentDownloadStorageHeaderBinding.sViewsWithIds);
                TextView textAt4 = (TextView) mapBindings6[4];
                View viewAt6 = (View) mapBindings6[6];
                TextView textAt5 = (TextView) mapBindings6[5];
                View viewAt2 = (View) mapBindings6[2];
                ConstraintLayout layoutAt0 = (ConstraintLayout) mapBindings6[0];
                TextView textAt7 = (TextView) mapBindings6[7];
                View viewAt9 = (View) mapBindings6[9];
                TextView textAt8 = (TextView) mapBindings6[8];
                ProgressBar progressAt3 = (ProgressBar) mapBindings6[3];
                View viewAt1 = (View) mapBindings6[1];
                FragmentDownloadStorageHeaderBinding storageHeaderBinding = new FragmentDownloadStorageHeaderBinding(null, view, textAt4, textAt5, layoutAt0, textAt7, textAt8, progressAt3);
                storageHeaderBinding.mDirtyFlags = -1L;
                storageHeaderBinding.rootLayout.setTag(null);
                // marks the view as the root of this binding
                view.setTag(2131362186, storageHeaderBinding);
                storageHeaderBinding.invalidateAll();
                viewDataBinding = storageHeaderBinding;
                break;
            }
            // Indices outside 1 to 6 fall through and return null.
            default:
                break;
        }
        return viewDataBinding;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // The array form never builds a binding. It returns null, or throws when a known layout's
        // first view has no tag.
        if (viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // Capacity 8 matches the eight mappers added below, so the layouts of those modules
        // resolve as well.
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
}
