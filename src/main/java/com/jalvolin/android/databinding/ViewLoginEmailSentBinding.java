/*
 * Abstract holder for the email-sent screen, exposing only its description text view.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewLoginEmailSentBinding extends ViewDataBinding {
   public final TextView emailSentDescription;

   /**
    * Takes the root first and the binding component last; the super call puts them back in the
    * base class's order.
    */
   public ViewLoginEmailSentBinding(View _root, TextView emailSentDescription, Object _bindingComponent) {
      super(_bindingComponent, _root, 0);
      this.emailSentDescription = emailSentDescription;
   }
}
