/*
 * A Gson TypeToken for Map<String, String> that holds a reference to a TrafficFinishActivity.
 */
package com.altetro.onecar.activity.traffic;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class TrafficFinishMapTypeToken extends TypeToken<Map<String, String>> {
    final TrafficFinishActivity activity;

    TrafficFinishMapTypeToken(TrafficFinishActivity activity) {
        this.activity = activity;
    }
}
