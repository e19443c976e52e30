package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in (stubs/) for the ads SDK, which is not served here: the adapter that custom-event
 * listeners report for. The app only passes it on, so it holds nothing.
 */
public final class CustomEventAdapter {
}
