// Stand-in for BasePopup 2.x (razerdp.basepopup), not the library itself.
package razerdp.basepopup;

import android.content.Context;

import razerdp.widget.QuickPopup;

public class QuickPopupBuilder {
    private final Context context;
    private int contentViewLayoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * Only the no-argument show exists in this stub; the library's builder also has show overloads
     * that place the popup at an anchor view or at x/y coordinates.
     */
    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.contentViewLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    public int getContentViewLayoutId() {
        return contentViewLayoutId;
    }

    public QuickPopupConfig getConfig() {
        return config;
    }

    public QuickPopup build() {
        return new QuickPopup(context, this);
    }

    public QuickPopup show() {
        QuickPopup popup = build();
        popup.showPopupWindow();
        return popup;
    }
}
