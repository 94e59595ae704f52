/*
 * The kinds of message, each with its string key; for example, Progress has "progress". Message
 * subclasses pass one of these constants to the base constructor.
 */
package com.jalvolin.epub.models

enum class MessageType(val key: String) {
    BookFinished("bookFinished"),
    Bookmark("bookmark"),
    ChangeStyle("changeStyle"),
    ChapterInfo("chapterInfo"),
    ExternalLink("externalLink"),
    FirstLoad("firstLoad"),
    InitBookFinished("initBookFinished"),
    InitBook("initBook"),
    InternalLink("internalLink"),
    Progress("progress"),
    StyleChanged("styleChanged"),
    Tap("tap"),
    ToggleAudio("toggleAudio"),
    BookClosing("bookClosing")
}
