/*
 * Combines two scalar animations into one point. setProgress drives both child animations to the
 * same progress, stores their Float values in startPoint and then notifies listeners. getValue
 * copies startPoint into currentPoint and returns it. The same PointF object comes back on every
 * call, so a caller that keeps it sees it change on the next read.
 */
package app.animation.points;

import android.graphics.PointF;

import java.util.Collections;

import keyframes.BookItem;

public final class PointAnimation extends AudioBookPreparer {
   public final AudioBookPreparer xAnimation;
   public final AudioBookPreparer yAnimation;
   public final PointF startPoint;
   public final PointF currentPoint;

   public PointAnimation(FetchSessionWithCredentialsContinuation anim_x, FetchSessionWithCredentialsContinuation anim_y) {
      super(Collections.emptyList());
      this.xAnimation = anim_x;
      this.yAnimation = anim_y;
      this.startPoint = new PointF();
      this.currentPoint = new PointF();
      // Runs once during construction with the inherited progress, so startPoint already holds
      // both child values before any getValue call.
      this.setProgress(this.progress);
   }

   @Override
   public final Object getValue() {
      // The two set calls leave currentPoint equal to startPoint; for example, a start of (3,5)
      // becomes (3,0) and then (3,5).
      this.currentPoint.set(this.startPoint.x, 0.0F);
      this.currentPoint.set(this.currentPoint.x, this.startPoint.y);
      return this.currentPoint;
   }

   @Override
   public final Object getValue(BookItem over, float keyframeProgress) {
      // The keyframe arguments are ignored; the point depends only on the last setProgress.
      return this.getValue();
   }

   @Override
   public final void setProgress(float progress) {
      this.xAnimation.setProgress(progress);
      this.yAnimation.setProgress(progress);
      // Each child must yield a Float here; any other type throws ClassCastException at the cast.
      float anim_x = (Float)this.xAnimation.getValue();
      float anim_y = (Float)this.yAnimation.getValue();
      this.startPoint.set(anim_x, anim_y);

      // Let every listener know that the combined point changed.
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((AnimationListener)this.listeners.get(i)).onValueChanged();
      }

   }
}
