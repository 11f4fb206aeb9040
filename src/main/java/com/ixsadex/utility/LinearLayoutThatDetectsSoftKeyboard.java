package com.ixsadex.utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that guesses whether the soft keyboard is open from its own height. It works when
 * the window resizes for the keyboard (adjustResize): a height more than 100dp short of the screen
 * below the status bar counts as the keyboard being shown.
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    /**
     * Told when the keyboard appears or disappears.
     */
    public interface Listener {
        void onSoftKeyboardShown(boolean isShowing);
    }

    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    private Listener listener;
    private Boolean keyboardShown;
    private final Rect visibleFrame = new Rect();

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Compares the offered height with the screen height and calls the listener when the keyboard
     * state changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindowVisibleDisplayFrame(visibleFrame);
        int statusBarHeight = visibleFrame.top;
        int difference = screenHeight - statusBarHeight - height;
        float threshold = KEYBOARD_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density;
        boolean shown = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && difference > threshold;

        // Only changes are reported, so a listener that scrolls or relayouts does not get called on
        // every measure pass.
        if (listener != null && (keyboardShown == null || keyboardShown != shown)) {
            keyboardShown = shown;
            listener.onSoftKeyboardShown(shown);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
