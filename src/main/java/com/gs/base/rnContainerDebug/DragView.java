/*
 * Drags and taps an image that is shown as its own window-manager view. Each touch turns raw
 * screen coordinates into window-relative ones. Dragging moves the window by rewriting the
 * LayoutParams passed in at construction, which the caller shares. A release close to the press
 * point counts as a click.
 */
package com.gs.base.rnContainerDebug;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 可拖动 ImageView
 */
public class DragView extends ImageView {
    /**
     * 特定View坐标
     */
    private float x;
    /**
     * Current finger position in screen pixels, with the status bar height taken off y.
     */
    private float y;

    /**
     * Finger offset inside the view at press time, so the same point of the view stays under the
     * finger while dragging.
     */
    private float mTouchX;
    private float mTouchY;
    private float mStartX;
    private float mStartY;
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams windowManagerParams;
    /**
     * Largest movement in pixels, on each axis, that still counts as a tap.
     */
    private int mTouchSlop;
    private View.OnClickListener mClickListener;

    public DragView(Context context, WindowManager.LayoutParams wmParams) {
        super(context);
        windowManagerParams = wmParams;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Stores the listener without passing it to the parent, so clicks are raised only from
        // onTouchEvent.
        mClickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;//状态栏高度
        x = event.getRawX();
        y = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                mStartX = x;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                mTouchX = mTouchY = 0;
                // Example: with a slop of 8, a press at y=400 and release at y=406 is a tap; a
                // release at y=420 is a drag.
                if (Math.abs(x - mStartX) < mTouchSlop && Math.abs(y - mStartY) < mTouchSlop) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                break;
        }
        return false;
    }

    private void updateViewPosition() {
        // Example: finger at raw (500, 900), a status bar of 60 and a press at (40, 30) inside the
        // view give a window origin of (460, 810).
        windowManagerParams.x = (int) (x - mTouchX);
        windowManagerParams.y = (int) (y - mTouchY);
        windowManager.updateViewLayout(this, windowManagerParams);
    }
}
