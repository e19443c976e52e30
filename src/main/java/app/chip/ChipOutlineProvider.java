/*
 * Supplies a view outline from one of three sources chosen by type: 0 delegates to a chip's
 * background drawable, 1 uses a rounded clipper's mask bounds and corner radius, and any other
 * value uses a path clipper's clip path.
 */
package app.chip;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import shape.PathClipper;
import shape.RoundedClipper;
import shape.ShapeClipper;

public final class ChipOutlineProvider extends ViewOutlineProvider {
   public final int type;
   public final Object target;

   public ChipOutlineProvider(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void getOutline(View view, Outline outline) {
      switch(this.type) {
      case 0:
         ChipDrawable background = ((Chip)this.target).chipDrawable;
         if(background != null) {
            background.getOutline(outline);
         } else {
            // With no background, the outline is made fully transparent instead of shaped.
            outline.setAlpha(0.0F);
         }

         return;
      case 1:
         RoundedClipper roundedClipper = (RoundedClipper)this.target;
         // Both a shape model and non-empty mask bounds are needed; otherwise the outline is left
         // as it was passed in.
         if(roundedClipper.shapeModel != null && !roundedClipper.maskBounds.isEmpty()) {
            RectF bounds = roundedClipper.maskBounds;
            outline.setRoundRect((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom, roundedClipper.cornerRadius);
            return;
         }
         break;
      default:
         ShapeClipper pathClipper = (PathClipper)this.target;
         if(!pathClipper.clipPath.isEmpty()) {
            outline.setPath(pathClipper.clipPath);
         }
      }

   }
}
