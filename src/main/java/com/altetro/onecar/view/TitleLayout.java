/*
 * LinearLayout that fills its tvTitle field through the generated TitleLayout_ViewBinding once its
 * XML children exist.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altetro.onecar.R;

/**
 * Title bar container: its children come from the layout that uses it and must include the
 * tvTitle text view, bound once inflation is done.
 */
public class TitleLayout extends LinearLayout {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done here and not in the constructors because children declared in XML are added only
        // after construction. A TitleLayout built in code never gets here, so its tvTitle stays
        // null.
        new TitleLayout_ViewBinding(this);
    }
}
