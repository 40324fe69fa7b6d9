// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the SDK itself. There is no key and no
// native map engine here: the map view stays blank and a snapshot is a picture of that view.
package com.baidu.mapapi.map;

public final class MapStatus {
    public final float zoom;

    MapStatus(float zoom) {
        this.zoom = zoom;
    }

    public static final class Builder {
        private float zoom = 12f;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom);
        }
    }
}
