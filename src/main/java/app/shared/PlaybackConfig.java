/*
 * Five long constants, each taking its value from a ColorPalette field: position from black,
 * duration from paleYellow, speed from paleAmber, volume from paleTeal and state from paleLime.
 */
package app.shared;

import app.theme.ColorPalette;

public abstract class PlaybackConfig {
  public static final long PLAYBACK_POSITION_KEY = ColorPalette.black;
  public static final long PLAYBACK_DURATION_KEY = ColorPalette.paleYellow;
  public static final long PLAYBACK_SPEED_KEY = ColorPalette.paleAmber;
  public static final long PLAYBACK_VOLUME_KEY = ColorPalette.paleTeal;
  public static final long PLAYBACK_STATE_KEY = ColorPalette.paleLime;
}
