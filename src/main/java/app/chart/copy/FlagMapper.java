package app.chart.copy;

import app.signin.SignInClientFactory;

import yg.l_2;

import app.reflect.i_2;

public final class FlagMapper extends i_2 implements l_2 {

/**
 * One shared stateless instance, passed to ColorUtils.map by the view model.
 */
public static final FlagMapper INSTANCE = new FlagMapper(1);

@Override
public final Object c(Object value) {
    return SignInClientFactory.fromFlag((Boolean) value);
}

public FlagMapper(int arity) {
    super(arity);
}
}
