/*
 * Describes one of two sheet tabs by index. Index 0 gives the profile-home title, icon and
 * fragment, and every other index, negative ones included, gives the search versions.
 */
package app.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.SheetContent;

import com.jalvolin.android.settings.ProfileHomeFragment;
import com.jalvolin.search.SearchFragment;

/**
 * Navigation tab: index 0 is the profile home, any other index is search.
 */
public final class NavTabItem implements SheetContent {
    public final int index;

    public NavTabItem(int i) { super(); this.index = i; }

    @Override
    public final int getTitle() {
        switch (this.index) {
            case 0: return 2131952810;
            default: return 2131952809;
        }
    }

    @Override
    public final int getIcon() {
        // Icons follow the same index split as titles.
        switch (this.index) {
            case 0: return 2131231735;
            default: return 2131231734;
        }
    }

    @Override
    public final Fragment getChildFragmentManager() {
        // Builds a new fragment on each call rather than reusing one, so callers own the instance
        // returned.
        switch (this.index) {
            case 0: return new ProfileHomeFragment();
            default: return new SearchFragment();
        }
    }

    @Override
    public final void restoreState(Bundle s) {
        // Neither tab has state to restore.
        switch (this.index) {
        }
    }
}
