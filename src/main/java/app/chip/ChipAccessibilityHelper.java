/*
 * Exposes a chip's close icon to accessibility services as a virtual child view. getVirtualViewIds
 * always reports id 0 and adds id 1 only under the conditions noted there. populateNodeInfo then
 * fills each reported node: id 1 gets a spoken description, the close icon's touch bounds, a click
 * action and the chip's enabled state, and any other id gets an empty description with empty
 * bounds.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import de.mitalio.conligata.R;

import java.util.ArrayList;

import accessibility.VirtualViewHelper;

import nodeinfo.NodeAction;
import nodeinfo.PaperSizeSpec;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
   public final Chip chip;

   /**
    * The chip being described and the host passed to the base helper are given as separate
    * arguments.
    */
   public ChipAccessibilityHelper(Chip chip, Chip host) {
      super(host);
      this.chip = chip;
   }

   @Override
   public final void getVirtualViewIds(ArrayList ids) {
      ids.add(Integer.valueOf(0));
      Rect emptyBounds = Chip.EMPTY_BOUNDS;
      Chip chip = this.chip;
      // Id 1 is listed only when chip.hasCloseIcon() holds, the background reports the close icon visible,
      // and onCloseIconClickListener is non-null.
      if(chip.hasCloseIcon()) {
         ChipDrawable background = chip.chipDrawable;
         // Stays false when the chip has no background drawable, so id 1 is then left out.
         boolean closeIconShown = false;
         if(background != null) {
            closeIconShown = background.closeIconVisible;
         }

         // virtual view 1 is the close icon
         if(closeIconShown && chip.onCloseIconClickListener != null) {
            ids.add(Integer.valueOf(1));
         }
      }

   }

   @Override
   public final void populateNodeInfo(int virtualViewId, PaperSizeSpec node) {
      AccessibilityNodeInfo info = node.nodeInfo;
      CharSequence label = "";
      if(virtualViewId == 1) {
         Chip chip = this.chip;
         CharSequence closeDescription = chip.getCloseIconContentDescription();
         CharSequence description;
         // An explicit close-icon description takes precedence. Otherwise one is formatted from a
         // resource with the chip text, or with an empty label when the text is empty, and then
         // trimmed.
         if(closeDescription != null) {
            description = closeDescription;
         } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int resId = R.string.mtrl_chip_close_icon_content_description;
            if(!TextUtils.isEmpty(text)) {
               label = text;
            }

            description = context.getString(resId, new Object[]{label}).trim();
         }

         info.setContentDescription(description);
         info.setBoundsInParent(chip.getCloseIconTouchBoundsInt());
         node.addAction(NodeAction.CLICK);
         info.setEnabled(chip.isEnabled());
      } else {
         info.setContentDescription("");
         info.setBoundsInParent(Chip.EMPTY_BOUNDS);
      }

   }
}
