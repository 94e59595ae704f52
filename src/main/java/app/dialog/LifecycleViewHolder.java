/*
 * Base for holders that also act as their own lifecycle owner. Each instance builds its own
 * lifecycleRegistry with itself as owner, and getLifecycle returns it. The constructor hands it
 * C_2.INITIALIZED before anything else uses it.
 */
package app.dialog;

import android.view.View;

import androidx.lifecycle.C_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.L_2;
import androidx.lifecycle.N_2;
import androidx.recyclerview.widget.F0;

public abstract class LifecycleViewHolder extends F0 implements L_2 {
  public final N_2 lifecycleRegistry = new N_2(this);

  public LifecycleViewHolder(View view) {
    super(view);
    this.lifecycleRegistry.h(C_2.INITIALIZED);
  }

  @Override
  public final D_2 getLifecycle() {
    return this.lifecycleRegistry;
  }
}
