/*
 * Robolectric plugin hook that runs StandIn.previousTestEnds before each test's application state
 * is set up.
 */
package com.altetro.onecar.start;

/**
 * Test glue, found by Robolectric (META-INF/services): before it sets up a test's app, the previous test's calls and
 * threads end, so what they post to the main thread goes with the queue Robolectric then clears, and never runs in
 * the next test (its Application is not there yet).
 */
public final class PreviousTestEnds implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandIn.previousTestEnds();
    }
}
