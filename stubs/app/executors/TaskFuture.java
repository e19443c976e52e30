// Stand-in for the future of a task handed to a library executor (the executor internals are not
// served).
package app.executors;

import app.futures.AbstractResultFuture;

public final class TaskFuture extends AbstractResultFuture {
}
