/*
 * Keeps the given path strings in one final array field.
 */
package app.task2;

public class PathArgs
{
  public final String[] paths;

  public PathArgs(final String... aPaths)
  {
    paths = aPaths;
  }
}
