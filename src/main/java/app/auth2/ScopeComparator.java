/*
 * Orders Scope objects by calling compareTo on their c fields. Both kind branches compare the same
 * way, and INSTANCE uses kind 0.
 */
package app.auth2;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final ScopeComparator INSTANCE = new ScopeComparator(0);
    public final int kind;

    public ScopeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object scope, Object scope2) {
        switch (this.kind) {
            case 0:
                Scope scope3 = (Scope) scope;
                Scope scope4 = (Scope) scope2;
                return scope3.c.compareTo(scope4.c);
            default:
                Scope scope5 = (Scope) scope;
                Scope scope6 = (Scope) scope2;
                return scope5.c.compareTo(scope6.c);
        }
    }
}
