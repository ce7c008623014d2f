package fr.ganfra.materialspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for MaterialSpinner (fr.ganfra:materialspinner), which no registry serves: a Spinner
 * with an underline drawn in the base colour, or in the highlight colour while it has focus.
 */
public class MaterialSpinner extends Spinner {

    private final Paint paint = new Paint();
    private int baseColor;
    private int highlightColor;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        invalidate();
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(hasFocus() ? highlightColor : baseColor);
        float y = getHeight() - paint.getStrokeWidth() / 2;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
