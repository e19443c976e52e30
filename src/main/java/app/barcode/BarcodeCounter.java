/*
 * Tracks one detected barcode across frames: an id, the ML Kit Barcode, a position index, a hit
 * count, the creation time and a Region built from the barcode. BarcodeCounterMap treats a counter
 * with at least 8 hits as confirmed. Equality and hashing use only counterId, barcode and index,
 * so hits, firstSeenTime and region can change while the counter sits in a hash-based collection.
 */
package app.barcode;

import android.graphics.Region;

import app.util.StandardUtils;

import com.google.mlkit.vision.barcode.common.Barcode;

public final class BarcodeCounter {
    public int hits;
    public final long counterId;
    public Barcode barcode;
    public final int index;
    public long firstSeenTime;
    public Region region;

    public BarcodeCounter(long counterId, Barcode barcode, int index) {
        this.counterId = counterId;
        this.barcode = barcode;
        this.index = index;
        this.firstSeenTime = System.currentTimeMillis();
        // The barcode must be non-null here, and hashCode below also calls barcode.hashCode()
        // directly.
        this.region = StandardUtils.toRegion(barcode);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BarcodeCounter)) {
            return false;
        } else {
            BarcodeCounter otherBarcodeCounter = (BarcodeCounter) other;
            if (this.counterId != otherBarcodeCounter.counterId) {
                return false;
            } else if (!StandardUtils.safeEquals(this.barcode, otherBarcodeCounter.barcode)) {
                return false;
            } else {
                return this.index == otherBarcodeCounter.index;
            }
        }
    }

    public final int hashCode() {
        long id = this.counterId;
        // Folds the 64-bit id into an int with id ^ (id >>> 32), then mixes in the other fields in
        // 31-based steps; for id 5, index 2 and barcode hash h this gives (5*31 + h)*31 + 2.
        return (((int) (id ^ id >>> 32) * 31 + this.barcode.hashCode()) * 31 + this.index);
    }

    public final String toString() {
        return "BarcodeCounter(counterID=" + this.counterId + ", barcode=" + this.barcode + ", index=" + this.index + ")";
    }
}
