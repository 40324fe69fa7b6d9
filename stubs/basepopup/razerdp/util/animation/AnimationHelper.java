// Stand-in for BasePopup's animation helpers (razerdp.util.animation), not the library itself.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    /** Collects configs and makes one AnimationSet from them. */
    public static class AnimationBuilder {
        private final List<BaseAnimationConfig> configs = new ArrayList<>();

        public AnimationBuilder withTranslation(TranslationConfig config) {
            configs.add(config);
            return this;
        }

        public AnimationBuilder withAlpha(AlphaConfig config) {
            configs.add(config);
            return this;
        }

        public Animation toShow() {
            return build(false);
        }

        public Animation toDismiss() {
            return build(true);
        }

        private Animation build(boolean isDismiss) {
            AnimationSet set = new AnimationSet(false);
            for (BaseAnimationConfig config : configs) {
                set.addAnimation(config.buildAnimation());
            }
            set.setFillAfter(isDismiss);
            return set;
        }
    }
}
