package com.velvovan.inte.voices.app.adapter;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one passed at least the given interval before.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long minimumInterval;
    private long lastClickTime;

    public DebouncedOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        // So that the first click always passes, however early after boot it comes.
        this.lastClickTime = -minimumInterval;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View clickedView) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= minimumInterval) {
            lastClickTime = now;
            onDebouncedClick(clickedView);
        }
    }
}
