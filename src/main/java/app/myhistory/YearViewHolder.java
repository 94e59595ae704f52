/*
 * Passes the root of a TitleBindingBase to the F0 base and keeps the binding so the row's views
 * can be reached later.
 */
package app.myhistory;

import androidx.recyclerview.widget.F0;

import app.databinding.books.TitleBindingBase;

public final class YearViewHolder extends F0 {

    public final TitleBindingBase binding;

    public YearViewHolder(TitleBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }
}
