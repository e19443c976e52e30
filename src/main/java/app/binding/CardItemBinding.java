/*
 * Binds one NearbyViewModel item to a card of two images and five text views, and redraws only the
 * parts whose source changed. Ten LiveData properties of the item are each observed in a numbered
 * slot from 0 to 9. A change in slot n reaches onFieldChange, which sets dirty bit 1 << n, while
 * setItem and invalidateAll set the broader bits 1024 and 2048. executeBindings then takes and
 * clears the bits under the object lock, rereads the flagged LiveData and pushes the values into
 * the views.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.mitalio.conligata.R;
import nearby.NearbyViewModel;
import app.binding.util.BindingUtils;

public final class CardItemBinding extends ItemDetailBinding {
   /**
    * Extra view ids for mapBindings, placing crdHead and barTxtInfo at indexes 8 and 9 of the
    * ten-slot bindings array; the constructor reads neither index.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * All bits are set only until the constructor's invalidateAll() call replaces them with 2048.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.crdHead, 8);
      viewIdMap.put(R.id.barTxtInfo, 9);
   }

   public CardItemBinding(View root) {
      // mapBindings walks root into a ten-element array: index 0 holds the LinearLayoutCompat and
      // indexes 1 to 7 the image and text views handed to the superclass.
      this(root, mapBindings(root, 10, null, viewIdMap));
   }

   private CardItemBinding(View root, Object[] bindings) {
      super(null, root, (ImageView) bindings[6], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[2]);
      this.imageView1.setTag(null);
      this.imageView2.setTag(null);
      this.textView1.setTag(null);
      LinearLayoutCompat layout = (LinearLayoutCompat) bindings[0];
      layout.setTag(null);
      this.textView2.setTag(null);
      this.textView3.setTag(null);
      this.textView4.setTag(null);
      this.textView5.setTag(null);
      // Stores this binding on the root view under R.id.dataBinding so it can be found from that
      // view.
      root.setTag(R.id.dataBinding, this);
      // Must come last, after every view field is set: it sets bit 2048 and schedules the first
      // pass, which reads and registers all ten slots.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2048L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
      case 0:
         return this.onNameChanged(fieldId);
      case 1:
         return this.onLabelChanged(fieldId);
      case 2:
         return this.onStatusChanged(fieldId);
      case 3:
         return this.onCountChanged(fieldId);
      case 4:
         return this.onPriceChanged(fieldId);
      case 5:
         return this.onSubtitleChanged(fieldId);
      case 6:
         return this.onIconChanged(fieldId);
      case 7:
         return this.onTitleChanged(fieldId);
      case 8:
         return this.onDescriptionChanged(fieldId);
      case 9:
         if (fieldId == 0) {
            synchronized (this) {
               // Slot 9 (item.deviceName) has no separate handler; bit 512 refreshes textView5.
               this.dirtyFlags |= 512L;
            }
            return true;
         }
         return false;
      default:
         return false;
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // The flags are copied and zeroed under the lock, so a change that arrives during this
         // pass sets fresh bits for the next pass and is not wiped out by this one.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // One dirty bit per observed field; 1024 marks a new item, 2048 a full rebind.
      NearbyViewModel item = this.item;
      // Slots that are not flagged keep these defaults, which does no harm because each view write
      // below is guarded by the same mask as its read. For example, 3104 = 32 + 1024 + 2048, and
      // it guards both the combinedStatus read and the visibility writes.
      String speedText = null;
      BitmapDrawable iconState = null;
      String progressState = null;
      BitmapDrawable progressText = null;
      String waitingText = null;
      int visibility = 0;
      String labelState = null;
      String iconDrawable = null;
      String sizeText = null;
      String deviceName = null;
      if ((dirtyFlags & 4095L) != 0L) {
         androidx.lifecycle.LiveData liveData;
         if ((dirtyFlags & 3073L) != 0L) {
            if (item != null) {
               liveData = item.speedText;
            } else {
               liveData = null;
            }

            // Moves slot 0's observer to the current item's LiveData, or drops it when the item or
            // property is null, which keeps onFieldChange ids in line with the slot numbers here.
            // Slots 1 to 9 repeat this pattern.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
               speedText = (String) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3074L) != 0L) {
            if (item != null) {
               liveData = item.iconState;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(1, liveData);
            if (liveData != null) {
               iconState = (BitmapDrawable) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3076L) != 0L) {
            if (item != null) {
               liveData = item.progressState;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(2, liveData);
            if (liveData != null) {
               progressState = (String) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3080L) != 0L) {
            if (item != null) {
               liveData = item.progressText;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(3, liveData);
            if (liveData != null) {
               progressText = (BitmapDrawable) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3088L) != 0L) {
            if (item != null) {
               liveData = item.waitingText;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(4, liveData);
            if (liveData != null) {
               waitingText = (String) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3104L) != 0L) {
            if (item != null) {
               liveData = item.combinedStatus;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(5, liveData);
            Integer status;
            if (liveData != null) {
               status = (Integer) liveData.getValue();
            } else {
               status = null;
            }

            // status stays null when the item or its LiveData is null and is still passed to safeUnbox.
            visibility = BindingUtils.safeUnbox(status);
         }

         if ((dirtyFlags & 3136L) != 0L) {
            if (item != null) {
               liveData = item.labelState;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(6, liveData);
            if (liveData != null) {
               labelState = (String) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3200L) != 0L) {
            if (item != null) {
               liveData = item.iconDrawable;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(7, liveData);
            if (liveData != null) {
               iconDrawable = (String) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3328L) != 0L) {
            if (item != null) {
               liveData = item.shareActionText;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(8, liveData);
            if (liveData != null) {
               sizeText = (String) liveData.getValue();
            }
         }

         if ((dirtyFlags & 3584L) != 0L) {
            if (item != null) {
               liveData = item.deviceName;
            } else {
               liveData = null;
            }

            this.updateLiveDataRegistration(9, liveData);
            if (liveData != null) {
               deviceName = (String) liveData.getValue();
            }
         }
      }

      // imageView1 takes slot 6 as its content description, slot 1 as its drawable and slot 5 as
      // its visibility, a visibility it shares with textView1 and textView3.
      if ((dirtyFlags & 3136L) != 0L && android.os.Build.VERSION.SDK_INT >= 4) {
         this.imageView1.setContentDescription(labelState);
      }

      if ((dirtyFlags & 3074L) != 0L) {
         this.imageView1.setImageDrawable(iconState);
      }

      if ((dirtyFlags & 3104L) != 0L) {
         this.imageView1.setVisibility(visibility);
         this.textView1.setVisibility(visibility);
         this.textView3.setVisibility(visibility);
      }

      // imageView2 takes slot 0 as its content description and slot 3 as its drawable.
      if ((dirtyFlags & 3073L) != 0L && android.os.Build.VERSION.SDK_INT >= 4) {
         this.imageView2.setContentDescription(speedText);
      }

      if ((dirtyFlags & 3080L) != 0L) {
         this.imageView2.setImageDrawable(progressText);
      }

      if ((dirtyFlags & 3200L) != 0L) {
         // Text views: textView1 gets slot 7, textView2 slot 2, textView3 slot 8, textView4 slot 4
         // and textView5 slot 9; a null item passes null to each.
         BindingAdapters.setText(this.textView1, iconDrawable);
      }

      if ((dirtyFlags & 3076L) != 0L) {
         BindingAdapters.setText(this.textView2, progressState);
      }

      if ((dirtyFlags & 3328L) != 0L) {
         BindingAdapters.setText(this.textView3, sizeText);
      }

      if ((dirtyFlags & 3088L) != 0L) {
         BindingAdapters.setText(this.textView4, waitingText);
      }

      if ((dirtyFlags & 3584L) != 0L) {
         BindingAdapters.setText(this.textView5, deviceName);
      }
   }

   @Override
   public final void setItem(NearbyViewModel value) {
      this.item = value;
      synchronized (this) {
         this.dirtyFlags |= 1024L;
      }

      this.notifyPropertyChanged(18);
      this.requestRebind();
   }

   /**
    * Handler for slot 0 (item.speedText): when fieldId is 0, bit 1 refreshes imageView2's content
    * description.
    */
   public final boolean onNameChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 1 (item.iconState): bit 2 refreshes imageView1's drawable.
    */
   public final boolean onLabelChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 3 (item.progressText): bit 8 refreshes imageView2's drawable.
    */
   public final boolean onCountChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 4 (item.waitingText): bit 16 refreshes textView4.
    */
   public final boolean onPriceChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 6 (item.labelState): bit 64 refreshes imageView1's content description.
    */
   public final boolean onIconChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 64L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 5 (item.combinedStatus): bit 32 refreshes the visibility of imageView1,
    * textView1 and textView3.
    */
   public final boolean onSubtitleChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 7 (item.iconDrawable): bit 128 refreshes textView1's text.
    */
   public final boolean onTitleChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 128L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 8 (item.shareActionText): bit 256 refreshes textView3's text.
    */
   public final boolean onDescriptionChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 256L;
            return true;
         }
      }
      return false;
   }

   /**
    * Handler for slot 2 (item.progressState): bit 4 refreshes textView2's text.
    */
   public final boolean onStatusChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }
}
