/*
 * Custom view drawing the scan window over the camera preview. onDraw recomputes a centered square
 * from the view size on every pass, so it follows layout changes. It then schedules its own redraw
 * of that square about every 20 ms to animate the scan line. The setters only store a value and
 * invalidate.
 */
package com.base.qrcodeimpl.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框：框外遮罩、边框、四角、上下移动的扫描线，以及框上方或下方的提示文字
 */
public class ViewfinderView extends View {

    /**
     * 提示文字的位置
     */
    public enum TextLocation {
        TOP, BOTTOM
    }

    /**
     * Translucent black for the area outside the window.
     */
    private static final int MASK_COLOR = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    private int cornerColor = Color.WHITE;
    private int frameColor = Color.WHITE;
    private int laserColor = Color.GREEN;
    private String labelText;
    private TextLocation labelTextLocation = TextLocation.TOP;
    /**
     * Persists between draws. It starts at 0, above the window, so the first pass resets it to the
     * window top.
     */
    private int laserTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        invalidate();
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
        invalidate();
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
        invalidate();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    public void setLabelTextLocation(TextLocation labelTextLocation) {
        this.labelTextLocation = labelTextLocation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080 × 1920 view gives side 675 and a window from (202, 622) to (877, 1297).
        int side = Math.min(width, height) * 5 / 8;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four bands, above, left, right and below, cover everything outside the window without
        // overlapping it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(frameColor);
        canvas.drawRect(frame, paint);

        // 四角各两条短边
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        // With side 675 and density 3, each corner arm is 67 px long and 12 px thick.
        int len = side / 10;
        int thick = (int) (4 * density);
        // Draws the horizontal arms at the left and right ends of the top and bottom edges; the
        // next loop draws the vertical arms.
        for (int x : new int[]{frame.left, frame.right - len}) {
            canvas.drawRect(x, frame.top, x + len, frame.top + thick, paint);
            canvas.drawRect(x, frame.bottom - thick, x + len, frame.bottom, paint);
        }
        for (int x : new int[]{frame.left, frame.right - thick}) {
            canvas.drawRect(x, frame.top, x + thick, frame.top + len, paint);
            canvas.drawRect(x, frame.bottom - len, x + thick, frame.bottom, paint);
        }

        // 扫描线逐帧下移，到底回到顶部
        int step = (int) (2 * density);
        // Moves 2 dp per pass and wraps to the top once the next step would pass the bottom edge
        // minus thick.
        laserTop = laserTop < frame.top || laserTop + step > frame.bottom - thick ? frame.top : laserTop + step;
        paint.setColor(laserColor);
        // The line is half the corner thickness high and inset by thick on both sides.
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + thick / 2, paint);

        if (!TextUtils.isEmpty(labelText)) {
            paint.setColor(Color.WHITE);
            // y is the text baseline: one text size above the window, or two text sizes below it
            // so the glyphs clear the edge. The x of width / 2 centers it through the alignment
            // set in the constructor.
            float y = labelTextLocation == TextLocation.BOTTOM
                    ? frame.bottom + 2 * paint.getTextSize() : frame.top - paint.getTextSize();
            canvas.drawText(labelText, width / 2f, y, paint);
        }
        // Only the window rectangle is invalidated, so this loop does not repaint the label or the
        // mask outside it.
        postInvalidateDelayed(20, frame.left, frame.top, frame.right, frame.bottom);
    }
}
