/*
 * Abstract base for in-process implementations of InAppReviewService, built on BinderBaseStub.
 */
package inappreview;

import ipc.BinderBaseStub;

public abstract class InAppReviewServiceStub extends BinderBaseStub implements InAppReviewService {
   public static final int PROTOCOL_VERSION = 0;

   protected InAppReviewServiceStub() {
      super(0);
   }
}
