package wrappers;

import android.os.Trace;

import components.ComponentFactory;
import components.ComponentInfo;
import container.ComponentContext;

/**
 * Stand-in for Firebase's component factory wrappers (not served): only the members the app's
 * sources call. Kind 1 builds the wrapped component inside a trace section named after it.
 */
public final class ComponentWrapper implements ComponentFactory {
    public final int kind;
    public final Object first;
    public final Object second;

    public ComponentWrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object createFromContext(ComponentContext componentContext) {
        switch (kind) {
            case 1:
                Trace.beginSection((String) second);
                try {
                    return ((ComponentInfo) first).factory.createFromContext(componentContext);
                } finally {
                    Trace.endSection();
                }
            default:
                throw new IllegalStateException("No factory for kind " + kind);
        }
    }
}
