/*
 * Supplies a process-wide context manager and wraps the calling thread's current call context in a
 * scope. The manager is picked once, during class initialization: the OpenTelemetry shim class is
 * loaded reflectively if it is on the classpath, and otherwise a plain ContextManager is created.
 */
package trace.context;

import callcontext.CallContext;
import callcontext.ThreadLocalStorage;

import java.util.logging.Level;
import java.util.logging.Logger;

import builders.SequenceBuilder;

public abstract class Contexts {
  public static final Logger logger = Logger.getLogger(Contexts.class.getName());

  public static final ContextManager manager;

  static {
    manager = createContextManager();
  }

  public static ContextScope currentScope() {
    // the context bound to this thread, or the root context when none is bound
    CallContext current = (CallContext) ThreadLocalStorage.LOCAL_CONTEXT.get();
    if (current == null) {
      current = CallContext.ROOT;
    }
    CallContext context = current == null ? CallContext.ROOT : current;
    return new ContextScope(context);
  }

  private static ContextManager createContextManager() {
    ClassLoader classLoader = ContextManager.class.getClassLoader();

    try {
      Class<?> sdkContextManager =
              Class.forName(
                      "io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader);
      return SequenceBuilder.createInstance(sdkContextManager, ContextManager.class);
    } catch (ClassNotFoundException e) {
      logger.log(
              Level.FINE,
              "Couldn't load full implementation for OpenTelemetry context manager, now loading original"
                      + " implementation.",
              e);
    }
    return new ContextManager();
  }
}
