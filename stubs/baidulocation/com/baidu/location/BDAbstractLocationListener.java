// Stand-in for the Baidu location SDK (com.baidu.location), not the SDK itself. There is no
// Baidu location engine here: each request answers with the device's last known fix from the
// platform LocationManager (GPS, then network) and the platform Geocoder's address for it;
// with no fix it answers locType 62 (no location), coordinates Double.MIN_VALUE, no address.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
