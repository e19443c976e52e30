package util.thread;

import java.util.concurrent.ThreadFactory;

/**
 * Implementation of {@link ThreadFactory} that gives every created thread the same name
 * and the configured daemon flag.
 */
public final class NamedDaemonThreadFactory implements ThreadFactory {

  public final String name;
  public final boolean daemon;

  public NamedDaemonThreadFactory(String name, boolean daemon) {
    this.name = name;
    this.daemon = daemon;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  public final Thread newThread(Runnable r) {
    // Every thread gets the same name, so names cannot tell threads apart.
    Thread thread = new Thread(r, name);
    // Daemon threads do not keep the JVM from exiting.
    thread.setDaemon(daemon);

    return thread;
  }
}
