/*
 * Callback receiving the saved location's id, parent and stored column values.
 */
package app.task2;

public abstract interface LocationSavedListener
{
  public abstract void onLocationSaved(Long locationId, Long parentId, String uuid, String name, String path, boolean created, int level, String leader);
}
