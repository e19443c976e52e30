/*
 * Holds one call context, fixed at construction, for callers to read.
 */
package trace.context;

import callcontext.CallContext;

public final class ContextScope {
  public final CallContext context;

  public ContextScope(CallContext context) {
    this.context = context;
  }
}
