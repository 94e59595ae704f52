package com.jalvolin.android.settings

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.EditionFormat

import java.util.regex.Pattern

class BookFileInfo(name: String, fullName: String) {

    var fileName: String = name
    var format: EditionFormat? = DatabaseClient.getFormatFromFileName(fileName)
    var sizeInBytes: Long = 0
    var isbn: String? = null

    init {
        // The digits after "Book_" become the isbn. For example,
        // "JalvoLin_AudioBook_9781234567890.mp3" gives "9781234567890". With no match, isbn stays
        // null.
        val matcher = Pattern.compile("BookBeat_.*Book_(\\d+)\\.*").matcher(fileName)
        isbn = if (matcher.find()) matcher.group(1) else null
    }

}
