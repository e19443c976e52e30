/*
 * Callback receiving a single string result.
 */
package app.task2;

public abstract interface StringResultListener
{
  public abstract void onResult(String value);
}
