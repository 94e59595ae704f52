/*
 * Listener bound to a view. a records that something started, and b calls ActionBarContextView.a
 * on the view and clears that flag. c, unless the flag is set, clears the view's g field and
 * passes the stored visibility to ActionBarContextView.b.
 */
package app.ui.actionmode;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import app.ui.support2.BookItem;
import x1.i0_2;

public final class ActionBarContextHelper implements i0_2 {
    public final View view;
    public boolean started;

    public int visibility = 0;

    /**
     * The holder is cast to View here, while b and c cast the view further to
     * ActionBarContextView, so they need a view of that type.
     */
    public ActionBarContextHelper(BookItem baseViewHolder) {
        this.started = false;
        this.view = (View) baseViewHolder;
    }

    public ActionBarContextHelper(ActionBarContextView actionBarContextView2) {
        this.view = actionBarContextView2;
        this.started = false;
    }

    @Override
    public void a() {
        this.started = true;
    }

    @Override
    public void b() {
        ActionBarContextView.a((ActionBarContextView) this.view);
        this.started = false;
    }

    @Override
    public void c() {
        // After a has run and before b runs, c does nothing.
        if (this.started) {
            return;
        }
        ActionBarContextView actionBarContextView2 = (ActionBarContextView) this.view;
        actionBarContextView2.g = null;
        ActionBarContextView.b(actionBarContextView2, this.visibility);
    }
}
