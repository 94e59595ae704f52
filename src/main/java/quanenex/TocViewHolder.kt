/*
 * Holds one table-of-contents row. The title, divider and icon views are looked up once, when the
 * holder is created, so every TocAdapter bind reuses them.
 */
package quanenex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.quanenex.R

class TocViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView : TextView
    val divider : View
    val iconView : ImageView

    init {
        titleView = view.findViewById<TextView>(R.id.titleView)
        divider = view.findViewById<View>(R.id.divider)
        iconView = view.findViewById<ImageView>(R.id.iconView)
    }

}
