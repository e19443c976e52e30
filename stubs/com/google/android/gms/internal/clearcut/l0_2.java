// Stand-in for a play-services-clearcut internal (not served): only the members the app's sources use.
package com.google.android.gms.internal.clearcut;

/** A message value. */
public abstract class l0_2 {
}
