/*
 * Reacts to font-loading callbacks for one of two targets chosen by type. For type 0 the target is
 * a chip: when a font arrives its text is set again and it is laid out and redrawn, while state
 * changes are ignored. For any other type the target is a text layout state, which is marked dirty
 * and whose listener is notified, both when a font arrives asynchronously and on any state change.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import app.view.MediaListHost;

import textstate.LayoutListener;
import textstate.TextLayoutState;

public final class FontRetryCallback extends MediaListHost {
   public final int type;
   public final Object target;

   public FontRetryCallback(int type, Object target) {
      super(4);
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
      switch(this.type) {
      case 0:
         Chip chip = (Chip)this.target;
         ChipDrawable background = chip.chipDrawable;
         // The text is set again after the font arrives, then layout and redraw are requested.
         // shouldDrawText chooses between the background's text and the chip's current text.
         chip.setText(background.shouldDrawText ? background.text : chip.getText());
         chip.requestLayout();
         chip.invalidate();
         break;
      default:
         // Synchronous retrievals are skipped here; only a font delivered later invalidates the
         // layout.
         if(!synchronous) {
            TextLayoutState state = (TextLayoutState)this.target;
            state.dirty = true;
            LayoutListener listener = (LayoutListener)state.listenerRef.get();
            if(listener != null) {
               listener.onLayoutInvalidated();
            }
         }
      }

   }

   @Override
   public final void onStateChanged(int reason) {
      switch(this.type) {
      case 0:
         break;
      default:
         TextLayoutState state = (TextLayoutState)this.target;
         state.dirty = true;
         LayoutListener listener = (LayoutListener)state.listenerRef.get();
         if(listener != null) {
            listener.onLayoutInvalidated();
         }
      }

   }
}
