/*
 * Adds Hilt field injection for the book details fragment on top of its header-fragment
 * superclass. Each onAttach overload lets the superclass attach first, then builds this class's
 * own component context wrapper once and injects once, tracked by injected2. The fields ending in
 * 2 belong to this layer alone, so its wrapper and injection flag stay separate from whatever the
 * superclass holds.
 */
package com.jalvolin.android.bookdetails;




import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.android.bookheader.BookBaseHeaderFragment;


import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;



import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_BookDetailsFragment extends BookBaseHeaderFragment {
   public boolean injected2 = false;
   public boolean hasBaseContext2;
   public ContextWrapper componentContext2;

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext2();
      this.injectFields();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext2;
      boolean sameActivity;
      // A null wrapper means this is the first attach. If a wrapper exists but belongs to another
      // activity, checkState throws, because the cached wrapper would still point at the old
      // activity.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext2();
      this.injectFields();
   }

   @Override
   public final Context getContext() {
      // Returns null only when the fragment is detached and hasBaseContext2 is false. Otherwise it
      // returns the single cached wrapper.
      if (super.getContext() == null && !this.hasBaseContext2) {
         return null;
      } else {
         this.ensureComponentContext2();
         return this.componentContext2;
      }
   }

   @Override
   public final void injectFields() {
      if (!this.injected2) {
         // The flag is set before injecting, so later calls from either onAttach do nothing. The
         // fragment is injected as a BookDetailsFragment through the generated component.
         this.injected2 = true;
         ((BookDetailsFragment_GeneratedInjector) this.generatedComponent())
            .injectBookDetailsFragment(UnsafeCasts.<BookDetailsFragment>unsafeCast(this));
      }
   }

   public final void ensureComponentContext2() {
      if (this.componentContext2 == null) {
         this.componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasBaseContext2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
