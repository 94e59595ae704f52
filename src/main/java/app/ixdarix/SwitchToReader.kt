/*
 * Context menu action that pairs a Book with the FragmentActivity to use.
 */
package app.ixdarix

import androidx.fragment.app.FragmentActivity
import com.jalvolin.domainmodels.Book

data class SwitchToReader(val book: Book, val activity: FragmentActivity) : ContextMenuAction()
