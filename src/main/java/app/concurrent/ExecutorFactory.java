/*
 * Instance factory that returns an ExecutorDispatcher wrapping one of four qualified Executor
 * bindings. The four shared instances differ only in kind, which picks the qualifier: 0
 * background, 1 lightweight, 2 blocking, and any other value UI. create forwards to
 * createExecutor, which looks the Executor up in the given AccountCredential under a key made of
 * the qualifier plus the Executor class, passes the result to the null check and wraps it.
 */
package app.concurrent;

import app.util.StandardUtils;

import components.InstanceFactory;
import components.QualifiedKey;

import container.AccountCredential;

import dispatch.ExecutorDispatcher;

import java.util.concurrent.Executor;

import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.LightweightQualifier;
import qualifiers.UiQualifier;

public final class ExecutorFactory implements InstanceFactory {

    public static final ExecutorFactory BACKGROUND = new ExecutorFactory(0);
    public static final ExecutorFactory LIGHTWEIGHT = new ExecutorFactory(1);
    public static final ExecutorFactory BLOCKING = new ExecutorFactory(2);
    public static final ExecutorFactory UI = new ExecutorFactory(3);

    public final int kind;

    /**
     * kind is not validated; any value other than 0, 1 and 2 behaves like UI.
     */
    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Each branch repeats the same lookup, check, cast and wrap with a different qualifier; the
     * default branch also catches kinds outside 0 to 2.
     */
    public final ExecutorDispatcher createExecutor(AccountCredential c) {
        switch (kind) {
            case 0:
                final Object bgObj = c
                        .get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                StandardUtils.checkNotNullParam(bgObj,
                        "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                final Executor bgExec = (Executor) bgObj;
                return new ExecutorDispatcher(bgExec);
            case 1:
                final Object lwObj = c
                        .get(new QualifiedKey(LightweightQualifier.class, Executor.class));
                StandardUtils.checkNotNullParam(lwObj,
                        "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                final Executor lwExec = (Executor) lwObj;
                return new ExecutorDispatcher(lwExec);
            case 2:
                final Object blObj = c
                        .get(new QualifiedKey(BlockingQualifier.class, Executor.class));
                StandardUtils.checkNotNullParam(blObj,
                        "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                final Executor blExec = (Executor) blObj;
                return new ExecutorDispatcher(blExec);
            default:
                final Object uiObj = c
                        .get(new QualifiedKey(UiQualifier.class, Executor.class));
                StandardUtils.checkNotNullParam(uiObj,
                        "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                final Executor uiExec = (Executor) uiObj;
                return new ExecutorDispatcher(uiExec);
        }
    }

    @Override
    public final Object create(AccountCredential c) {
        // Every branch makes the same call; kind is only read inside createExecutor.
        switch (kind) {
            case 0:
                return createExecutor(c);
            case 1:
                return createExecutor(c);
            case 2:
                return createExecutor(c);
            default:
                return createExecutor(c);
        }
    }
}
