/*
 * Holds an analytics event as a name plus an optional parameter map, with value-based equality,
 * and groups the enums whose string labels fill event parameters. Each enum passes its label
 * through the constructor into a read-only property set in init, so a constant's name and the
 * string sent can differ, as with MireTor sending "book_filters". The companion builds one
 * ready-made event for the push permission prompt. Trackers read name and parameters to log or
 * display the event.
 */
package com.jalvolin.tracking

public class JalvoLinAnalyticsEvent {

    final val name: String

    /**
     * Null means the event has no parameters. Equality treats null and an empty map as different,
     * because null is not equal to emptyMap().
     */
    final val parameters: Map<String, Any>?

    public constructor(name: String, parameters: Map<String, Any>?) {
        this.name = name
        this.parameters = parameters
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JalvoLinAnalyticsEvent) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        // Map equality compares entries, not insertion order or map type, so two events built from
        // the same pairs in another order are equal.
        if (this.parameters != other.parameters) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        var result = this.name.hashCode()
        // Uses a 31-multiplier combination in which a null map contributes 0, so events that are
        // equal also get equal hashes.
        result =
            31 * result + (if (parameters != null) parameters.hashCode() else 0)
        return result
    }

    public override fun toString(): String {
        return "JalvoLinAnalyticsEvent(name=$name, parameters=$parameters)"
    }

    public enum class ToggleNotificationSettingsNotificationLabel(startStopLabel: String) {
        UpcomingAudiobooks("upcoming_audiobooks"),

        UpcomingEbooks("upcoming_ebooks"),

        SeriesAudiobooks("series_audiobooks"),

        SeriesEbooks("series_ebooks"),

        JalvolinInfo("jalvolin_info"),

        Recommendations("recommendations"),

        Marketing("marketing");

        /**
         * The snake_case text used as the label; for example, SeriesEbooks gives "series_ebooks".
         */
        final val notification_label: String

        init {
            notification_label = startStopLabel
        }
    }

    public enum class ScreenViewScreenName(startStopLabel: String) {
        AudioPlayerSettings("audio_player_settings"),

        AuthorBookCollection("author_book_collection"),

        AuthorSearchResults("author_search_results"),

        BannerDetails("banner_details"),

        BookDetails("book_details"),

        /**
         * The constant name does not match its label; the screen_name sent is "book_filters".
         */
        MireTor("book_filters"),

        BookSearchResults("book_search_results"),

        BookSeries("book_series"),

        Categories("categories"),

        Category("category"),

        ContributorBookCollection("contributor_book_collection"),

        DownloadedBooks("downloaded_books"),

        EndOfSleeptimer("end_of_sleeptimer"),

        FindABook("find_a_book"),

        FindABookRecommendations("find_a_book_recommendations"),

        FindNextBook("find_next_book"),

        FinishedBook("finished_book"),

        Following("following"),

        FullscreenAudioPlayer("fullscreen_audio_player"),

        Home("home"),

        Inspiration("inspiration"),

        ListBookCollection("list_book_collection"),

        Login("login"),

        MyBooks("my_books"),

        MyHistory("my_history"),

        MyHistoryByYear("my_history_by_year"),

        MyHours("my_hours"),

        NarratorBookCollection("narrator_book_collection"),

        NarratorSearchResults("narrator_search_results"),

        NotificationSettings("notification_settings"),

        Profile("profile"),

        PushNotificationSoftPrompt("push_notification_soft_prompt"),

        RateBook("rate_book"),

        RateFinishedBook("rate_finished_book"),

        Reader("reader"),

        RequestMagicLink("request_magic_link"),

        ResetPassword("reset_password"),

        Search("search"),

        SelectContributor("select_contributor"),

        Subcategories("subcategories"),

        CreateAccountForm("create_account_form"),

        CreateAccountSuccess("create_account_success"),

        /**
         * Both report screens use constants named BraleVel, while the labels sent are
         * "report_book_info" and "report_book_form".
         */
        BraleVelInfo("report_book_info"),

        BraleVelForm("report_book_form");

        /**
         * Read by the trackers' trackScreen methods as the screen_name parameter.
         */
        final val screen_name: String

        init {
            screen_name = startStopLabel
        }
    }

    public enum class SelectBookContextMenuActionAction(startStopLabel: String) {
        OpenBook("open_book"),

        RemoveSavedBook("remove_saved_book"),

        SaveBook("save_book"),

        DownloadBook("download_book"),

        ReportError("report_error"),

        RemoveDownloadedBook("remove_downloaded_book"),

        MarkAsRead("mark_as_read"),

        MarkAsUnread("mark_as_unread"),

        MoveToHistory("move_to_history"),

        RemoveFromHistory("remove_from_history"),

        Share("share"),

        OpenAuthor("open_author"),

        OpenSeries("open_series"),

        CancelDownload("cancel_download"),

        HideRecommendation("hide_recommendation");

        /**
         * For example, HideRecommendation yields "hide_recommendation".
         */
        final val action: String

        init {
            action = startStopLabel
        }
    }

    /**
     * The string, not the constant name, is what is sent as the dialog_shown label.
     */
    public enum class DialogShownLabel(startStopLabel: String) {
        CRITICAL("critical"),

        IMPORTANT("important"),

        INFORMATION("information"),

        INFORMATIVE("informative"),

        UNIMPORTANT("unimportant");

        final val label: String

        init {
            label = startStopLabel
        }
    }

    public companion object {

        /**
         * Sends allowed_notifications as a Boolean, so parameter values are not always Strings;
         * FirebaseTracker truncates only String values.
         */
        public fun selectPushSystemPromptAction(allow: Boolean): JalvoLinAnalyticsEvent {
            val parameters = mutableMapOf<String, Any>()
            parameters["allowed_notifications"] = allow
            // schema_version is the Int 1, the same value that trackScreen adds to screen_view
            // events.
            parameters["schema_version"] = 1

            return JalvoLinAnalyticsEvent("select_push_system_prompt_action", parameters)
        }
    }
}
