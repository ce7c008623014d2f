package com.velvovan.inte.voices.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.github.rahatarmanahmed.cpv.CircularProgressViewAdapter;
import com.velvovan.inte.voices.app.R;

/**
 * A sample player control: a progress ring with a play or stop word in its middle.
 * Its mode is 1 while ready to play, 2 while playing and 3 once the progress is full.
 */
public class CircularProgressLayout extends FrameLayout {

    public int mode = 1;
    public CircularProgressView progressView;

    private TextView label;
    /**
     * In single repeat mode the loading spin goes on until reset, as no progress follows it.
     */
    private boolean singleRepeatMode;

    public CircularProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new CircularProgressView(context);
        progressView.setColor(Color.WHITE);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView.addListener(new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdate(float currentProgress) {
                if (mode == 2 && currentProgress >= progressView.getMaxProgress()) {
                    mode = 3;
                    label.setText(R.string.play);
                }
            }
        });
        reset();
    }

    /**
     * Back to ready: the spin stops, the progress is 0 and the word is "play".
     */
    public void reset() {
        mode = 1;
        singleRepeatMode = false;
        progressView.setIndeterminate(false);
        progressView.setProgress(0);
        label.setText(R.string.play);
    }

    /**
     * Playing: spins until the sample starts, and the word is "stop".
     */
    public void animation() {
        mode = 2;
        label.setText(R.string.stop);
        progressView.setIndeterminate(true);
        progressView.startAnimation();
    }

    /**
     * Ends the loading spin, so the ring shows the progress from now on.
     */
    public void cancel() {
        if (!singleRepeatMode) {
            progressView.setIndeterminate(false);
        }
    }

    public void setSingleRepeatMode() {
        singleRepeatMode = true;
    }
}
