/*
 * TextView subclass that, after a text appearance is applied and o.H returns true for the given
 * theme attribute, reads a line height from that appearance and applies it. The static helper
 * tries attribute indices in order and resolves theme references through the context's theme.
 */
package app.ui.text;

import Ce.o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.h0_2;

public final class LineHeightTextView extends h0_2 {
    public LineHeightTextView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
    }

    // Returns the first non-negative dimension among the given attributes, resolving theme references
    public static int readFirstDimensionPixelSize(Context context, TypedArray typedArray, int... iArr) {
        // -1 means not found; the loop stops at the first attribute that yields a size of 0 or
        // more.
        int i10 = -1;
        for (int i11 = 0; i11 < iArr.length && i10 < 0; i11++) {
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme reference resolved through the theme
            // below; other values are read directly with -1 as default.
            if (!typedArray.getValue(iArr[i11], typedValue) || typedValue.type != 2) {
                i10 = typedArray.getDimensionPixelSize(iArr[i11], -1);
            } else {
                TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i10 = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, -1);
                // Recycled right after reading so the TypedArray returns to the framework pool.
                typedArrayObtainStyledAttributes.recycle();
            }
        }
        return i10;
    }

    @Override
    public final void setTextAppearance(Context context, int i10) {
        super.setTextAppearance(context, i10);
        if (o.H(context, 2130969888, true)) {
            TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(i10, Md.a_2.u);
            // Indices 1 and 2 are tried in that order; index 2 is read only when index 1 gives no
            // size.
            int iReadFirstDimensionPixelSize = readFirstDimensionPixelSize(getContext(), typedArrayObtainStyledAttributes, 1, 2);
            typedArrayObtainStyledAttributes.recycle();
            // A negative result means neither attribute gave a size, so the current line height is
            // kept.
            if (iReadFirstDimensionPixelSize >= 0) {
                setLineHeight(iReadFirstDimensionPixelSize);
            }
        }
    }
}
