/*
 * Animates views for a screen: fading them in and out, expanding and collapsing them by animating
 * layout height, and rotating views such as arrow indicators. Instances are built through
 * builder().set...().build(), which copies the duration, the interrupt setting and the expand
 * height. Shared fields coordinate the calls. isAlphaAnimationLoading blocks overlapping fades
 * unless interruption is allowed. isAnimateLoading blocks overlapping height changes. isRotated
 * flips direction for both toggle methods. allAngle and animation track accumulated rotation.
 * viewHeight holds the expand target and is refreshed on each collapse.
 */
package com.altetro.onecar.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

    SharedPreferences sharedPreferences;
    private RotateAnimation animation;
    /**
     * Running end angle for startRotationViewAgain. Each call starts where the previous one ended.
     */
    private int allAngle = 0;//累加计算后顺时针角度
    private boolean isRotated = false;
    private static AnimationUtil.AnimationBuilder builder;
    private Context context;
    private AlphaAnimation alphaAniShow;
    private AlphaAnimation alphaAniHide;
    private int animationTime;
    /**
     * Default: a fade cannot be restarted while one is running.
     */
    private static final boolean NORMAL_CAN_CHANGE = false;//默认是否可以中断动画
    private static final int NORMAL_TIME = 1000;//默认动画时间
    private boolean isCanSkipChange;//当前动画是否可随时调用
    private boolean isAlphaAnimationLoading;
    private boolean isAnimateLoading = false;
    /**
     * Target height in pixels for expanding. It comes from the builder (0 if unset) and is then
     * replaced by the height measured in closeAnimate, so a later expand restores the collapsed
     * size.
     */
    private int viewHeight;

    /**
     * 构造
     * 父类private --》子类无法获取对象
     */
    private AnimationUtil(AnimationUtil.AnimationBuilder builder) {
        context = builder.context;
        animationTime = builder.animationTime;
        isCanSkipChange = builder.isCanSkipChange;
        viewHeight = builder.viewHeight;
        initAnimation();
    }


    /**
     * 建工产对象
     */
    public static AnimationUtil.AnimationBuilder builder() {
        return new AnimationUtil.AnimationBuilder();
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        initAlphaAnimation();
    }

    /**
     * 初始化渐变动画
     */
    private void initAlphaAnimation() {
        // Both fade objects are reused for every call. Each show or hide replaces that animation's
        // listener.
        alphaAniShow = new AlphaAnimation(0, 1);
        alphaAniShow.setDuration(animationTime);
        alphaAniHide = new AlphaAnimation(1, 0);
        alphaAniHide.setDuration(animationTime);
    }


    /**
     * 显示view
     */
    private void showAlphaView(final View view) {
        // With interruption disabled, a call during a running fade is dropped rather than queued.
        if (!isCanSkipChange && isAlphaAnimationLoading) {
            return;
        }
        view.startAnimation(alphaAniShow);
        // The listener is set right after startAnimation, so the flag it maintains tracks the fade
        // just started.
        alphaAniShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAlphaAnimationLoading = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAlphaAnimationLoading = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Made visible at once so the fade-in is seen. Hiding instead waits for the fade to end
        // before setting GONE.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏view
     */
    private void hideAlphaView(final View view) {
        // Same guard as showAlphaView, so a hide during a fade-in is dropped when interruption is
        // disabled.
        if (!isCanSkipChange && isAlphaAnimationLoading) {
            return;
        }
        view.startAnimation(alphaAniHide);
        alphaAniHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAlphaAnimationLoading = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAlphaAnimationLoading = false;
                // GONE is set only after the fade ends, so the view stays in layout while it
                // fades.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //渐变显示或隐藏view
    public void alphaShowOrHide(View goneView) {
        //判断显示隐藏状态
        if (goneView.getVisibility() == View.VISIBLE) {
            // VISIBLE counts as shown, so it fades out. INVISIBLE and GONE both fade in.
            hideAlphaView(goneView);
        } else {
            showAlphaView(goneView);
        }
    }

    /**
     * Toggles by visibility using the height animation instead of a fade.
     */
    public void showOrHintAnimateView(View goneView) {
        //判断显示隐藏状态
        if (goneView.getVisibility() == View.VISIBLE) {
            hintAnimateView(goneView);
        } else {
            openAnimate(goneView);
        }
    }

    //展开或缩起view，并旋转目标view
    public void showOrHintAnimateViewAndRotationView(View goneView, View rotationView) {
        // Defaults: rotate between 0 and 180 degrees over the builder's duration.
        showOrHintAnimateViewAndRotationView(goneView, rotationView, 0, 180, animationTime);
    }

    //展开或缩起view，并旋转目标view
    public void showOrHintAnimateViewAndRotationView(View goneView, View rotationView, int animationTime) {
        showOrHintAnimateViewAndRotationView(goneView, rotationView, 0, 180, animationTime);
    }

    //展开或缩起view，并旋转目标view
    public void showOrHintAnimateViewAndRotationView(View goneView, View rotationView, int rotationAngleInit, int rotationAngle, int animationTime) {
        // Checked here as well as in open/close, so the arrow does not rotate while the height
        // animation ignores the call.
        if (isAnimateLoading) {
            return;
        }
        //判断显示隐藏状态
        if (goneView.getVisibility() == View.VISIBLE) {
            hintAnimateView(goneView);
            // Collapsing rotates back from rotationAngle to rotationAngleInit. With the defaults,
            // opening rotates 0 to 180 and closing rotates 180 to 0.
            animation = new RotateAnimation(rotationAngle, rotationAngleInit, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            openAnimate(goneView);
            animation = new RotateAnimation(rotationAngleInit, rotationAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // isRotated is shared with cyclicRotationView, so mixing both methods on one instance
        // changes which direction the next cyclic call takes.
        isRotated = !isRotated;
        animation.setDuration(animationTime);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        //设置动画填充，不然会回到以前的状态
        rotationView.startAnimation(animation);
    }

    //调用显示view动画
    public void showAnimateView(View goneView) {
        openAnimate(goneView);
    }

    //调用隐藏view动画
    public void hintAnimateView(View goneView) {
        closeAnimate(goneView);
    }

    //正反顺时针180度旋转View
    public void cyclicRotationView(View rotationView) {
        cyclicRotationView(rotationView, 180, animationTime);
    }

    //正反顺时针180度旋转View，指定动画时间
    public void cyclicRotationView(View rotationView, int animationTime) {
        cyclicRotationView(rotationView, 180, animationTime);
    }

    //正反顺时针旋转View
    public void cyclicRotationView(View rotationView, int rotationAngle, int animationTime) {
        // Alternates on each call. With 180, the first call rotates 0 to 180, the second 180 to 0,
        // the third 0 to 180 again.
        if (isRotated) {
            animation = new RotateAnimation(rotationAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0, rotationAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        isRotated = !isRotated;
        animation.setDuration(animationTime);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        //设置动画填充，不然会回到以前的状态
        rotationView.startAnimation(animation);
    }

    //顺时针旋转View
    public void startRotationView(View rotationView, int rotationAngle) {
        // Delegates to startRotationViewAgain, not to the three-argument overload, so it adds to
        // allAngle.
        startRotationViewAgain(rotationView, rotationAngle, animationTime);
    }

    //顺时针旋转View
    public void startRotationView(View rotationView, int rotationAngle, int animationTime) {
        // Always starts at 0 and updates neither allAngle nor the animation field. A later
        // startRotationViewAgain continues from allAngle, not from this rotation's end.
        RotateAnimation animation = new RotateAnimation(0, rotationAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(animationTime);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        //设置动画填充，不然会回到以前的状态
        rotationView.startAnimation(animation);
    }

    /**
     * 实现不完全顺时针旋转，首次请先调用startRotationView方法
     */
    public void startRotationViewAgain(View rotationView, int rotationAngle) {
        startRotationViewAgain(rotationView, rotationAngle, animationTime);
    }

    /**
     * 实现不完全顺时针旋转，首次请先调用startRotationView方法
     */
    public void startRotationViewAgain(View rotationView, int rotationAngle, int animationTime) {
        // animation stays null only until any rotation method of this instance runs, so allAngle
        // is reset only on first use. Example with 90 three times: 0→90, 90→180, 180→270, leaving
        // allAngle at 270.
        if (animation == null) {
            allAngle = 0;
        }
        animation = new RotateAnimation(allAngle, allAngle + rotationAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        allAngle += rotationAngle;
        animation.setDuration(animationTime);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        //设置动画填充，不然会回到以前的状态
        rotationView.startAnimation(animation);
    }

    private void openAnimate(final View goneView) {
        if (isAnimateLoading) {
            return;
        }
        // Set before starting and cleared only in onAnimationEnd, so expand and collapse calls
        // made meanwhile are ignored.
        isAnimateLoading = true;
        // Made visible before the height grows from 0 to viewHeight. If viewHeight is 0, the view
        // stays 0 pixels tall.
        goneView.setVisibility(View.VISIBLE);
        // No duration is set on the ValueAnimator, so its default applies. animationTime only
        // drives the fade and rotation animations.
        ValueAnimator translationYAnimator = createDropAnimator(goneView, 0, viewHeight);
        translationYAnimator.start();
        translationYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimateLoading = false;
            }
        });
    }

    private void closeAnimate(final View goneView) {
        if (isAnimateLoading) {
            return;
        }
        // Disabled during the collapse and enabled again at its end, so the shrinking view ignores
        // input.
        goneView.setEnabled(false);
        // Captured before shrinking so the next openAnimate expands back to this height.
        viewHeight = goneView.getHeight();
        isAnimateLoading = true;
        ValueAnimator translationYAnimator = createDropAnimator(goneView, goneView.getHeight(), 0);
        translationYAnimator.start();
        translationYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Layout height stays at 0 after this. The next openAnimate starts from 0 anyway.
                goneView.setVisibility(View.GONE);
                goneView.setEnabled(true);
                isAnimateLoading = false;
            }
        });
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // Each frame writes the current value into layoutParams.height and reapplies the params,
        // forcing a relayout. The view must already have layout params, that is, it must be
        // attached to a parent.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);// 得到一个整形的ValueAnimator对象
        animator.addUpdateListener(valueAnimator -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = value;
            v.setLayoutParams(layoutParams);
        });// 监听值的改变，在这个方法里面得到ViewGroup.LayoutParams，再设置新的值进去，就能看到View变高/矮
        return animator;
    }

    /**
     * Defaults: 1000 ms duration, no interruption of fades, expand height 0 and a null context.
     */
    public static class AnimationBuilder {
        private int animationTime = NORMAL_TIME;
        private boolean isCanSkipChange = NORMAL_CAN_CHANGE;
        private Context context;
        private int viewHeight;

        /**
         * 动画显示/隐藏上下文
         */
        public AnimationUtil.AnimationBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 动画显示/隐藏配置:允许中断
         */
        public AnimationUtil.AnimationBuilder setCanChange(boolean isCanSkipChange) {
            this.isCanSkipChange = isCanSkipChange;
            return this;
        }

        /**
         * 动画显示/隐藏配置:动画持续毫秒
         */
        public AnimationUtil.AnimationBuilder setAnimationTime(int animationTime) {
            this.animationTime = animationTime;
            return this;
        }

        /**
         * 动画显示/隐藏配置:View显示高度(像素)
         */
        public AnimationUtil.AnimationBuilder setViewHeight(int height) {
            this.viewHeight = height;
            return this;
        }

        /**
         * Each build copies the current values into a new instance, so changing the builder
         * afterwards does not affect it.
         */
        public AnimationUtil build() {
            return new AnimationUtil(this);
        }
    }

}
