/*
 * Plain mutable holder grouping a name, a view, a transition and two value objects.
 */
package app.motion;

import android.view.View;

public final class TransitionValuesHolder {
    public String name;
    public BookmarkSynched valuesA;
    public IndexedCollector valuesB;
    public View view;
    public Transition transition;
}
