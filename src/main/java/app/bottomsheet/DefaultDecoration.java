/*
 * One shared, stateless PlayerComposables instance, reached through INSTANCE.
 */
package app.bottomsheet;

import app.player.PlayerComposables;

public final class DefaultDecoration extends PlayerComposables {
    public static final DefaultDecoration INSTANCE = new DefaultDecoration();
}
