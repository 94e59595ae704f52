/*
 * Holds 500 through 599, both ends included, as one shared IntRange.
 */
package app.network4;

import kotlin.ranges.IntRange;

public abstract class HttpStatusRanges {
   public static final IntRange serverErrorRange;

   static {
      serverErrorRange = new IntRange(500, 599);
   }
}
