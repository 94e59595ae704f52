/*
 * Three stateless PlayerComposables singletons, FIRST, SECOND and THIRD, told apart only by
 * reference identity.
 */
package app.bottomsheet;

import app.player.PlayerComposables;

public final class DecorationVariants extends PlayerComposables {
    public static final DecorationVariants FIRST = new DecorationVariants();
    public static final DecorationVariants SECOND = new DecorationVariants();
    public static final DecorationVariants THIRD = new DecorationVariants();
}
