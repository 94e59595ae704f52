/*
 * A sheet entry with fixed title and icon resources. Each createFragment call builds a new
 * vertical category list fragment whose arguments flag it as the root.
 */
package app.category;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import app.dialog.SheetContent;
import app.player.PlayerComposablesKt;
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment;
import core.Pair2;

public final class VerticalCategoryListFactory implements SheetContent {
    // String resource id of the title
    @Override
    public int getTitle() {
        return 2131952806;
    }

    // Drawable resource id of the icon
    @Override
    public int getIcon() {
        return 2131231731;
    }

    @Override
    public Fragment createFragment() {
        Fragment dcVerticalCategoryListFragment = new DcVerticalCategoryListFragment();
        // The arguments bundle carries one boolean, under the isRoot key, set to true.
        dcVerticalCategoryListFragment.setArguments(PlayerComposablesKt.toBundle(new Pair2[]{new Pair2("verticalCategoryListFragment.isRoot", Boolean.TRUE)}));
        return dcVerticalCategoryListFragment;
    }

    /**
     * Empty: the factory holds no fields, so the bundle has nothing to restore into.
     */
    @Override
    public void restoreState(Bundle bundle) {
    }
}
