// Stand-in for an ML Kit barcode internal (not served): only the members the app's sources use.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.List;

/** A list field of a protobuf message. */
public interface w0_2 extends List {
}
