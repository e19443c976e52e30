// Stand-in for an ML Kit barcode internal (not served): only the members the app's sources call.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/** Tells whether an int is a known number of a protobuf enum. */
public interface s0_2 {
    boolean a(int number);
}
