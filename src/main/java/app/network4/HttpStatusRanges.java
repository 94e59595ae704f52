package app.network4;

import Wg.f_2;

public abstract class HttpStatusRanges {
   public static final f_2 serverErrorRange;

   static {
      // Bounds 500 and 599 with step 1, the server error status codes.
      serverErrorRange = new f_2(500, 599, 1);
   }
}
