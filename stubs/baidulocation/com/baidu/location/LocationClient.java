// Stand-in for the Baidu location SDK (com.baidu.location), not the SDK itself. There is no
// Baidu location engine here: each request answers with the device's last known fix from the
// platform LocationManager (GPS, then network) and the platform Geocoder's address for it;
// with no fix it answers locType 62 (no location), coordinates Double.MIN_VALUE, no address.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static boolean sAgreePrivacy;
    /** One Geocoder for the process. */
    private static Geocoder geocoder;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && !option.onceLocation && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /** The SDK refuses to build a client before privacy consent. */
    public LocationClient(Context context) throws Exception {
        if (!sAgreePrivacy) {
            throw new Exception("please call LocationClient.setAgreePrivacy(true) first");
        }
        this.context = context.getApplicationContext();
    }

    /** The platform's last known fix, GPS first, with the Geocoder's address when asked for. */
    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        int type = BDLocation.TypeGpsLocation;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                type = BDLocation.TypeNetWorkLocation;
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException ignored) {
        }
        if (last == null) {
            return new BDLocation(BDLocation.TypeCriteriaException);
        }
        String addrStr = null;
        String city = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                if (geocoder == null) {
                    geocoder = new Geocoder(context, Locale.getDefault());
                }
                List<Address> found = geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    addrStr = found.get(0).getAddressLine(0);
                    city = found.get(0).getLocality();
                }
            } catch (Exception ignored) {
            }
        }
        // The coordinates are the platform's WGS84 fix whatever coorType asks for, and the speed
        // is the platform's metres per second. The SDK returns coordinates in the requested system
        // (gcj02 by default) and speed in km/h.
        return new BDLocation(type, last.getLatitude(), last.getLongitude(), last.getSpeed(), addrStr, city);
    }

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(request);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(request);
    }

    /** Foreground-service location; no service runs here. */
    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }
}
