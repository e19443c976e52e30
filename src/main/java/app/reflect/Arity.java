/*
 * Function contract that exposes how many parameters a callable takes.
 */
package app.reflect;

public interface Arity extends kotlin.jvm.internal.FunctionBase {
    int getArity();
}
