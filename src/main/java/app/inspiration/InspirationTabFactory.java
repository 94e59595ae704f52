/*
 * Supplies a sheet tab with a fixed icon and title and builds its fragment on demand. The
 * fragment's arguments come from one static bundle that restoreState replaces.
 */
package app.inspiration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.SheetContent;

import com.jalvolin.dynamiccontent.ui.InspirationTabFragment;

public final class InspirationTabFactory implements SheetContent {
    public final int getIcon() {
        return R.drawable.thumbs_up_filled_md_48;
    }

    @Override
    public final Fragment getChildFragmentManager() {
        InspirationTabFragment inspirationTabFragment = new InspirationTabFragment();

        // Every fragment built after a restore gets the same static bundle, so restoreState has to
        // run before creation for its bundle to apply.
        inspirationTabFragment.setArguments(InspirationTabFragment.arguments);
        return inspirationTabFragment;
    }

    public final int getTitle() {
        return R.string.your_recommendations_title;
    }

    public final void restoreState(Bundle bundle) {
        InspirationTabFragment.arguments = bundle;
    }
}
