/*
 * Two stateless PlayerComposeKt singletons, FIRST and SECOND, distinguished only by identity.
 */
package app.bottomsheet;

import app.common.PlayerComposeKt;

public final class PairDescriptor extends PlayerComposeKt {
    public static final PairDescriptor FIRST = new PairDescriptor();
    public static final PairDescriptor SECOND = new PairDescriptor();
}
