// Stand-in for EasyWindow (com.hjq.window), not the library itself.
// A small window floating over one activity (WindowManager, application window type).
package com.hjq.window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class EasyWindow<X extends EasyWindow<?>> {
    /** Click callback with the window. */
    public interface OnClickListener<V extends View> {
        void onClick(EasyWindow<?> easyWindow, V view);
    }

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private boolean showing;
    private boolean draggable;

    /**
     * Nothing in this stub removes the window when its activity finishes or is destroyed. The
     * library's window follows its activity's lifecycle and is cancelled with it.
     */
    private EasyWindow(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.windowAnimations = android.R.style.Animation_Toast;
    }

    public static EasyWindow<?> with(Activity activity) {
        return new EasyWindow<>(activity);
    }

    @SuppressWarnings("unchecked")
    public X setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return (X) this;
    }

    /** Whether touches outside the window go to the activity beneath. */
    @SuppressWarnings("unchecked")
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setBackgroundDimAmount(float amount) {
        params.dimAmount = amount;
        if (amount > 0) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setXOffset(int px) {
        params.x = px;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setVerticalWeight(float weight) {
        params.verticalWeight = weight;
        return (X) this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public X setOnClickListener(int viewId, OnClickListener listener) {
        View view = contentView == null ? null : contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
        return (X) this;
    }

    /** The window follows the finger; a short tap still clicks. */
    @SuppressWarnings("unchecked")
    public X setDraggable() {
        draggable = true;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X show() {
        if (showing || contentView == null || activity.isFinishing()) {
            return (X) this;
        }
        if (draggable) {
            installDrag();
        }
        windowManager.addView(contentView, params);
        showing = true;
        return (X) this;
    }

    private void installDrag() {
        final float[] down = new float[4];
        final int slop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
        View.OnTouchListener drag = (v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = e.getRawX();
                    down[1] = e.getRawY();
                    down[2] = params.x;
                    down[3] = params.y;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - down[0];
                    float dy = e.getRawY() - down[1];
                    if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        params.x = (int) (down[2] + dx);
                        params.y = (int) (down[3] + dy);
                        if (showing) {
                            windowManager.updateViewLayout(contentView, params);
                        }
                        return true;
                    }
                    return false;
                default:
                    return Math.abs(e.getRawX() - down[0]) > slop || Math.abs(e.getRawY() - down[1]) > slop;
            }
        };
        setTouchListener(contentView, drag);
    }

    private static void setTouchListener(View view, View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTouchListener(group.getChildAt(i), listener);
            }
        }
    }
}
