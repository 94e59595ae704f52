/*
 * One shared, stateless PlayerComposeKt instance exposed as INSTANCE.
 */
package app.bottomsheet;

import app.common.PlayerComposeKt;

public final class EmptyDescriptor extends PlayerComposeKt {
    public static final EmptyDescriptor INSTANCE = new EmptyDescriptor();
}
