// Stand-in for BasePopup's animation helpers (razerdp.util.animation), not the library itself.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig extends BaseAnimationConfig {
    /** Offsets in fractions of the view's own size. */
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public TranslationConfig(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected Animation buildAnimation() {
        TranslateAnimation a = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(DURATION);
        return a;
    }

    public static final TranslationConfig FROM_TOP = new TranslationConfig(0f, 0f, -1f, 0f);
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(0f, 0f, 1f, 0f);
    public static final TranslationConfig TO_TOP = new TranslationConfig(0f, 0f, 0f, -1f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 0f, 0f, 1f);
}
