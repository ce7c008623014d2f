package com.velvovan.inte.voices.app.util;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class Util {

    public static final String TAG = Util.class.getSimpleName();

    private Util() {
    }

    /**
     * @return the number of whitespace-separated words in the text
     */
    public static int countWords(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    /**
     * @return how much of the total the current position is, in whole percent; 0 for a total of 0
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        return totalDuration == 0 ? 0 : (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * Enables or disables the view and, for a view group, every view below it.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewAndChildrenEnabled(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    /**
     * NumberPicker has no public setter for its selection divider, so its field is replaced.
     */
    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "Could not set the divider color: " + e.getMessage());
        }
    }

    /**
     * Colours the picker's input field and the paint of its selector wheel.
     */
    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(color);
            }
        }
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(picker)).setColor(color);
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "Could not set the text color: " + e.getMessage());
        }
    }
}
