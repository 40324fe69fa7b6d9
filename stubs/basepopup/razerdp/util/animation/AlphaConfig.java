// Stand-in for BasePopup's animation helpers (razerdp.util.animation), not the library itself.
package razerdp.util.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaConfig extends BaseAnimationConfig {
    private final float alphaFrom;
    private final float alphaTo;

    public AlphaConfig(float from, float to) {
        this.alphaFrom = from;
        this.alphaTo = to;
    }

    @Override
    protected Animation buildAnimation() {
        AlphaAnimation a = new AlphaAnimation(alphaFrom, alphaTo);
        a.setDuration(DURATION);
        return a;
    }

    /** Fades in. */
    public static final AlphaConfig IN = new AlphaConfig(0f, 1f);
    /** Fades out. */
    public static final AlphaConfig OUT = new AlphaConfig(1f, 0f);
}
