// Stand-in for BasePopup 2.x (razerdp.widget), not the library itself.
package razerdp.widget;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/** A popup made from a layout id and a QuickPopupConfig. */
public class QuickPopup extends BasePopupWindow {
    private static final ThreadLocal<Integer> PENDING_LAYOUT = new ThreadLocal<>();

    public QuickPopup(Context context, QuickPopupBuilder builder) {
        super(context, pendLayout(builder.getContentViewLayoutId()), 0);
        QuickPopupConfig config = builder.getConfig();
        setPopupGravity(config.getGravity());
        setOutSideDismiss(config.isOutSideDismiss());
        setOnDismissListener(config.getDismissListener());
        for (Map.Entry<Integer, Pair<View.OnClickListener, Boolean>> e : config.getListenersHolderMap().entrySet()) {
            View v = findViewById(e.getKey());
            if (v == null) {
                continue;
            }
            final View.OnClickListener listener = e.getValue().first;
            final boolean dismissWhenClick = e.getValue().second;
            v.setOnClickListener(view -> {
                if (dismissWhenClick) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(view);
                }
            });
        }
    }

    /** Keeps the layout id for onCreateContentView, which the super constructor calls. */
    private static int pendLayout(int layoutId) {
        PENDING_LAYOUT.set(layoutId);
        return 0;
    }

    @Override
    public View onCreateContentView() {
        Integer id = PENDING_LAYOUT.get();
        PENDING_LAYOUT.remove();
        return createPopupById(id == null ? 0 : id);
    }
}
