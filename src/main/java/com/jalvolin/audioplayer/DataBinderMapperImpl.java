/*
 * Resolves the data-binding classes for this module's eight layouts and tells the data-binding
 * runtime which other module mappers to consult. getLayoutId turns a root view's tag, such as
 * "layout/dialog_skip_time_0", into a layout resource id. getDataBinder maps that id through
 * LAYOUT_IDS to a switch index and builds the matching binding only if the view's tag agrees.
 * convertBrIdToString names binding variable ids. The two lookup tables live in nested holder
 * classes filled in static blocks, and layouts missing from them yield 0 or null rather than an
 * exception.
 */
package com.jalvolin.audioplayer;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import com.jalvolin.android.R;
import com.jalvolin.audioplayer.databinding.*;
import android.view.View;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout of this module to its position in getDataBinder's switch. SparseIntArray.get
     * returns 0 for a missing key, so other layouts give null.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

    static {
        // The values 1 to 8 are the case labels in getDataBinder, so a new layout needs a value
        // here, a case there and a tag entry in InnerLayoutIdLookup.
        LAYOUT_IDS.put(R.layout.activity_audio_book_player, 1);
        LAYOUT_IDS.put(R.layout.dialog_playback_speed, 2);
        LAYOUT_IDS.put(R.layout.dialog_player_tracks, 3);
        LAYOUT_IDS.put(R.layout.dialog_skip_back_slider, 4);
        LAYOUT_IDS.put(R.layout.dialog_skip_time, 5);
        LAYOUT_IDS.put(R.layout.dialog_sleep_timer, 6);
        LAYOUT_IDS.put(R.layout.full_screen_player_fragment, 7);
        LAYOUT_IDS.put(R.layout.mini_player_fragment, 8);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 11 equals the number of mappers added below; the list is built anew on
        // each call.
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
        if (LAYOUT_IDS.get(i) <= 0) {
            return null;
        }
        // A known layout whose root view has no tag is an error, not a null result.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: R.layout.dialog_sleep_timer maps to 6, and only the tag
        // "layout/dialog_sleep_timer_0" yields a DialogSleepTimerBindingImpl; any other tag throws
        // IllegalArgumentException naming the tag it received.
        switch (LAYOUT_IDS.get(i)) {
            case 1:
                if ("layout/activity_audio_book_player_0".equals(tag)) {
                    return new ActivityAudioBookPlayerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio_book_player is invalid. Received: " + tag);
            case 2:
                if ("layout/dialog_playback_speed_0".equals(tag)) {
                    return new DialogPlaybackSpeedBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_playback_speed is invalid. Received: " + tag);
            case 3:
                if ("layout/dialog_player_tracks_0".equals(tag)) {
                    return new DialogPlayerTracksBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_player_tracks is invalid. Received: " + tag);
            case 4:
                if ("layout/dialog_skip_back_slider_0".equals(tag)) {
                    return new DialogSkipBackSliderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_skip_back_slider is invalid. Received: " + tag);
            case 5:
                if ("layout/dialog_skip_time_0".equals(tag)) {
                    return new DialogSkipTimeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_skip_time is invalid. Received: " + tag);
            case 6:
                if ("layout/dialog_sleep_timer_0".equals(tag)) {
                    return new DialogSleepTimerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_sleep_timer is invalid. Received: " + tag);
            case 7:
                if ("layout/full_screen_player_fragment_0".equals(tag)) {
                    return new FullScreenPlayerFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for full_screen_player_fragment is invalid. Received: " + tag);
            case 8:
                if ("layout/mini_player_fragment_0".equals(tag)) {
                    return new MiniPlayerFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for mini_player_fragment is invalid. Received: " + tag);
        }
        // Reached only for a positive table value that has no case, which the static block never
        // stores, since it puts exactly 1 through 8.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // An empty array has no first view to check, so the result is null.
        if (viewArr.length == 0) {
            return null;
        }
        // This overload never builds a binding: it returns null for a layout outside the table or
        // when the first view has a tag, and throws only when a known layout's first view is
        // untagged.
        if (LAYOUT_IDS.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // 0 means the tag names no layout of this module, as for a null tag.
        if (tag == null) {
            return 0;
        }
        // Needs an exact string match; for instance "layout/dialog_skip_time_1" is not a key and
        // gives 0.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // A miss returns 0 here instead of unboxing null, which would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that was never put into InnerBrLookup.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class whose map is filled when getLayoutId first reads sKeys, not when
     * DataBinderMapperImpl loads; its keys are the same tag strings that getDataBinder compares
     * against.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/activity_audio_book_player_0", R.layout.activity_audio_book_player);
            sKeys.put("layout/dialog_playback_speed_0", R.layout.dialog_playback_speed);
            sKeys.put("layout/dialog_player_tracks_0", R.layout.dialog_player_tracks);
            sKeys.put("layout/dialog_skip_back_slider_0", R.layout.dialog_skip_back_slider);
            sKeys.put("layout/dialog_skip_time_0", R.layout.dialog_skip_time);
            sKeys.put("layout/dialog_sleep_timer_0", R.layout.dialog_sleep_timer);
            sKeys.put("layout/full_screen_player_fragment_0", R.layout.full_screen_player_fragment);
            sKeys.put("layout/mini_player_fragment_0", R.layout.mini_player_fragment);
        }
    }

    private static class InnerBrLookup {
        /**
         * Sixteen names, matching the initial capacity, each keyed by its BR id.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(16);

        static {
            // _all is stored alongside the fifteen named variables.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.audioProgress, "audioProgress");
            sKeys.put(BR.currentRemainingTime, "currentRemainingTime");
            sKeys.put(BR.currentTitle, "currentTitle");
            sKeys.put(BR.isEnabled, "isEnabled");
            sKeys.put(BR.isPlayPauseEnabled, "isPlayPauseEnabled");
            sKeys.put(BR.isPlaying, "isPlaying");
            sKeys.put(BR.seekBarProgress, "seekBarProgress");
            sKeys.put(BR.seekTime, "seekTime");
            sKeys.put(BR.showLoading, "showLoading");
            sKeys.put(BR.showMiniPlayer, "showMiniPlayer");
            sKeys.put(BR.showTracks, "showTracks");
            sKeys.put(BR.skipTimeLong, "skipTimeLong");
            sKeys.put(BR.sleepTimeRemaining, "sleepTimeRemaining");
            sKeys.put(BR.sleepTimerText, "sleepTimerText");
            sKeys.put(BR.speedMultiplier, "speedMultiplier");
        }
    }
}
