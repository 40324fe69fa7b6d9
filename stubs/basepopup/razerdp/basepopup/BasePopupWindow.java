// Stand-in for BasePopup 2.x (razerdp.basepopup), not the library itself.
// The 2.x shape: the constructor calls the abstract onCreateContentView(); the content is shown
// full-window over a dimmed mask in an android.widget.PopupWindow, placed by the popup gravity
// (relative to an anchor view when one is given), with the subclass's show/dismiss animations.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    /** The library's default mask colour. */
    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#8f000000");

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final FrameLayout mDecor;
    private View mContentView;
    private int mPopupGravity = Gravity.CENTER;
    private Drawable mBackground = new ColorDrawable(DEFAULT_BACKGROUND_COLOR);
    private boolean mOutSideDismiss = true;
    private boolean mBackPressEnable = true;
    private boolean mDismissing;
    /** Set while this class itself closes the window. */
    private boolean mClosing;
    private boolean mOutSideTouchable;
    private boolean mAlignBackground;
    private int mAlignBackgroundGravity = Gravity.TOP;
    private int mMaskOffsetY;
    private final View mMask;
    /** The content layout's own margins, restored before each placement. */
    private final int[] mContentMargins = new int[4];
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** A popup for a fragment's screen. */
    public BasePopupWindow(Fragment fragment) {
        this(fragment.requireContext(), 0, 0);
    }

    /** A width or height of 0 keeps the content layout's own size. */
    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mDecor = new FrameLayout(context);
        mMask = new View(context);
        mDecor.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDecor.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> alignMask());
        mDecor.setOnClickListener(v -> {
            if (!onOutSideTouch() && mOutSideDismiss) {
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(mDecor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (mClosing) {
                    super.dismiss();
                } else if (mBackPressEnable && !onBackPressed()) {
                    // The platform asks to close on the back key: run the popup's own dismiss.
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOnDismissListener(this);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            mContentView.setClickable(true);
            ViewGroup.LayoutParams own = mContentView.getLayoutParams();
            int w = width != 0 ? width : own != null ? own.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = height != 0 ? height : own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            if (own instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) own;
                lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                mContentMargins[0] = m.leftMargin;
                mContentMargins[1] = m.topMargin;
                mContentMargins[2] = m.rightMargin;
                mContentMargins[3] = m.bottomMargin;
            }
            mDecor.addView(mContentView, lp);
        }
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Only the overridable onDestroy runs, and it is empty in this stub, so an
                    // open popup is not dismissed when its screen is destroyed. The library's
                    // onDestroy dismisses and releases the popup.
                    BasePopupWindow.this.onDestroy();
                }
            });
        }
    }

    /** Called when the screen that owns the popup is destroyed. */
    public void onDestroy() {
    }

    /** The popup's content, created once from the constructor. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Used when onCreateShowAnimation gives none. */
    protected Animator onCreateShowAnimator() {
        return null;
    }

    /** Used when onCreateDismissAnimation gives none. */
    protected Animator onCreateDismissAnimator() {
        return null;
    }

    /** The view the animations run on. */
    public View getDisplayAnimateView() {
        return mContentView;
    }

    /** Return true to keep the popup open on back. */
    public boolean onBackPressed() {
        return false;
    }

    /** Return true to keep the popup open on a touch outside the content. */
    public boolean onOutSideTouch() {
        return false;
    }

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public View getContentView() {
        return mContentView;
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends BasePopupWindow> T setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return (T) this;
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mBackground = new ColorDrawable(color);
        return this;
    }

    /** A drawable resource for the mask; 0 removes the mask. */
    public BasePopupWindow setBackground(int drawableId) {
        mBackground = drawableId == 0 ? null : mContext.getResources().getDrawable(drawableId, mContext.getTheme());
        return this;
    }

    public BasePopupWindow setBackground(Drawable background) {
        mBackground = background;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        return setOutSideDismiss(dismissWhenTouchOutside);
    }

    /** Touches outside the content reach the views beneath (the popup does not block them). */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mOutSideTouchable = touchable;
        return this;
    }

    /** The mask covers only the side of the screen the content is on, starting at its edge. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        return this;
    }

    /** Which edge of the content the aligned mask starts at (TOP: from the content's top down). */
    public BasePopupWindow setAlignBackgroundGravity(int gravity) {
        mAlignBackgroundGravity = gravity;
        return this;
    }

    public BasePopupWindow setMaskOffsetY(int offsetY) {
        mMaskOffsetY = offsetY;
        return this;
    }

    private void alignMask() {
        if (mContentView == null) {
            return;
        }
        int top = 0;
        int bottom = mDecor.getHeight();
        if (mAlignBackground) {
            if ((mAlignBackgroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                bottom = mContentView.getBottom() + mMaskOffsetY;
            } else {
                top = mContentView.getTop() + mMaskOffsetY;
            }
        } else {
            top = mMaskOffsetY;
        }
        mMask.layout(0, Math.max(0, top), mDecor.getWidth(), Math.max(0, bottom));
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public int getWidth() {
        return mContentView == null ? 0 : mContentView.getWidth();
    }

    public int getHeight() {
        return mContentView == null ? 0 : mContentView.getHeight();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        showPopupWindow((View) null);
    }

    /** Shows the content placed by the popup gravity next to the anchor. */
    public void showPopupWindow(View anchor) {
        if (isShowing() || mContentView == null) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.setMargins(mContentMargins[0], mContentMargins[1], mContentMargins[2], mContentMargins[3]);
        if (anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            Rect r = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
            int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            // With an anchor, a horizontal popup gravity aligns the content to the window's edge
            // or centre, not to the anchor. Only when the gravity has no horizontal part is the
            // content lined up with the anchor's left edge. The library places the content against
            // the anchor instead: for example, BOTTOM|CENTER_HORIZONTAL centres it under the
            // anchor.
            lp.gravity = Gravity.TOP | (mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
            if ((lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                lp.gravity |= Gravity.LEFT;
                lp.leftMargin = r.left;
            }
            lp.topMargin = vertical == Gravity.TOP ? Math.max(0, r.top - measureContentHeight()) : r.bottom;
        } else {
            lp.gravity = mPopupGravity;
        }
        mContentView.setLayoutParams(lp);
        mMask.setBackground(mOutSideTouchable ? null : mBackground);
        mDismissing = false;
        if (mOutSideTouchable) {
            // Window only as large as the content and not focusable, so outside touches go through.
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(false);
            if (anchor != null) {
                int x = lp.leftMargin;
                int y = lp.topMargin;
                lp.leftMargin = 0;
                lp.topMargin = 0;
                mContentView.setLayoutParams(lp);
                mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
            } else {
                mPopupWindow.showAtLocation(parent, mPopupGravity, 0, 0);
            }
        } else {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        Animation show = onCreateShowAnimation();
        if (show != null) {
            // The show animation always runs on the content view, and the dismiss animation below
            // does too. This stub never calls getDisplayAnimateView, so overriding it changes
            // nothing here. The library runs its animations on the view that method returns.
            mContentView.startAnimation(show);
        } else {
            Animator showAnimator = onCreateShowAnimator();
            if (showAnimator != null) {
                showAnimator.start();
            }
        }
    }

    private int measureContentHeight() {
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return mContentView.getMeasuredHeight();
    }

    /** Runs the dismiss animation, then closes. */
    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) {
            return;
        }
        Animation out = onCreateDismissAnimation();
        Animator outAnimator = out == null ? onCreateDismissAnimator() : null;
        if (outAnimator != null) {
            mDismissing = true;
            outAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDismissing = false;
                    if (mPopupWindow.isShowing()) {
                        closeWindow();
                    }
                }
            });
            outAnimator.start();
            return;
        }
        if (out == null || mContentView == null) {
            closeWindow();
            return;
        }
        mDismissing = true;
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentView.post(() -> {
                    mDismissing = false;
                    if (mPopupWindow.isShowing()) {
                        closeWindow();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(out);
    }

    private void closeWindow() {
        mClosing = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mClosing = false;
        }
    }

    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Told when the popup has closed; onBeforeDismiss can keep it open. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
