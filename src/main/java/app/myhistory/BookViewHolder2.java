/*
 * Passes the root of a LabelBindingBase to the F0 base and keeps the binding so the row's views
 * can be reached later.
 */
package app.myhistory;

import androidx.recyclerview.widget.F0;

import app.databinding.books.LabelBindingBase;

public final class BookViewHolder2 extends F0 {

    public final LabelBindingBase binding;

    public BookViewHolder2(LabelBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }
}
