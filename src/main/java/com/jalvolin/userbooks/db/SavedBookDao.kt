/*
 * Declares the storage contract for saved books, along with two composable helpers that pick a
 * MediumButtonType's background and text colors from the current theme. Writes are suspending,
 * while hasSavedBook returns a value directly. The two flows keep emitting the current state.
 */
package com.jalvolin.userbooks.db

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.utils.MediumButtonType
import kotlinx.coroutines.flow.Flow

abstract class SavedBookDao {
    abstract suspend fun deleteAllSavedBooks()

    abstract suspend fun deleteSavedBook(bookid: Int)

    /**
     * Not suspending, so an implementation answers on the calling thread.
     */
    abstract fun hasSavedBook(bookid: Int): Boolean

    abstract suspend fun insertSavedBook(savedBook: SavedBook)

    abstract suspend fun insertSavedBooks(savedBooks: List<SavedBook>)

    /**
     * Emits null while no saved book has this identifier.
     */
    abstract fun savedBookFlow(bookid: Int): Flow<SavedBook?>

    abstract fun savedBooksFlow(): Flow<List<SavedBook>>
}

/**
 * Bordered buttons get no fill, and Destructive ones a fixed red whatever the theme.
 */
@Composable
fun MediumButtonType.backgroundColor(): Color {
    return when (this) {
        MediumButtonType.Bordered -> Transparent
        MediumButtonType.Filled -> MaterialTheme.colors.onBackground
        MediumButtonType.Destructive -> Red
    }
}

@Composable
fun MediumButtonType.textColor(): Color {
    return when (this) {
        MediumButtonType.Bordered -> MaterialTheme.colors.onBackground
        // Filled text contrasts with the onBackground fill: White in a light theme, Black in a
        // dark one.
        MediumButtonType.Filled -> {
            if (MaterialTheme.colors.isLight) {
                White
            } else {
                Black
            }
        }
        MediumButtonType.Destructive -> MaterialTheme.colors.onPrimary
    }
}
