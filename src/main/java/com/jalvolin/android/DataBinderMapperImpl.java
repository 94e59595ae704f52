/*
 * Turns Android layout resource ids and root-view tags into data-binding objects for 34 layouts,
 * and names the other mappers to consult as well. Two static tables are filled once when the class
 * loads. One maps each layout resource id to a local id from 1 to 34, and the other maps each root
 * tag string to its resource id. getDataBinder converts the resource id to a local id and switches
 * on it, building a binding only when the view's tag equals the expected string and throwing
 * otherwise. getLayoutId does the reverse lookup from tag to resource id, and unknown ids or tags
 * give null or 0 rather than an error.
 */
package com.jalvolin.android;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this package's layout resource ids to their bindings. Each of the 33 layouts is accepted
 * only when the view's plain tag is exactly "layout/<name>_0", and ids missing from
 * INTERNAL_LAYOUT_ID_LOOKUP give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 33 and must be consecutive and unique. 0 is left unused because
   * the lookup reports a missing key as 0.
   */
  private static final int LAYOUT_ACTIVITYBOOKLIST = 1;

  /**
   * Each constant is used twice: as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in
   * getDataBinder. Case labels must be distinct compile-time constants, so giving two layouts the
   * same value stops the class from compiling instead of sending one layout to the other's
   * binding.
   */
  private static final int LAYOUT_ACTIVITYFINDABOOK = 2;

  private static final int LAYOUT_ACTIVITYLIMITDEVICE = 3;

  private static final int LAYOUT_ACTIVITYMYBOOKS = 4;

  private static final int LAYOUT_ACTIVITYMYCURRENTCONSUMPTION = 5;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS = 6;

  private static final int LAYOUT_ACTIVITYTABBARHOME = 7;

  private static final int LAYOUT_DIALOGCOMPOSEVIEW = 8;

  private static final int LAYOUT_DIALOGDEFAULTHANDLELICENSE = 9;

  private static final int LAYOUT_FRAGMENTBOOKDETAILS = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTSERVEROUTAGEBAR = 12;

  private static final int LAYOUT_FRAGMENTSETTINGS = 13;

  private static final int LAYOUT_LAYOUTTABITEM = 14;

  private static final int LAYOUT_FRAGMENTMYBOOKS = 15;

  private static final int LAYOUT_FRAGMENTBOOKDETAILSRATINGS = 16;

  private static final int LAYOUT_ACTIVITYBLOCKCLIENTVERSION = 17;

  private static final int LAYOUT_ACTIVITYBLOCKCONSUMPTION = 18;

  private static final int LAYOUT_ACTIVITYEMAILLOGIN = 19;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 20;

  private static final int LAYOUT_ACTIVITYQUANENEX = 21;

  private static final int LAYOUT_FRAGMENTEMAILLOGIN = 22;

  private static final int LAYOUT_FRAGMENTTESTUSERBOOKS = 23;

  private static final int LAYOUT_VIEWLOGINEMAIL = 24;

  private static final int LAYOUT_VIEWLOGINEMAILSENT = 25;

  private static final int LAYOUT_DIALOGSIGNIN = 26;

  private static final int LAYOUT_DIALOGPROFILEPICKER = 27;

  private static final int LAYOUT_ITEMBOTTOMSHEETDIALOGLIST = 28;

  private static final int LAYOUT_FRAGMENTRATEBOOKNARRATOR = 29;

  private static final int LAYOUT_FRAGMENTUSERREVIEW = 30;

  private static final int LAYOUT_FRAGMENTBRARETOPREVIEWBOTTOMSHEETDIALOG = 31;

  private static final int LAYOUT_FRAGMENTBRARETO = 32;

  private static final int LAYOUT_VIEWFINISHBOOKRATING = 33;

  /**
   * The highest value is 34, which equals the number of puts in each table below and the number of
   * switch cases, so a new layout would take 35.
   */
  private static final int LAYOUT_FRAGMENTBELVOVEL = 34;

  /**
   * The capacity of 33 matches the number of puts below. SparseIntArray grows beyond it when more
   * are added, so it only affects initial sizing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Keys are layout resource ids from R and values are the local ids above. SparseIntArray keeps
    // its keys sorted and finds them by binary search, so each get in getDataBinder costs O(log n)
    // over the 34 entries. A repeated key would replace the earlier value without any error, so
    // each R.layout id must appear only once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_book_list, LAYOUT_ACTIVITYBOOKLIST);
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
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_server_outage_bar, LAYOUT_FRAGMENTSERVEROUTAGEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.layout_tab_item, LAYOUT_LAYOUTTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_my_books, LAYOUT_FRAGMENTMYBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_book_details_ratings, LAYOUT_FRAGMENTBOOKDETAILSRATINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_block_client_version, LAYOUT_ACTIVITYBLOCKCLIENTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_block_consumption, LAYOUT_ACTIVITYBLOCKCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_email_login, LAYOUT_ACTIVITYEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.activity_quane_nex, LAYOUT_ACTIVITYQUANENEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_email_login, LAYOUT_FRAGMENTEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_test_user_books, LAYOUT_FRAGMENTTESTUSERBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.view_login_email, LAYOUT_VIEWLOGINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.view_login_email_sent, LAYOUT_VIEWLOGINEMAILSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.dialog_sign_in, LAYOUT_DIALOGSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.dialog_profile_picker, LAYOUT_DIALOGPROFILEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.item_bottom_sheet_dialog_list, LAYOUT_ITEMBOTTOMSHEETDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_rate_book_narrator, LAYOUT_FRAGMENTRATEBOOKNARRATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_user_review, LAYOUT_FRAGMENTUSERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_brare_to_preview_bottomsheet_dialog, LAYOUT_FRAGMENTBRARETOPREVIEWBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_brare_to, LAYOUT_FRAGMENTBRARETO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.view_finish_book_rating, LAYOUT_VIEWFINISHBOOKRATING);
    // Adding a layout takes four matching edits: a constant, a put here, a tag put in
    // TAG_TO_LAYOUT_ID and a switch case. A put here without a case would give a positive local id
    // with no matching case, so getDataBinder would leave the switch and return null for a known
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvolin.android.R.layout.fragment_belvo_vel, LAYOUT_FRAGMENTBELVOVEL);
  }

  /**
   * The root tag of each listed layout, as getLayoutId reads it.
   */
  private static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<>(33);

  static {
    // Keys are the exact tag strings, each formed as "layout/" plus the layout name plus "_0".
    // Lookup uses String equality, so case and suffix must match exactly. With initial capacity 33
    // and the default load factor of 0.75, HashMap sizes its table to 64 slots with a resize
    // threshold of 48, so these 34 entries fit without rehashing.
    TAG_TO_LAYOUT_ID.put("layout/activity_book_list_0", com.jalvolin.android.R.layout.activity_book_list);
    TAG_TO_LAYOUT_ID.put("layout/activity_find_a_book_0", com.jalvolin.android.R.layout.activity_find_a_book);
    TAG_TO_LAYOUT_ID.put("layout/activity_limit_device_0", com.jalvolin.android.R.layout.activity_limit_device);
    TAG_TO_LAYOUT_ID.put("layout/activity_my_books_0", com.jalvolin.android.R.layout.activity_my_books);
    TAG_TO_LAYOUT_ID.put("layout/activity_my_current_consumption_0", com.jalvolin.android.R.layout.activity_my_current_consumption);
    TAG_TO_LAYOUT_ID.put("layout/activity_push_notification_settings_0", com.jalvolin.android.R.layout.activity_push_notification_settings);
    TAG_TO_LAYOUT_ID.put("layout/activity_tab_bar_home_0", com.jalvolin.android.R.layout.activity_tab_bar_home);
    TAG_TO_LAYOUT_ID.put("layout/dialog_compose_view_0", com.jalvolin.android.R.layout.dialog_compose_view);
    TAG_TO_LAYOUT_ID.put("layout/dialog_default_handle_license_0", com.jalvolin.android.R.layout.dialog_default_handle_license);
    TAG_TO_LAYOUT_ID.put("layout/fragment_book_details_0", com.jalvolin.android.R.layout.fragment_book_details);
    TAG_TO_LAYOUT_ID.put("layout/fragment_home_0", com.jalvolin.android.R.layout.fragment_home);
    TAG_TO_LAYOUT_ID.put("layout/fragment_server_outage_bar_0", com.jalvolin.android.R.layout.fragment_server_outage_bar);
    TAG_TO_LAYOUT_ID.put("layout/fragment_settings_0", com.jalvolin.android.R.layout.fragment_settings);
    TAG_TO_LAYOUT_ID.put("layout/layout_tab_item_0", com.jalvolin.android.R.layout.layout_tab_item);
    TAG_TO_LAYOUT_ID.put("layout/fragment_my_books_0", com.jalvolin.android.R.layout.fragment_my_books);
    TAG_TO_LAYOUT_ID.put("layout/fragment_book_details_ratings_0", com.jalvolin.android.R.layout.fragment_book_details_ratings);
    TAG_TO_LAYOUT_ID.put("layout/activity_block_client_version_0", com.jalvolin.android.R.layout.activity_block_client_version);
    TAG_TO_LAYOUT_ID.put("layout/activity_block_consumption_0", com.jalvolin.android.R.layout.activity_block_consumption);
    TAG_TO_LAYOUT_ID.put("layout/activity_email_login_0", com.jalvolin.android.R.layout.activity_email_login);
    TAG_TO_LAYOUT_ID.put("layout/activity_forgot_password_0", com.jalvolin.android.R.layout.activity_forgot_password);
    TAG_TO_LAYOUT_ID.put("layout/activity_quane_nex_0", com.jalvolin.android.R.layout.activity_quane_nex);
    TAG_TO_LAYOUT_ID.put("layout/fragment_email_login_0", com.jalvolin.android.R.layout.fragment_email_login);
    TAG_TO_LAYOUT_ID.put("layout/fragment_test_user_books_0", com.jalvolin.android.R.layout.fragment_test_user_books);
    TAG_TO_LAYOUT_ID.put("layout/view_login_email_0", com.jalvolin.android.R.layout.view_login_email);
    TAG_TO_LAYOUT_ID.put("layout/view_login_email_sent_0", com.jalvolin.android.R.layout.view_login_email_sent);
    TAG_TO_LAYOUT_ID.put("layout/dialog_sign_in_0", com.jalvolin.android.R.layout.dialog_sign_in);
    TAG_TO_LAYOUT_ID.put("layout/dialog_profile_picker_0", com.jalvolin.android.R.layout.dialog_profile_picker);
    TAG_TO_LAYOUT_ID.put("layout/item_bottom_sheet_dialog_list_0", com.jalvolin.android.R.layout.item_bottom_sheet_dialog_list);
    TAG_TO_LAYOUT_ID.put("layout/fragment_rate_book_narrator_0", com.jalvolin.android.R.layout.fragment_rate_book_narrator);
    TAG_TO_LAYOUT_ID.put("layout/fragment_user_review_0", com.jalvolin.android.R.layout.fragment_user_review);
    TAG_TO_LAYOUT_ID.put("layout/fragment_brare_to_preview_bottomsheet_dialog_0", com.jalvolin.android.R.layout.fragment_brare_to_preview_bottomsheet_dialog);
    TAG_TO_LAYOUT_ID.put("layout/fragment_brare_to_0", com.jalvolin.android.R.layout.fragment_brare_to);
    TAG_TO_LAYOUT_ID.put("layout/view_finish_book_rating_0", com.jalvolin.android.R.layout.view_finish_book_rating);
    // These tags must match the literals compared in getDataBinder because the two are written
    // separately. If one is edited without the other, getLayoutId can accept a tag that
    // getDataBinder then rejects.
    TAG_TO_LAYOUT_ID.put("layout/fragment_belvo_vel_0", com.jalvolin.android.R.layout.fragment_belvo_vel);
  }

  /**
   * Builds the binding for a single root view. The resource id is first reduced to a local id. A
   * result of zero means the id belongs to no layout here, and the method returns null so a caller
   * can try another mapper. For a known id, the root tag must be present and must equal the
   * expected string, or an exception is thrown, so no binding is ever built for a mismatched tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_home gives 11, which is LAYOUT_FRAGMENTHOME, while a resource
    // id from another module is not a key and gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so views from other modules'
      // layouts never need to carry a tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // This check runs before the switch for every known layout. A missing tag therefore raises
        // RuntimeException here, while a present but wrong tag raises IllegalArgumentException
        // inside the matching case.
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 34 has a case, and every case either returns or throws. Once
      // localizedLayoutId is positive, control therefore never leaves the switch normally, and
      // there is neither a default nor any fall-through between cases.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKLIST: {
          // equals is called on the literal, so a tag of any type is accepted as input, and a
          // non-String tag such as an Integer never matches and reaches the throw. For example, a
          // root tagged "layout/activity_book_list_0" yields ActivityBookListBindingImpl, while
          // "layout/activity_book_list_1" is rejected.
          if ("layout/activity_book_list_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityBookListBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows what was found in
          // place of the expected value.
          throw new IllegalArgumentException("The tag for activity_book_list is invalid. Received: " + tag);
        }
        // Each case from here on repeats the same shape. It compares the tag to its layout's
        // string, constructs that layout's binding class with the component and the view, and
        // otherwise throws an exception that names the layout.
        case  LAYOUT_ACTIVITYFINDABOOK: {
          if ("layout/activity_find_a_book_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityFindABookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_a_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIMITDEVICE: {
          if ("layout/activity_limit_device_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityLimitDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_limit_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBOOKS: {
          if ("layout/activity_my_books_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityMyBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_books is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCURRENTCONSUMPTION: {
          if ("layout/activity_my_current_consumption_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityBelvoVelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_current_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS: {
          if ("layout/activity_push_notification_settings_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityPushNotificationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABBARHOME: {
          if ("layout/activity_tab_bar_home_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityTabBarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tab_bar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMPOSEVIEW: {
          if ("layout/dialog_compose_view_0".equals(tag)) {
            return new com.jalvolin.android.databinding.DialogComposeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_compose_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEFAULTHANDLELICENSE: {
          if ("layout/dialog_default_handle_license_0".equals(tag)) {
            return new com.jalvolin.android.databinding.DialogDefaultHandleLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_default_handle_license is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAILS: {
          if ("layout/fragment_book_details_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentBookDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVEROUTAGEBAR: {
          if ("layout/fragment_server_outage_bar_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentServiceOutageBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_outage_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABITEM: {
          if ("layout/layout_tab_item_0".equals(tag)) {
            return new com.jalvolin.android.databinding.LayoutTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYBOOKS: {
          if ("layout/fragment_my_books_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentMyBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_books is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAILSRATINGS: {
          if ("layout/fragment_book_details_ratings_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentBookDetailsRatingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_details_ratings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOCKCLIENTVERSION: {
          if ("layout/activity_block_client_version_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityBlockClientVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_block_client_version is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOCKCONSUMPTION: {
          if ("layout/activity_block_consumption_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityBlockConsumptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_block_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAILLOGIN: {
          if ("layout/activity_email_login_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUANENEX: {
          if ("layout/activity_quane_nex_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ActivityQuaneNexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quane_nex is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILLOGIN: {
          if ("layout/fragment_email_login_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTUSERBOOKS: {
          if ("layout/fragment_test_user_books_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentTestUserBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_user_books is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOGINEMAIL: {
          if ("layout/view_login_email_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ViewLoginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_login_email is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOGINEMAILSENT: {
          if ("layout/view_login_email_sent_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ViewLoginEmailSentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_login_email_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIGNIN: {
          if ("layout/dialog_sign_in_0".equals(tag)) {
            return new com.jalvolin.android.databinding.DialogSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROFILEPICKER: {
          if ("layout/dialog_profile_picker_0".equals(tag)) {
            return new com.jalvolin.android.databinding.DialogProfilePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_profile_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMSHEETDIALOGLIST: {
          if ("layout/item_bottom_sheet_dialog_list_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ItemBottomSheetDialogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_sheet_dialog_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATEBOOKNARRATOR: {
          if ("layout/fragment_rate_book_narrator_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentRateBookNarratorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_book_narrator is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERREVIEW: {
          if ("layout/fragment_user_review_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentUserReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRARETOPREVIEWBOTTOMSHEETDIALOG: {
          if ("layout/fragment_brare_to_preview_bottomsheet_dialog_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentBrareToPreviewBottomsheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brare_to_preview_bottomsheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRARETO: {
          if ("layout/fragment_brare_to_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentBrareToBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brare_to is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFINISHBOOKRATING: {
          if ("layout/view_finish_book_rating_0".equals(tag)) {
            return new com.jalvolin.android.databinding.ViewBrareToRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_finish_book_rating is invalid. Received: " + tag);
        }
        // This is the case for the highest local id. A new layout's case belongs alongside the
        // others with the same return-or-throw shape, otherwise its id would drop through to the
        // final return null.
        case  LAYOUT_FRAGMENTBELVOVEL: {
          if ("layout/fragment_belvo_vel_0".equals(tag)) {
            return new com.jalvolin.android.databinding.FragmentBelvoVelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_belvo_vel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, which means the resource id is not one of the 34
    // layouts here.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. It returns null for an empty array,
   * and for a known id it throws if the first view has no tag. In every other case it also returns
   * null, because no layout here builds a binding through this overload.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw ArrayIndexOutOfBoundsException. A null
    // array still throws NullPointerException when length is read.
    if(views.length == 0) {
      return null;
    }
    // Uses the same reduction to a local id as the single-view overload, and a result of 0 skips
    // the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and the tags on the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown ids and for known ids whose first view carries a tag.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by mapping a root tag to its layout resource id. For
   * example, "layout/fragment_settings_0" gives R.layout.fragment_settings, while
   * "fragment_settings" or any other string not in the table gives 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // HashMap allows a null key, so get(null) would simply return null. The early return gives 0
    // without performing the lookup.
    if (tag == null) {
      return 0;
    }
    // The lookup is exact, so a tag differing only in case or in its numeric suffix is not found.
    Integer layoutId = TAG_TO_LAYOUT_ID.get(tag);
    // The conditional expression has type int, so only the non-null branch unboxes. Returning
    // layoutId directly would throw NullPointerException for an unknown tag.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Returns null for every id, because this mapper keeps no table from binding ids to names.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Returns the other mappers to consult alongside this one. A new list holding new mapper
   * instances is built on each call, so repeated calls return separate objects.
   */
  @Override
  public final List collectDependencies() {
    // The initial capacity of 26 equals the number of adds below, so the backing array never has
    // to grow.
    ArrayList result = new ArrayList(26);
    // The list keeps insertion order, so the base-adapters mapper from the data binding library
    // comes first, followed by the module mappers in the order written.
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
    // The list is returned as a raw type, and each element is one of the DataBinderMapperImpl
    // instances created above.
    return result;
  }
}
