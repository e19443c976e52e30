/*
 * Value object pairing a field name with a map from annotation class to annotation; equality and
 * hashing use both parts.
 */
package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      this.properties = properties;
   }

   /**
    * Creates a descriptor with no annotations, so getAnnotation returns null for every class.
    */
   public static FieldDescriptor of(String name) {
      return new FieldDescriptor(name, Collections.emptyMap());
   }

   public final Annotation getAnnotation(Class type) {
      return (Annotation)this.properties.get(type);
   }

   @Override
   public final boolean equals(Object other) {
      boolean mismatch = false;
      boolean result;
      if(this == other) {
         result = true;
      } else {
         label33: {
            boolean sameType;
            if(other instanceof FieldDescriptor) {
               FieldDescriptor that = (FieldDescriptor)other;
               // An object of another type, or one with a different name or properties map, falls
               // through to a false result.
               if(!this.name.equals(that.name) || !this.properties.equals(that.properties)) {
                  break label33;
               }

               sameType = true;
            } else {
               sameType = false;
            }

            result = sameType;
            return result;
         }
      }

      result = mismatch;
      return result;
   }

   @Override
   public final int hashCode() {
      // Combines the two parts as the name hash times 31 plus the properties hash.
      return this.properties.hashCode() + this.name.hashCode() * 31;
   }

   @Override
   public final String toString() {
      // Only the map values, the annotations, are printed; their class keys are left out.
      return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
   }
}
