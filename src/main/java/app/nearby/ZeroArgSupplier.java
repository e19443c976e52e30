package app.nearby;

import gh.g0_2;

import kh.o_2;

import app.ads2.b9_2;

import yg.a_2;

/**
 * Shared instance with arity 0. NearbyReceivingFragment wraps it in viewModelProvider and casts
 * the result to w_2.
 */
public final class ZeroArgSupplier extends zg.i_2 implements a_2 {
    public static final ZeroArgSupplier INSTANCE = new ZeroArgSupplier(0);

    public ZeroArgSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        lh.e_2 defaultDispatcher = g0_2.a;
        return b9_2.a(o_2.a);
    }
}
