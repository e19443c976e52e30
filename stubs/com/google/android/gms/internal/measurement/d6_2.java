// Stand-in for a play-services-measurement internal (not served): only the members the app's
// sources call.

package com.google.android.gms.internal.measurement;

/** A message schema. */
public abstract class d6_2 {
}
