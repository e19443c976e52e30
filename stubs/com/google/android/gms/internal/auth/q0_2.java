// Stand-in for a play-services-auth internal (not served): the app's sources only implement it.
package com.google.android.gms.internal.auth;

public interface q0_2 {
}
