// Stand-in for BasePopup's animation helpers (razerdp.util.animation), not the library itself.
package razerdp.util.animation;

import android.view.animation.Animation;

/**
 * Every animation here runs for the fixed 300 ms, unlike the library, whose configs let a caller
 * set the duration.
 */
public abstract class BaseAnimationConfig {
    /** Length of each animation in ms. */
    protected static final long DURATION = 300;

    /** A new animation for this config. */
    protected abstract Animation buildAnimation();
}
