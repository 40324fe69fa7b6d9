// Stand-in for the Baidu map SDK (com.baidu.mapapi), not the SDK itself. There is no key and no
// native map engine here: the map view stays blank and a snapshot is a picture of that view.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;

    MyLocationData(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float direction;

        public Builder latitude(double lat) {
            latitude = lat;
            return this;
        }

        public Builder longitude(double lng) {
            longitude = lng;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, direction);
        }
    }
}
