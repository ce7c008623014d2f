package com.velvovan.inte.voices.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvovan.inte.voices.app.R;

/**
 * A TextView whose left drawable is drawn at the square size given by its leftDrawableSize attribute,
 * and that can be marked active.
 */
public class TextViewDrawableSize extends TextView {

    private boolean active;

    public TextViewDrawableSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawableSize);
        int size = a.getDimensionPixelSize(R.styleable.TextViewDrawableSize_leftDrawableSize, 0);
        a.recycle();

        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null && size > 0) {
            // Mutated, so the alpha given to this view's icon stays its own.
            Drawable left = drawables[0].mutate();
            left.setBounds(0, 0, size, size);
            setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
