/*
 * View saved state that carries a selected index, a scroll offset and a nested child Parcelable
 * through a Parcel.
 */
package app.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import savedstate.SavedStateCreator;

public final class ReaderSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ReaderSavedState> CREATOR = new SavedStateCreator(2);
    public int selectedIndex;
    public int scrollOffset;
    public Parcelable childState;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Write order must match the read order in the Parcel constructor: selectedIndex,
        // scrollOffset, then childState.
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.scrollOffset);
        parcel.writeParcelable(this.childState, i);
    }

    public ReaderSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.selectedIndex = parcel.readInt();
        this.scrollOffset = parcel.readInt();
        this.childState = parcel.readParcelable(classLoader);
    }

    /**
     * Used when saving; the two ints start at 0 and childState at null until set.
     */
    public ReaderSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
