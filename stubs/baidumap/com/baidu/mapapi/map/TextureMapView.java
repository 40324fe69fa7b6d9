// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the SDK itself. There is no key and no
// native map engine here: the map view stays blank and a snapshot is a picture of that view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

/** Children as in the SDK: 0 the map surface, 1 the logo, 2 the zoom controls. */
public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    private final ZoomControls zoomControls;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This logo view never gets an image, so nothing shows in its corner, unlike the SDK's
        // logo.
        ImageView logo = new ImageView(context);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Puts the zoom controls' top-left corner at the point. */
    public void setZoomControlsPosition(Point point) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = point.x;
        lp.topMargin = point.y;
        zoomControls.setLayoutParams(lp);
    }

    /**
     * This and onPause are empty because there is no rendering to pause or resume. In the SDK they
     * pause and resume the map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
