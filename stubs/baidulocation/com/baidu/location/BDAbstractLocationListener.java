// Stand-in for the Baidu location SDK (com.baidu.location), not the SDK itself. There is no
// key and no location engine here: each request answers with the SDK's key-check failure
// (locType 505, coordinates Double.MIN_VALUE, no address).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
