/*
 * Extends r01 with arguments 4 and 1; build sets c, then returns Result.EMPTY when b is zero, else
 * a new Result from b and a.
 */
package app.ads2;

import com.google.android.gms.internal.ads.r01;

public final class ResultBuilder extends r01 {
    public ResultBuilder() {
        super(4, 1);
    }

    public final Result build() {
        this.c = true;
        int g = this.b;
        Object[] arrayn = this.a;
        // initialises ItemList before a Result is created
        ListWindow c = ItemList.EMPTY_WINDOW;
        return g == 0 ? Result.EMPTY : new Result(g, arrayn);
    }
}
