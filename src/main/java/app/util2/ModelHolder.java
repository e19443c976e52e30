/*
 * Holds a single model configuration in a final field set at construction.
 */
package app.util2;

import model.ModelConfig;

public final class ModelHolder {
   public final ModelConfig model;

   public ModelHolder(ModelConfig model) {
      this.model = model;
   }
}
