/*
 * Sheet content: its child fragment manager, state restore from a Bundle, and int icon and title.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.D_2;

public interface SheetContent {
  D_2 getChildFragmentManager();

  void restoreState(Bundle bundle);

  int getIcon();

  int getTitle();
}
