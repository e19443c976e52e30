/*
 * Interface for objects that expose a ChartWrapper through getValueHolder.
 */
package app.ads2;

import app.camera.ChartWrapper;

public interface ValueProvider {
  ChartWrapper getValueHolder();
}
