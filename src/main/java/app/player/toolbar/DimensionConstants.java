package app.player.toolbar;

public abstract class DimensionConstants {
   /**
    * A plain float with no unit attached; callers decide how to apply it.
    */
   public static final float defaultSpacing = 12;
}
