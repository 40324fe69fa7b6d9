// Stand-in for BasePopup 2.x (razerdp.basepopup), not the library itself.
package razerdp.basepopup;

import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only gravity, outside-touch dismissal, a dismiss listener and click listeners are kept in this
 * stub; the library's config also holds show and dismiss animations and background settings.
 */
public class QuickPopupConfig {
    int gravity = Gravity.CENTER;
    boolean outSideDismiss = true;
    BasePopupWindow.OnDismissListener dismissListener;

    public int getGravity() {
        return gravity;
    }

    public boolean isOutSideDismiss() {
        return outSideDismiss;
    }

    public BasePopupWindow.OnDismissListener getDismissListener() {
        return dismissListener;
    }
    final Map<Integer, Pair<View.OnClickListener, Boolean>> clickListeners = new LinkedHashMap<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether a touch outside the content closes the popup. */
    public QuickPopupConfig dismissOnOutSideTouch(boolean dismiss) {
        this.outSideDismiss = dismiss;
        return this;
    }

    public QuickPopupConfig outSideDismiss(boolean dismiss) {
        return dismissOnOutSideTouch(dismiss);
    }

    public QuickPopupConfig dismissListener(BasePopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Listener for the view with this id; dismissWhenClick also closes the popup. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clickListeners.put(viewId, Pair.create(listener, dismissWhenClick));
        return this;
    }

    public Map<Integer, Pair<View.OnClickListener, Boolean>> getListenersHolderMap() {
        return clickListeners;
    }
}
