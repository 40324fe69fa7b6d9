/*
 * Lets the user frame a four-corner region of a bitmap and cut it out. The corners are kept in
 * view coordinates in an EnumMap. They are cleared whenever a new bitmap is set and placed on the
 * picture's drawn rectangle by onDraw or crop, because that rectangle is known only after layout.
 * onTouchEvent grabs the nearest corner within touchRadius on a down event and drags it, clamped
 * to the picture. crop maps the corners back through the inverted image matrix into bitmap pixels,
 * then either cuts out their bounding box or warps the quadrilateral into an upright rectangle.
 */
package com.telnelix.ocr_lib.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows a bitmap with a four-corner crop frame over it. Each corner (CropPosition) can be dragged
 * within the picture; the frame starts on the picture's edges. crop() cuts the framed part out of
 * the original bitmap.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Points are in view pixels, padding included; an empty map means the frame has not been
     * placed yet. Dragging changes the PointF objects in place.
     */
    private final Map<CropPosition, PointF> corners = new EnumMap<>(CropPosition.class);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 24 dp: how far a down event may land from a corner and still grab it.
     */
    private final float touchRadius;
    private final float cornerRadius;
    private Bitmap bitmap;
    /**
     * The corner being dragged, or null when the last down event hit none.
     */
    private CropPosition dragging;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        cornerRadius = 6 * density;
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(Color.parseColor("#2B6CF6"));
        maskPaint.setColor(Color.parseColor("#80000000"));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing the corners makes the next draw or crop put the frame back on the new picture's
        // edges.
        bitmap = bm;
        corners.clear();
        super.setImageBitmap(bm);
    }

    /**
     * Where the picture is drawn inside this view, or null without a picture.
     */
    private RectF getImageRect() {
        // Maps the drawable's intrinsic size through the image matrix, then offsets it by the
        // padding. For example, a 2000x1000 bitmap in an unpadded 1000x1000 view under FIT_CENTER
        // is scaled by 0.5 to (0,250,1000,750).
        Drawable drawable = getDrawable();
        // A width of 0 means the view has not been laid out, so there is nothing to map against.
        if (drawable == null || getWidth() == 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private void resetCorners(RectF rect) {
        corners.put(CropPosition.TOP_LEFT, new PointF(rect.left, rect.top));
        corners.put(CropPosition.TOP_RIGHT, new PointF(rect.right, rect.top));
        corners.put(CropPosition.BOTTOM_LEFT, new PointF(rect.left, rect.bottom));
        corners.put(CropPosition.BOTTOM_RIGHT, new PointF(rect.right, rect.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        if (corners.isEmpty()) {
            resetCorners(rect);
        }
        PointF tl = corners.get(CropPosition.TOP_LEFT);
        PointF tr = corners.get(CropPosition.TOP_RIGHT);
        PointF br = corners.get(CropPosition.BOTTOM_RIGHT);
        PointF bl = corners.get(CropPosition.BOTTOM_LEFT);
        // Tracing TL, TR, BR, BL walks around the frame, so the outline does not cross itself
        // along a diagonal.
        path.reset();
        path.moveTo(tl.x, tl.y);
        path.lineTo(tr.x, tr.y);
        path.lineTo(br.x, br.y);
        path.lineTo(bl.x, bl.y);
        path.close();
        // Dim the picture outside the frame.
        canvas.save();
        // The mask fills the picture rectangle minus the frame; the clip keeps it from spilling
        // outside the picture.
        canvas.clipRect(rect);
        Path outside = new Path();
        outside.addRect(rect, Path.Direction.CW);
        outside.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(outside, maskPaint);
        canvas.restore();
        // The outline and the corner dots are drawn after restore, so they are not clipped at the
        // picture's edges.
        canvas.drawPath(path, linePaint);
        for (PointF point : corners.values()) {
            canvas.drawCircle(point.x, point.y, cornerRadius, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rect = getImageRect();
        if (rect == null || corners.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                // The search starts at touchRadius, so only corners within reach can win. With
                // "<=" a later corner in enum order wins a tie. Returning false when nothing is
                // hit means this gesture's later events are not delivered here.
                float nearest = touchRadius;
                for (Map.Entry<CropPosition, PointF> entry : corners.entrySet()) {
                    float distance = (float) Math.hypot(entry.getValue().x - event.getX(), entry.getValue().y - event.getY());
                    if (distance <= nearest) {
                        nearest = distance;
                        dragging = entry.getKey();
                    }
                }
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    PointF point = corners.get(dragging);
                    // Each coordinate is clamped to the picture rectangle, so a corner cannot
                    // leave the picture.
                    point.x = Math.max(rect.left, Math.min(rect.right, event.getX()));
                    point.y = Math.max(rect.top, Math.min(rect.bottom, event.getY()));
                    invalidate();
                }
                return true;
            // Up, cancel and any other action end the drag.
            default:
                dragging = null;
                return true;
        }
    }

    /**
     * 裁剪
     *
     * @param listener    receives the cut-out bitmap, or null when there is nothing to cut
     * @param needStretch true: the four-corner frame is stretched to a rectangle (perspective
     *                    correction); false: the frame's bounding box is cut out unchanged
     */
    public void crop(CropListener listener, boolean needStretch) {
        if (listener == null) {
            return;
        }
        RectF rect = getImageRect();
        // Without a bitmap or before layout, the listener gets null.
        if (bitmap == null || rect == null) {
            listener.onFinish(null);
            return;
        }
        if (corners.isEmpty()) {
            resetCorners(rect);
        }
        // View coordinates → bitmap coordinates.
        Matrix toBitmap = new Matrix();
        Matrix imageMatrix = new Matrix(getImageMatrix());
        // The image matrix maps bitmap pixels to content coordinates. Adding the padding and
        // inverting the result gives the mapping from view points back to bitmap pixels.
        imageMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        imageMatrix.invert(toBitmap);
        float[] points = new float[8];
        // This order fixes the indices that stretch and distance rely on: 0 TL, 1 TR, 2 BR, 3 BL,
        // each as an x,y pair.
        CropPosition[] order = {CropPosition.TOP_LEFT, CropPosition.TOP_RIGHT, CropPosition.BOTTOM_RIGHT, CropPosition.BOTTOM_LEFT};
        for (int i = 0; i < order.length; i++) {
            points[i * 2] = corners.get(order[i]).x;
            points[i * 2 + 1] = corners.get(order[i]).y;
        }
        toBitmap.mapPoints(points);
        try {
            // An exception thrown while cutting reaches the listener as null.
            listener.onFinish(needStretch ? stretch(points) : cutBounds(points));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFinish(null);
        }
    }

    /**
     * Takes the bounding box of the four points, truncated to pixels and clamped to the bitmap.
     * For example, TL(100.7,50.2) TR(400,60) BR(410,300.9) BL(90,290) gives x=90, y=50, w=320,
     * h=250; an empty box gives null.
     */
    private Bitmap cutBounds(float[] p) {
        float left = Math.min(Math.min(p[0], p[2]), Math.min(p[4], p[6]));
        float right = Math.max(Math.max(p[0], p[2]), Math.max(p[4], p[6]));
        float top = Math.min(Math.min(p[1], p[3]), Math.min(p[5], p[7]));
        float bottom = Math.max(Math.max(p[1], p[3]), Math.max(p[5], p[7]));
        int x = Math.max(0, (int) left);
        int y = Math.max(0, (int) top);
        int w = Math.min(bitmap.getWidth(), (int) right) - x;
        int h = Math.min(bitmap.getHeight(), (int) bottom) - y;
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private Bitmap stretch(float[] p) {
        // Output size: the mean lengths of opposite edges.
        int width = (int) ((distance(p, 0, 1) + distance(p, 3, 2)) / 2);
        int height = (int) ((distance(p, 0, 3) + distance(p, 1, 2)) / 2);
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        // setPolyToPoly returns false when the four points cannot define a mapping, and the
        // bounding-box cut is used instead.
        if (!matrix.setPolyToPoly(p, 0, dst, 0, 4)) {
            return cutBounds(p);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The matrix sends the frame's corners in the source bitmap onto the result's corners;
        // bitmap filtering smooths the resampled pixels.
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static float distance(float[] p, int a, int b) {
        return (float) Math.hypot(p[a * 2] - p[b * 2], p[a * 2 + 1] - p[b * 2 + 1]);
    }
}
