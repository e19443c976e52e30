/*
 * Singleton Kotlin one-argument function that casts its input to Boolean and hands it to
 * SignInClientFactory.fromFlag; any other input type throws ClassCastException.
 */
package app.chart.copy;

import app.signin.SignInClientFactory;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class FlagMapper extends Lambda implements Function1 {

public static final FlagMapper INSTANCE = new FlagMapper(1);

@Override
public final Object invoke(Object value) {
    return SignInClientFactory.fromFlag((Boolean) value);
}

public FlagMapper(int arity) {
    super(arity);
}
}
