/*
 * Adjusts accessibility events, node info and actions for a view, with kind choosing the behavior.
 * Kind 0 requires the target to be a CastSeekBar and presents it as a SeekBar whose item count
 * comes from its b.a field and whose position is its progress. Any other kind requires the target
 * to be an n, and marks the node as labeled by the edit text from its h field when there is one.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import me.n;

public final class ViewAccessibilityDelegate extends View.AccessibilityDelegate {
   public final int kind;
   public final Object this$0;

   public ViewAccessibilityDelegate(Object target, int kind) {
      super();
      this.kind = kind;
      this.this$0 = target;
   }

   @Override
   public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
      switch(this.kind) {
      case 0:
         super.onInitializeAccessibilityEvent(view, event);
         event.setClassName(SeekBar.class.getName());
         CastSeekBar seekBar = (CastSeekBar)this.this$0;
         event.setItemCount(seekBar.b.a);
         event.setCurrentItemIndex(seekBar.getProgress());
         break;
      default:
         super.onInitializeAccessibilityEvent(view, event);
      }

   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
      switch(this.kind) {
      case 0:
         super.onInitializeAccessibilityNodeInfo(view, info);
         info.setClassName(SeekBar.class.getName());
         // Scroll forward (4096) and scroll backward (8192) are offered only while the view is
         // enabled.
         if (view.isEnabled()) {
            info.addAction(4096);
            info.addAction(8192);
         }
         break;
      default:
         super.onInitializeAccessibilityNodeInfo(view, info);
         EditText editText = ((n)this.this$0).h.getEditText();
         if (editText != null) {
            info.setLabeledBy(editText);
         }
      }

   }

   @Override
   public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
      switch(this.kind) {
      case 0:
         boolean enabled = view.isEnabled();
         // For kind 0 the result is true only when the view is enabled and the base delegate
         // handles the action; every other path, including an unhandled scroll, returns false.
         boolean handled = false;
         if (enabled) {
            if (super.performAccessibilityAction(view, action, arguments)) {
               handled = true;
            } else if (action == 4096 || action == 8192) {
               int unused = CastSeekBar.k;
               CastSeekBar seekBar = (CastSeekBar)this.this$0;
               int maxProgress = seekBar.b.a;
               seekBar.getProgress();
            }
         }

         return handled;
      default:
         return super.performAccessibilityAction(view, action, arguments);
      }
   }
}
