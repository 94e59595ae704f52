package com.jalvolin.android;

import I1.a_2;
import I1.b_2;
import I1.f_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvolin.common.view.GaugeArcView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import util.HashCombiner;

import app.ui.binding3.ActivityDetailBinding;
import app.ui.binding3.ButtonRowBinding;
import app.ui.binding3.ComposeCardBinding;
import app.ui.binding3.ComposeHostItemBinding;
import app.ui.binding3.ComposeItemListBinding;
import app.ui.binding3.ComposeOnlyBinding;
import app.ui.binding3.ComposeStubBinding;
import app.ui.binding3.ConstraintGroupBinding;
import app.ui.binding3.FragmentBinding;
import app.ui.binding3.GaugeLayoutBindingImpl;
import app.ui.binding3.ImageTextBindingImpl;
import app.ui.binding3.ItemImageBannerBinding;
import app.ui.binding3.ListItemBinding;
import app.ui.binding3.ListRowBinding;
import app.ui.binding3.MainTabPagerBinding;
import app.ui.binding3.ProgressTextItemBinding;
import app.ui.binding3.TextComposeItemBinding;
import app.ui.binding3.ToolbarBinding;

/**
 * Maps this package's layout resource ids to their bindings. Each of the 18 layouts is accepted
 * only when the view's plain tag is exactly "layout/<name>_0", and ids missing from
 * INTERNAL_LAYOUT_ID_LOOKUP give null.
 */
public class DataBinderMapperImpl extends a_2 {
  /**
   * The local ids run from 1 to 18 and must be consecutive and unique. 0 is left unused because
   * the lookup reports a missing key as 0.
   */
  private static final int LAYOUT_ACTIVITYBOOKLIST = 1;

  private static final int LAYOUT_ACTIVITYCOMPOSESCREEN = 2;

  private static final int LAYOUT_ACTIVITYCONTRIBUTOR = 3;

  private static final int LAYOUT_ACTIVITYEBOOKREADER = 4;

  private static final int LAYOUT_ACTIVITYFINDABOOK = 5;

  private static final int LAYOUT_ACTIVITYLIMITDEVICE = 6;

  private static final int LAYOUT_ACTIVITYMYBOOKS = 7;

  private static final int LAYOUT_ACTIVITYMYCURRENTCONSUMPTION = 8;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYTABBARHOME = 10;

  private static final int LAYOUT_DIALOGCOMPOSEVIEW = 11;

  private static final int LAYOUT_DIALOGDEFAULTHANDLELICENSE = 12;

  private static final int LAYOUT_FRAGMENTBOOKDETAILS = 13;

  private static final int LAYOUT_FRAGMENTHOME = 14;

  private static final int LAYOUT_FRAGMENTMYCURRENTCONSUMPTION = 15;

  private static final int LAYOUT_FRAGMENTSERVEROUTAGEBAR = 16;

  private static final int LAYOUT_FRAGMENTSETTINGS = 17;

  private static final int LAYOUT_LAYOUTTABITEM = 18;

  /**
   * The capacity of 18 matches the number of puts below. SparseIntArray grows beyond it when more
   * are added, so it only affects initial sizing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Keys are R.layout ids of this package. Putting the same key twice keeps only the last value,
    // so each layout must appear once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_book_list, LAYOUT_ACTIVITYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_compose_screen, LAYOUT_ACTIVITYCOMPOSESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_contributor, LAYOUT_ACTIVITYCONTRIBUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_ebook_reader, LAYOUT_ACTIVITYEBOOKREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_find_a_book, LAYOUT_ACTIVITYFINDABOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_limit_device, LAYOUT_ACTIVITYLIMITDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_my_books, LAYOUT_ACTIVITYMYBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_my_current_consumption, LAYOUT_ACTIVITYMYCURRENTCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_push_notification_settings, LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_tab_bar_home, LAYOUT_ACTIVITYTABBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.dialog_compose_view, LAYOUT_DIALOGCOMPOSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.dialog_default_handle_license, LAYOUT_DIALOGDEFAULTHANDLELICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_book_details, LAYOUT_FRAGMENTBOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_my_current_consumption, LAYOUT_FRAGMENTMYCURRENTCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_server_outage_bar, LAYOUT_FRAGMENTSERVEROUTAGEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.layout_tab_item, LAYOUT_LAYOUTTABITEM);
  }

  @Override
  public final f_2 getDataBinder(b_2 component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so any layout id not listed in
    // the static block yields 0 and falls through to the final return null. This is why the local
    // constants start at 1 and must stay positive.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs before the switch and only for ids in the table. A tagless view of a
      // known layout throws RuntimeException, while a tagless view of an unknown layout returns
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case label needs a matching put in the static block. A constant with no put is never
      // reached here, and a put with no case falls through to return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKLIST: {
          // Only this exact tag string is accepted. Any other value, including another layout's
          // tag or a non-String object, reaches the throw below. Calling equals on the literal
          // means a non-String tag cannot cause a ClassCastException here.
          if ("layout/activity_book_list_0".equals(tag)) {
            // The count passed here is one more than the highest index read below (indices 1 to 4,
            // count 5). Every case keeps this pattern, so raise the count whenever a view with a
            // higher index is added.
            Object[] bindings = f_2.h0(view, 5, null, ComposeItemListBinding.viewsWithIds);
            // Each cast fixes the widget type expected at that index. Changing an element type in
            // the layout without changing the matching cast throws ClassCastException here.
            ComposeView composeView1 = (ComposeView) bindings[1];
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container3 = (FragmentContainerView) bindings[3];
            FragmentContainerView container4 = (FragmentContainerView) bindings[4];
            ComposeItemListBinding binding = new ComposeItemListBinding(null, view, composeView1);
            // -1L has all 64 bits set, so every bit tested in dirtyFlags starts out set. The
            // ConstraintLayout at index 0 then has its plain tag cleared; this only happens after
            // the tag check has passed.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          // A known layout id with the wrong tag is an error rather than a fall-through to null.
          // The message names the layout so the mismatch can be traced.
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_book_list is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYCOMPOSESCREEN: {
          if ("layout/activity_compose_screen_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 5, null, ComposeCardBinding.viewsWithIds);
            ComposeView composeView1 = (ComposeView) bindings[1];
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container3 = (FragmentContainerView) bindings[3];
            FragmentContainerView container4 = (FragmentContainerView) bindings[4];
            ComposeCardBinding binding = new ComposeCardBinding(null, view, composeView1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_compose_screen is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYCONTRIBUTOR: {
          if ("layout/activity_contributor_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 4, null, ToolbarBinding.viewsWithIds);
            FragmentContainerView container1 = (FragmentContainerView) bindings[1];
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container3 = (FragmentContainerView) bindings[3];
            ToolbarBinding binding = new ToolbarBinding(0, view, null);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_contributor is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYEBOOKREADER: {
          if ("layout/activity_ebook_reader_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 6, null, ConstraintGroupBinding.viewsWithIds);
            FragmentContainerView container4 = (FragmentContainerView) bindings[4];
            TextView text3 = (TextView) bindings[3];
            ProgressBar progress1 = (ProgressBar) bindings[1];
            Group group5 = (Group) bindings[5];
            TextView text2 = (TextView) bindings[2];
            ConstraintLayout constraint0 = (ConstraintLayout) bindings[0];
            ConstraintGroupBinding binding = new ConstraintGroupBinding(null, view, text3, group5, text2, constraint0);
            binding.dirtyFlags = -1L;
            // Only the plain tag is cleared here. The keyed setTag below stores the binding under
            // a separate key and leaves getTag() unchanged, so it does not restore the tag checked
            // above. View.setTag(int, Object) rejects keys that are not resource ids.
            binding.rootLayout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131362186, binding);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_ebook_reader is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYFINDABOOK: {
          if ("layout/activity_find_a_book_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 5, null, ComposeHostItemBinding.viewsWithIds);
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            ComposeView composeView1 = (ComposeView) bindings[1];
            FragmentContainerView container3 = (FragmentContainerView) bindings[3];
            FragmentContainerView container4 = (FragmentContainerView) bindings[4];
            ComposeHostItemBinding binding = new ComposeHostItemBinding(null, view, composeView1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_find_a_book is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYLIMITDEVICE: {
          if ("layout/activity_limit_device_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 6, null, TextComposeItemBinding.viewsWithIds);
            LinearLayout linear1 = (LinearLayout) bindings[1];
            TextView text5 = (TextView) bindings[5];
            TextView text3 = (TextView) bindings[3];
            ComposeView composeView4 = (ComposeView) bindings[4];
            TextView text2 = (TextView) bindings[2];
            TextComposeItemBinding binding = new TextComposeItemBinding(view, text5, composeView4, null);
            binding.dirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_limit_device is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYMYBOOKS: {
          if ("layout/activity_my_books_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 5, null, ListItemBinding.viewsWithIds);
            FragmentContainerView container1 = (FragmentContainerView) bindings[1];
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container3 = (FragmentContainerView) bindings[3];
            FragmentContainerView container4 = (FragmentContainerView) bindings[4];
            ListItemBinding binding = new ListItemBinding(0, view, null);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_my_books is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYMYCURRENTCONSUMPTION: {
          if ("layout/activity_my_current_consumption_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 3, null, ListRowBinding.viewsWithIds);
            FragmentContainerView container1 = (FragmentContainerView) bindings[1];
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            ListRowBinding binding = new ListRowBinding(0, view, null);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_my_current_consumption is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS: {
          if ("layout/activity_push_notification_settings_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 3, null, ButtonRowBinding.viewsWithIds);
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container1 = (FragmentContainerView) bindings[1];
            ButtonRowBinding binding = new ButtonRowBinding(0, view, null);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_push_notification_settings is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYTABBARHOME: {
          if ("layout/activity_tab_bar_home_0".equals(tag)) {
            // 15 slots cover indices 0 to 14. Index 0 here is a RelativeLayout that is passed into
            // the binding, unlike the cases that cast index 0 to ConstraintLayout just to clear
            // its tag.
            Object[] bindings = f_2.h0(view, 15, null, MainTabPagerBinding.viewsWithIds);
            ComposeView composeView5 = (ComposeView) bindings[5];
            LinearLayout linear4 = (LinearLayout) bindings[4];
            FragmentContainerView container7 = (FragmentContainerView) bindings[7];
            View view1 = (View) bindings[1];
            ProgressBar progress10 = (ProgressBar) bindings[10];
            RelativeLayout relative0 = (RelativeLayout) bindings[0];
            ComposeView composeView6 = (ComposeView) bindings[6];
            FragmentContainerView container8 = (FragmentContainerView) bindings[8];
            FragmentContainerView container9 = (FragmentContainerView) bindings[9];
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container14 = (FragmentContainerView) bindings[14];
            CoordinatorLayout coordinator11 = (CoordinatorLayout) bindings[11];
            TabLayout tabs12 = (TabLayout) bindings[12];
            FragmentContainerView container13 = (FragmentContainerView) bindings[13];
            ViewPager2 pager3 = (ViewPager2) bindings[3];
            MainTabPagerBinding binding = new MainTabPagerBinding(null, view, composeView5, view1, progress10, relative0, composeView6, tabs12, pager3);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131362186, binding);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for activity_tab_bar_home is invalid. Received: "));
        }
        case  LAYOUT_DIALOGCOMPOSEVIEW: {
          if ("layout/dialog_compose_view_0".equals(tag)) {
            // With a count of 1 and null in place of a viewsWithIds array, only the root at index
            // 0 is read. It is passed straight into the binding.
            ComposeView composeView0 = (ComposeView) f_2.h0(view, 1, null, null)[0];
            ComposeOnlyBinding binding = new ComposeOnlyBinding(null, view, composeView0);
            binding.dirtyFlags = -1L;
            binding.composeView.setTag(null);
            // tag the root view with its binding
            view.setTag(2131362186, binding);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for dialog_compose_view is invalid. Received: "));
        }
        case  LAYOUT_DIALOGDEFAULTHANDLELICENSE: {
          if ("layout/dialog_default_handle_license_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 8, null, ProgressTextItemBinding.viewsWithIds);
            ComposeView composeView6 = (ComposeView) bindings[6];
            TextView text7 = (TextView) bindings[7];
            TextView text2 = (TextView) bindings[2];
            TextView text3 = (TextView) bindings[3];
            TextView text4 = (TextView) bindings[4];
            TextView text1 = (TextView) bindings[1];
            ProgressBar progress5 = (ProgressBar) bindings[5];
            ProgressTextItemBinding binding = new ProgressTextItemBinding(null, view, composeView6, text7, text2, text1, progress5);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for dialog_default_handle_license is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTBOOKDETAILS: {
          if ("layout/fragment_book_details_0".equals(tag)) {
            ComposeView composeView0 = (ComposeView) f_2.h0(view, 1, null, null)[0];
            ComposeStubBinding binding = new ComposeStubBinding(null, view, composeView0);
            binding.dirtyFlags = -1L;
            binding.composeView.setTag(null);
            // tag the root view with its binding
            view.setTag(2131362186, binding);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for fragment_book_details is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            FragmentContainerView container0 = (FragmentContainerView) f_2.h0(view, 1, null, null)[0];
            FragmentBinding binding = new FragmentBinding(null, view, container0);
            binding.dirtyFlags = -1L;
            binding.fragmentContainer.setTag(null);
            // tag the root view with its binding
            view.setTag(2131362186, binding);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for fragment_home is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTMYCURRENTCONSUMPTION: {
          if ("layout/fragment_my_current_consumption_0".equals(tag)) {
            // 19 slots cover indices 0 to 18, the highest being the ProgressBar at 18.
            Object[] bindings = f_2.h0(view, 19, null, GaugeLayoutBindingImpl.viewsWithIds);
            Button button17 = (Button) bindings[17];
            ComposeView composeView1 = (ComposeView) bindings[1];
            GaugeArcView gauge6 = (GaugeArcView) bindings[6];
            TextView text3 = (TextView) bindings[3];
            TextView text9 = (TextView) bindings[9];
            TextView text7 = (TextView) bindings[7];
            TextView text5 = (TextView) bindings[5];
            Button button13 = (Button) bindings[13];
            ProgressBar progress18 = (ProgressBar) bindings[18];
            View view4 = (View) bindings[4];
            Button button15 = (Button) bindings[15];
            ScrollView scroll2 = (ScrollView) bindings[2];
            View view14 = (View) bindings[14];
            View view16 = (View) bindings[16];
            View view12 = (View) bindings[12];
            TextView text10 = (TextView) bindings[10];
            TextView text11 = (TextView) bindings[11];
            TextView text8 = (TextView) bindings[8];
            GaugeLayoutBindingImpl binding = new GaugeLayoutBindingImpl(null, view, button17, composeView1, gauge6, text9, text7, text5,
                button13, progress18, button15, text10, text11, text8);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for fragment_my_current_consumption is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTSERVEROUTAGEBAR: {
          if ("layout/fragment_server_outage_bar_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 3, null, ImageTextBindingImpl.viewsWithIds);
            ImageView image2 = (ImageView) bindings[2];
            TextView text1 = (TextView) bindings[1];
            ImageTextBindingImpl binding = new ImageTextBindingImpl(null, view, image2, text1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for fragment_server_outage_bar is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            // 32 slots cover indices 0 to 31. The constructor arguments are positional and many
            // share a type (Button, View, LinearLayout), so a swapped pair still compiles but
            // binds the wrong view.
            Object[] bindings = f_2.h0(view, 32, null, ActivityDetailBinding.viewsWithIds);
            Button button6 = (Button) bindings[6];
            View view7 = (View) bindings[7];
            LinearLayout linear2 = (LinearLayout) bindings[2];
            TextView text31 = (TextView) bindings[31];
            Button button14 = (Button) bindings[14];
            Button button13 = (Button) bindings[13];
            LinearLayout linear29 = (LinearLayout) bindings[29];
            Button button22 = (Button) bindings[22];
            View view11 = (View) bindings[11];
            Button button10 = (Button) bindings[10];
            LinearLayout linear9 = (LinearLayout) bindings[9];
            LinearLayout linear8 = (LinearLayout) bindings[8];
            Button button16 = (Button) bindings[16];
            Button button20 = (Button) bindings[20];
            Button button23 = (Button) bindings[23];
            ComposeView composeView1 = (ComposeView) bindings[1];
            TextView text30 = (TextView) bindings[30];
            Button button28 = (Button) bindings[28];
            LinearLayout linear27 = (LinearLayout) bindings[27];
            Button button21 = (Button) bindings[21];
            Button button4 = (Button) bindings[4];
            Button button5 = (Button) bindings[5];
            Button button15 = (Button) bindings[15];
            Button button17 = (Button) bindings[17];
            Button button24 = (Button) bindings[24];
            Button button26 = (Button) bindings[26];
            LinearLayout linear12 = (LinearLayout) bindings[12];
            View view18 = (View) bindings[18];
            TextView text19 = (TextView) bindings[19];
            SwipeRefreshLayout swipeRefresh0 = (SwipeRefreshLayout) bindings[0];
            Button button25 = (Button) bindings[25];
            Button button3 = (Button) bindings[3];
            ActivityDetailBinding binding = new ActivityDetailBinding(null, view, button6, view7, linear2, text31, button14, button13, button22, view11,
                button10, linear9, linear8, button16, button20, button23, composeView1, text30, button28, linear27,
                button21, button4, button5, button15, button17, button24, button26, linear12, view18,
                text19, swipeRefresh0, button25, button3);
            binding.dirtyFlags = -1L;
            binding.swipeRefreshLayout.setTag(null);
            // tag the root view with its binding
            view.setTag(2131362186, binding);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for fragment_settings is invalid. Received: "));
        }
        case  LAYOUT_LAYOUTTABITEM: {
          if ("layout/layout_tab_item_0".equals(tag)) {
            Object[] bindings = f_2.h0(view, 3, null, ItemImageBannerBinding.viewsWithIds);
            ImageView image1 = (ImageView) bindings[1];
            TextView text2 = (TextView) bindings[2];
            ItemImageBannerBinding binding = new ItemImageBannerBinding(null, view, image1, text2);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.j0(view);
            binding.f0();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for layout_tab_item is invalid. Received: "));
        }
      }
    }
    // Reached for any id the table does not hold. Callers get null rather than an exception for
    // layouts this mapper does not list.
    return null;
  }

  @Override
  public final f_2 getDataBinder(b_2 component, View[] views, int layoutId) {
    // This guard must come before views[0] is read. An empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException, while a null array still throws
    // NullPointerException at views.length.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only when the layout id is in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the mappers of the listed packages in a fixed order, starting with the androidx base
   * adapters.
   */
  @Override
  public final List collectDependencies() {
    // The capacity of 26 matches the 26 mappers added below. A new list holding new instances is
    // built on every call.
    ArrayList result = new ArrayList(26);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalvolin.android.api.DataBinderMapperImpl());
    result.add(new com.jalvolin.android.quanenex.DataBinderMapperImpl());
    result.add(new com.jalvolin.api.DataBinderMapperImpl());
    result.add(new com.jalvolin.audioplayer.DataBinderMapperImpl());
    result.add(new com.jalvolin.chromecast.DataBinderMapperImpl());
    result.add(new com.jalvolin.common.DataBinderMapperImpl());
    result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
    result.add(new com.jalvolin.contextmenu.DataBinderMapperImpl());
    result.add(new com.jalvolin.domain.DataBinderMapperImpl());
    result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
    result.add(new com.jalvolin.downloadmanager.DataBinderMapperImpl());
    result.add(new com.jalvolin.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
    result.add(new com.jalvolin.filtersort.DataBinderMapperImpl());
    result.add(new com.jalvolin.firebase.DataBinderMapperImpl());
    result.add(new com.jalvolin.hints.DataBinderMapperImpl());
    result.add(new com.jalvolin.myhistory.DataBinderMapperImpl());
    result.add(new com.jalvolin.progressreporting.DataBinderMapperImpl());
    result.add(new com.jalvolin.resources.DataBinderMapperImpl());
    result.add(new com.jalvolin.search.DataBinderMapperImpl());
    result.add(new com.jalvolin.storage.DataBinderMapperImpl());
    result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
    result.add(new com.jalvolin.user_bookmarks.DataBinderMapperImpl());
    result.add(new com.jalvolin.user_stats.DataBinderMapperImpl());
    result.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
    return result;
  }
}
