/*
 * Forwards text edits to one of two targets, chosen by kind. With kind 0, target is a
 * SearchSuggestionsFragment and each new query string goes to its suggestions view model. With any
 * other kind, target is a TextInputLayout that is updated after each change. Only afterTextChanged
 * does anything; the before and during callbacks leave both targets alone.
 */
package app.search2;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class FieldTextWatcher implements TextWatcher {
  public final int kind;
  public final Object target;

  public FieldTextWatcher(Object target, int i) {
    this.kind = i;
    this.target = target;
  }

  private final void afterChange(int i, int i2, int i3, CharSequence charSequence) {
  }

  private final void beforeChange(int i, int i2, int i3, CharSequence charSequence) {
  }

  private final void onChange(int i, int i2, int i3, CharSequence charSequence) {
  }

  private final void onSelectionChange(int i, int i2, int i3, CharSequence charSequence) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    switch (this.kind) {
      case 0:
        // With a null Editable, nothing is sent to the view model.
        if (editable != null) {
          ((SearchSuggestionsFragment) this.target)
              .getSuggestionsViewModel()
              .onQueryChanged(editable.toString());
          return;
        }
        return;
    }
    // Every kind other than 0 reaches this point, and a target that is not a TextInputLayout fails
    // the cast with ClassCastException.
    TextInputLayout textInputLayout = (TextInputLayout) this.target;
    textInputLayout.u(!textInputLayout.c1, false);
    if (textInputLayout.l) {
      textInputLayout.n(editable);
    }
    if (textInputLayout.t) {
      textInputLayout.v(editable);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    switch (this.kind) {
    }
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    switch (this.kind) {
    }
  }
}
