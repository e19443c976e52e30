/*
 * Callback receiving a finished BatchTask together with its loaded ChartGroupList.
 */
package app.task2;

public abstract interface ListResultListener
{
  public abstract void onListLoaded(BatchTask task, ChartGroupList list);
}
