/*
 * Base for serializable lambdas that store their parameter count and render their text through
 * Kotlin's Reflection.renderLambdaToString, null-checking the result.
 */
package app.reflect;

import app.util.StandardUtils;

import java.io.Serializable;

public abstract class LambdaBase implements Arity, Serializable {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        String receiver = kotlin.jvm.internal.Reflection.renderLambdaToString(this);
        StandardUtils.checkNotNullParam(receiver, "renderLambdaToString(...)");
        return receiver;
    }
}
