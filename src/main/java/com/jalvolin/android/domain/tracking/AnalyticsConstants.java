/*
 * Holds the fixed strings and numbers that analytics events are built from: categories, actions, a
 * source, a placeholder label, a missing-value marker and screen names. Each category becomes a
 * Firebase event name through TrackingEvent.getFirebaseActionId, and
 * TrackingEvent.getFirebaseBundle drops labels and actions equal to NOT_AVAILABLE and values equal
 * to NO_VALUE. TrackingEvent starts from the literals "NA" and -1 rather than from these
 * constants, so changing either constant without also changing those defaults would let
 * placeholders reach Firebase.
 */
package com.jalvolin.android.domain.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnalyticsConstants {

    // Category
    public static final String CATEGORY_CANCEL = "cancel";
    /**
     * Category values are sent as the event name, so renaming a value here splits reports between
     * the old name and the new one.
     */
    public static final String CATEGORY_FINISH = "finish";
    public static final String CATEGORY_INTEGRITY_INFORMATION = "integrity_information";
    public static final String CATEGORY_DOWNLOAD_AUDIO_BOOK = "download_audio_book";
    public static final String CATEGORY_VIEW_BOOK_DETAILS = "view_book_details";
    public static final String CATEGORY_ORIENTATION_CHANGE = "orientation_change";
    public static final String CATEGORY_LISTEN_TO_BOOK = "listen_to_book";
    public static final String CATEGORY_READER_NAVIGATION = "reader_navigation";
    public static final String CATEGORY_READER_TOGGLE_BARS = "reader_toggle_bars";
    public static final String CATEGORY_READER_SETTINGS_CHANGE = "reader_settings_change";
    public static final String CATEGORY_SAVE_BOOK = "save_book";
    public static final String CATEGORY_REMOVE_SAVED_BOOK = "remove_saved_book";
    public static final String CATEGORY_ADD_TO_HISTORY = "add_to_history";
    public static final String CATEGORY_GO_TO_SERIES = "go_to_series";
    public static final String CATEGORY_GRADE = "grade";
    public static final String CATEGORY_GIVE_FEEDBACK = "give_feedback";
    public static final String CATEGORY_CONTACT_US = "contact_us";
    public static final String CATEGORY_SHARE = "share";
    public static final String CATEGORY_BROWSE_AUTHOR = "browse_author";
    public static final String CATEGORY_BROWSE_TRANSLATOR = "browse_translator";
    public static final String CATEGORY_BROWSE_NARRATOR = "browse_narrator";
    public static final String CATEGORY_BROWSE_SERIES = "browse_series";
    public static final String CATEGORY_REMOVE_FROM_HISTORY = "remove_from_history";
    public static final String CATEGORY_LISTENING_CAP_REACHED = "listening_cap_reached";
    public static final String CATEGORY_USER_REQUESTED_PASSWORD_RESET = "user_requested_password_reset";
    public static final String CATEGORY_USER_SIGNED_OUT = "user_signed_out";

    /**
     * These categories share one flat set of strings with those above, so a duplicate value would
     * merge two events under one name.
     */
    public static final String CATEGORY_FAQ = "faq";
    public static final String CATEGORY_DOWNLOAD_BOOK = "download_book";
    public static final String CATEGORY_REMOVE_DOWNLOADED_BOOK = "remove_downloaded_book";
    public static final String CATEGORY_READ_BOOK = "read_book";
    public static final String CATEGORY_MOVE_TO_HISTORY = "move_to_history";
    public static final String CATEGORY_REMOVE_OR_FINISH = "remove_or_finish";
    public static final String CATEGORY_ERROR = "error";
    public static final String CATEGORY_VIEW_COVER_FULLSCREEN = "view_cover_fullscreen";
    public static final String CATEGORY_ENTER_SCREEN = "enter_screen";
    public static final String CATEGORY_DISPLAYED = "displayed";
    /**
     * Review prompt categories share the review_prompt_ prefix, and GIVE_RATING and DECLINE_RATING
     * send rate rather than rating in their values.
     */
    public static final String CATEGORY_REVIEW_PROMPT_DISPLAYED = "review_prompt_displayed";
    public static final String CATEGORY_REVIEW_PROMPT_FEEDBACK_OPENED = "review_prompt_feedback_opened";
    public static final String CATEGORY_REVIEW_PROMPT_GIVE_RATING = "review_prompt_rate";
    public static final String CATEGORY_REVIEW_PROMPT_THUMBS_DOWN = "review_prompt_thumbs_down";
    public static final String CATEGORY_REVIEW_PROMPT_THUMBS_UP = "review_prompt_thumbs_up";
    public static final String CATEGORY_REVIEW_PROMPT_DECLINE_RATING = "review_prompt_decline_rate";

    /**
     * Marker annotation with no members, kept only in source, so it is absent from compiled
     * classes and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
    }

    // Action For Category Grade
    public static final String ACTION_GRADE = "grade_%d";

    // Action For Category Cancel
    public static final String ACTION_CANCEL = "cancel";

    // Actions
    public static final String ACTION_OFFLINE = "offline";
    /**
     * Action values are put in the Firebase bundle under source_generic unless they equal
     * NOT_AVAILABLE, ignoring case. ACTION_GRADE above is a format pattern instead:
     * String.format(ACTION_GRADE, 4) yields grade_4.
     */
    public static final String ACTION_STREAMING = "streaming";
    public static final String ACTION_INTENDED = "intended";

    public static final String ACTION_FORCE_BY_APP = "force_by_app";
    public static final String ACTION_ALERTED = "alerted";
    public static final String ACTION_COMPLETED = "completed";
    public static final String ACTION_USER_CHOSE = "user_chose";

    public static final String ACTION_CONFIRMED = "confirmed";

    public static final String ACTION_READ = "read";

    // Source
    public static final String SOURCE_APP = "app";

    // Label
    public static final String NOT_AVAILABLE = "NA";

    // Value
    public static final int NO_VALUE = -1;

    // Screen Name
    public static final String SCREEN_HOME = "Home";
    /**
     * Screen names use camel case, unlike the snake_case categories and actions; new entries
     * should follow the same style.
     */
    public static final String SCREEN_EXPLORE = "Explore";
    public static final String SCREEN_MY_BOOKS = "MyBooks";
    public static final String SCREEN_READER = "Reader";
    public static final String SCREEN_SETTINGS = "Settings";
    public static final String SCREEN_BLOCK_CONSUMPTION = "BlockConsumption";
    public static final String SCREEN_BOOK_DETAILS = "BookDetails";
    public static final String SCREEN_BOOK_DETAILS_META_DATA = "BookDetailsMetaData";
    public static final String SCREEN_RESET_PASSWORD = "ResetPassword";
    public static final String SCREEN_OFFLINE_LIMIT_ALERT = "OfflineLimitAlert";
    /**
     * The stored value differs from the constant's name, so searches of reports must use the
     * value, not the name.
     */
    public static final String SCREEN_FINISH_BOOK = "BrareTo";
    public static final String SCREEN_CONTEXT_MENU = "ContextMenu";
    public static final String SCREEN_EVENT_DOWNLOAD_BAR = "DownloadBar";
    public static final String SCREEN_EVENT_HOME_MY_BOOKS = "HomeMyBooks";

    /**
     * Same source-only marker as Category, here for screen name strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Screen {
    }
}
