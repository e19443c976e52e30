/*
 * Data-binding glue that copies about twenty observable values from a UsageViewModel into
 * seventeen KptEditText editors, a set of container views and ten shared click listeners.
 * Observers call onFieldChange, which routes each local field id to a markDirtyBit method that ORs
 * one bit into mDirtyFlags under a lock. executeBindings later takes a snapshot of the flags,
 * clears them, re-registers and reads only the dirty sources, and then pushes each value to the
 * views that depend on it. invalidateAll sets the all-views bit 0x200000, which every mask in
 * executeBindings includes, so a full pass refreshes text, visibility, listeners and watchers
 * together.
 */
package app.binding;

import android.inputmethodservice.KeyboardView;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.adapters.BindingAdapters;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;
import app.binding.util.BindingUtils;
import app.core.DispatchAdapter;
import app.listeners.CallbackAdapter;
import app.factories.AndroidContextFactory;
import app.usage.UsageViewModel;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

/**
 * Each TextInputLayout, CardView, ImageButton and container field below is read once from the
 * mapped bindings array in the constructor. Later they only receive click listeners or visibility,
 * so the mapping index in the constructor is the one place that ties a field to its layout slot.
 */
public final class KeyboardEditorBinding extends BaseFormBinding {
   /**
    * Extra view-id to slot mapping handed to BindingUtils.mapBindings. The only entry places the
    * view with id kbdViewInt into slot 61 of the 62-slot bindings array.
    */
   public static final SparseIntArray sViewIds = new SparseIntArray();
   public final LinearLayout mLayoutJ;
   public final CardView mCardViewK;
   public final TextInputLayout mInputLayoutL;
   public final LinearLayout mLayoutM;
   public final CardView mCardViewN;
   public final TextInputLayout mInputLayoutO;
   public final CardView mCardViewP;
   public final TextInputLayout mInputLayoutQ;
   public final CardView mCardViewR;
   public final FrameLayout mFrameS;
   public final LinearLayout mLayoutT;
   public final CardView mCardViewU;
   public final TextInputLayout mInputLayoutV;
   public final CardView mCardViewW;
   public final TextInputLayout mInputLayoutX;
   public final ImageButton mButtonY;
   public final LinearLayout mLayoutZ;
   public final TextInputLayout mInputLayoutA;
   public final CardView mCardViewB;
   public final TextInputLayout mInputLayoutC;
   public final CardView mCardViewD;
   public final TextInputLayout mInputLayoutE;
   public final FrameLayout mFrameF;
   public final LinearLayout mLayoutG;
   public final CardView mCardViewH;
   public final TextInputLayout mInputLayoutI;
   public final ImageButton mButtonJ;
   public final LinearLayout mLayoutK;
   public final CardView mCardViewL;
   public final TextInputLayout mInputLayoutM;
   public final CardView mCardViewN2;
   public final TextInputLayout mInputLayoutO2;
   public final FrameLayout mFrameP;
   public final ImageButton mButtonQ;
   public final CardView mCardViewR2;
   public final TextInputLayout mInputLayoutS;
   public final ImageButton mButtonT;
   public final CardView mCardViewU2;
   public final TextInputLayout mInputLayoutV2;
   public final ImageButton mButtonW;
   public final LinearLayout mLayoutX;
   public final CardView mCardViewY;
   public final TextInputLayout mInputLayoutZ;
   /**
    * Listener cache, filled lazily in executeBindings. The field suffix is one more than the
    * listener's constructor index, modulo ten: mClickHandler1 holds FilterClickListener(0),
    * mClickHandler9 holds index 8, and mClickHandler0 holds index 9. Keep that pairing when you
    * add or renumber handlers.
    */
   public FilterClickListener mClickHandler9;
   public FilterClickListener mClickHandler1;
   public FilterClickListener mClickHandler3;
   public FilterClickListener mClickHandler6;
   public FilterClickListener mClickHandler4;
   public FilterClickListener mClickHandler8;
   public FilterClickListener mClickHandler2;
   public FilterClickListener mClickHandler5;
   public FilterClickListener mClickHandler0;
   public FilterClickListener mClickHandler7;
   /**
    * These three watcher adapters are built once per binding with ids 13, 17 and 14 and this
    * binding. They are attached to thirdField, fourteenthField and sixteenthField only when bit
    * 0x200000 is set.
    */
   public final CallbackAdapter mTextWatcher;
   public final DispatchAdapter mAttrChangedL;
   public final AndroidContextFactory mAttrChangedM;
   // One bit per observed field; invalidateAll sets 0x200000 to rebind everything.
   public long mDirtyFlags;

   static {
      // Slot 61 is the last index of the 62-element array that the public constructor asks
      // mapBindings to fill.
      sViewIds.put(de.mitalio.conligata.R.id.kbdViewInt, 61);
   }

   /**
    * Maps the inflated view tree into a 62-slot array and hands it to the private constructor,
    * which casts slots by fixed index. Any change to the number or order of bound views must be
    * matched in both places.
    */
   public KeyboardEditorBinding(View view) {
      this(view, BindingUtils.mapBindings(view, 62, null, sViewIds));
   }

   /**
    * Runs in a fixed order: base constructor with the seventeen editors, adapter creation, tag
    * clearing on every mapped view, registration of this binding on the root, and then
    * invalidateAll so the first executeBindings refreshes everything.
    */
   private KeyboardEditorBinding(View view, Object[] bindings) {
      // Seventeen editor slots, in this exact order, go to the base constructor. The slot numbers
      // are not sequential (12, 32, 60, ...), so moving one editor in the layout means editing
      // this index list.
      super(null, view, (KptEditText)bindings[12], (KptEditText)bindings[32], (KptEditText)bindings[60], (KptEditText)bindings[27], (KptEditText)bindings[24], (KptEditText)bindings[35], (KptEditText)bindings[16], (KptEditText)bindings[4], (KptEditText)bindings[48], (KptEditText)bindings[40], (KptEditText)bindings[45], (KptEditText)bindings[19], (KptEditText)bindings[9], (KptEditText)bindings[53], (KptEditText)bindings[52], (KptEditText)bindings[58], (KptEditText)bindings[57]);
      this.mTextWatcher = new CallbackAdapter(13, this);
      this.mAttrChangedL = new DispatchAdapter(17, this);
      this.mAttrChangedM = new AndroidContextFactory(14, this);
      // Set to all ones here, but invalidateAll at the end of the constructor overwrites it with
      // 0x200000 before any bind can run.
      this.mDirtyFlags = -1L;
      KeyboardView keyboardView = (KeyboardView)bindings[61];
      this.firstField.setTag(null);
      this.secondField.setTag(null);
      this.thirdField.setTag(null);
      this.fourthField.setTag(null);
      this.fifthField.setTag(null);
      this.sixthField.setTag(null);
      this.seventhField.setTag(null);
      this.eighthField.setTag(null);
      this.ninthField.setTag(null);
      this.tenthField.setTag(null);
      this.eleventhField.setTag(null);
      this.twelfthField.setTag(null);
      this.thirteenthField.setTag(null);
      this.fourteenthField.setTag(null);
      this.fifteenthField.setTag(null);
      this.sixteenthField.setTag(null);
      this.seventeenthField.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      this.mLayoutJ = (LinearLayout)bindings[1];
      this.mLayoutJ.setTag(null);
      this.mCardViewK = (CardView)bindings[10];
      this.mCardViewK.setTag(null);
      this.mInputLayoutL = (TextInputLayout)bindings[11];
      this.mInputLayoutL.setTag(null);
      this.mLayoutM = (LinearLayout)bindings[13];
      this.mLayoutM.setTag(null);
      this.mCardViewN = (CardView)bindings[14];
      this.mCardViewN.setTag(null);
      this.mInputLayoutO = (TextInputLayout)bindings[15];
      this.mInputLayoutO.setTag(null);
      this.mCardViewP = (CardView)bindings[17];
      this.mCardViewP.setTag(null);
      this.mInputLayoutQ = (TextInputLayout)bindings[18];
      this.mInputLayoutQ.setTag(null);
      this.mCardViewR = (CardView)bindings[2];
      this.mCardViewR.setTag(null);
      this.mFrameS = (FrameLayout)bindings[20];
      this.mFrameS.setTag(null);
      this.mLayoutT = (LinearLayout)bindings[21];
      this.mLayoutT.setTag(null);
      this.mCardViewU = (CardView)bindings[22];
      this.mCardViewU.setTag(null);
      this.mInputLayoutV = (TextInputLayout)bindings[23];
      this.mInputLayoutV.setTag(null);
      this.mCardViewW = (CardView)bindings[25];
      this.mCardViewW.setTag(null);
      this.mInputLayoutX = (TextInputLayout)bindings[26];
      this.mInputLayoutX.setTag(null);
      this.mButtonY = (ImageButton)bindings[28];
      this.mButtonY.setTag(null);
      this.mLayoutZ = (LinearLayout)bindings[29];
      this.mLayoutZ.setTag(null);
      this.mInputLayoutA = (TextInputLayout)bindings[3];
      this.mInputLayoutA.setTag(null);
      this.mCardViewB = (CardView)bindings[30];
      this.mCardViewB.setTag(null);
      this.mInputLayoutC = (TextInputLayout)bindings[31];
      this.mInputLayoutC.setTag(null);
      this.mCardViewD = (CardView)bindings[33];
      this.mCardViewD.setTag(null);
      this.mInputLayoutE = (TextInputLayout)bindings[34];
      this.mInputLayoutE.setTag(null);
      this.mFrameF = (FrameLayout)bindings[36];
      this.mFrameF.setTag(null);
      this.mLayoutG = (LinearLayout)bindings[37];
      this.mLayoutG.setTag(null);
      this.mCardViewH = (CardView)bindings[38];
      this.mCardViewH.setTag(null);
      this.mInputLayoutI = (TextInputLayout)bindings[39];
      this.mInputLayoutI.setTag(null);
      this.mButtonJ = (ImageButton)bindings[41];
      this.mButtonJ.setTag(null);
      this.mLayoutK = (LinearLayout)bindings[42];
      this.mLayoutK.setTag(null);
      this.mCardViewL = (CardView)bindings[43];
      this.mCardViewL.setTag(null);
      this.mInputLayoutM = (TextInputLayout)bindings[44];
      this.mInputLayoutM.setTag(null);
      this.mCardViewN2 = (CardView)bindings[46];
      this.mCardViewN2.setTag(null);
      this.mInputLayoutO2 = (TextInputLayout)bindings[47];
      this.mInputLayoutO2.setTag(null);
      this.mFrameP = (FrameLayout)bindings[49];
      this.mFrameP.setTag(null);
      this.mButtonQ = (ImageButton)bindings[5];
      this.mButtonQ.setTag(null);
      this.mCardViewR2 = (CardView)bindings[50];
      this.mCardViewR2.setTag(null);
      this.mInputLayoutS = (TextInputLayout)bindings[51];
      this.mInputLayoutS.setTag(null);
      this.mButtonT = (ImageButton)bindings[54];
      this.mButtonT.setTag(null);
      this.mCardViewU2 = (CardView)bindings[55];
      this.mCardViewU2.setTag(null);
      this.mInputLayoutV2 = (TextInputLayout)bindings[56];
      this.mInputLayoutV2.setTag(null);
      this.mButtonW = (ImageButton)bindings[59];
      this.mButtonW.setTag(null);
      this.mLayoutX = (LinearLayout)bindings[6];
      this.mLayoutX.setTag(null);
      this.mCardViewY = (CardView)bindings[7];
      this.mCardViewY.setTag(null);
      this.mInputLayoutZ = (TextInputLayout)bindings[8];
      this.mInputLayoutZ.setTag(null);
      // Registers this binding on the root view under R.id.dataBinding, so code holding only the
      // root can find the binding.
      view.setTag(de.mitalio.conligata.R.id.dataBinding, this);
      // Must stay last, after every field above is assigned, because executeBindings dereferences
      // all the view fields once bit 0x200000 is pending.
      this.invalidateAll();
   }

   /**
    * Handles localFieldId 6, viewModel.materialName. Like every markDirtyBit method, it reacts
    * only when fieldId is 0: it ORs one bit (here 0x40) into mDirtyFlags under the binding's lock
    * and returns true. Any other fieldId leaves the flags alone and returns false, telling the
    * caller that nothing changed.
    */
   public final boolean markDirtyBit6(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 64L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 10, landanoEndDate. It sets 0x400, which executeBindings turns into a
    * new text on ninthField.
    */
   public final boolean markDirtyBit10(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1024L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 4, landanoName. It sets 0x10. For example, a landanoName change with
    * fieldId 0 leaves dirtyFlags equal to 0x10, so the next pass rereads only that field and
    * updates only tenthField.
    */
   public final boolean markDirtyBit4(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 14, landanoStartDate. It sets 0x4000, which drives the text of
    * eleventhField.
    */
   public final boolean markDirtyBit14(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16384L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 0, materialCode. It sets 0x1, the lowest bit, which drives twelfthField.
    */
   public final boolean markDirtyBit0(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 11, managerName. It sets 0x800 for thirteenthField.
    */
   public final boolean markDirtyBit11(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2048L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 2, reservationCount. It sets 0x4 for fourteenthField.
    */
   public final boolean markDirtyBit2(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 3, reservationDateText. It sets 0x8 for fifteenthField.
    */
   public final boolean markDirtyBit3(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 12, useCount. It sets 0x1000 for sixteenthField.
    */
   public final boolean markDirtyBit12(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4096L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 5, useDateText. It sets 0x20 for seventeenthField.
    */
   public final boolean markDirtyBit5(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
         }

         return true;
      }
   }

   /**
    * Applies every pending change in one pass on the calling thread. First it collects values,
    * registering observers only for dirty sources, and then it writes to views, each write guarded
    * by the same mask as its read. A value that is not dirty is neither read nor written, so its
    * view keeps what it already shows.
    */
   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // The flags are copied and cleared under the lock, and all view work happens after the lock
      // is released. A change that arrives mid-pass sets a fresh bit for the next pass instead of
      // being lost or blocking on view updates.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Every read below tolerates a null viewModel. Each source becomes null, so the registration
      // is dropped, the String stays null, and the visibility gets whatever safeUnbox returns for
      // null.
      UsageViewModel viewModel = this.viewModel;
      FilterClickListener listener0 = null;
      FilterClickListener listener1 = null;
      FilterClickListener listener2 = null;
      FilterClickListener listener3 = null;
      FilterClickListener listener4 = null;
      FilterClickListener listener5 = null;
      FilterClickListener listener6 = null;
      FilterClickListener listener7 = null;
      FilterClickListener listener8 = null;
      FilterClickListener listener9 = null;
      TextWatcher usageWatcher = null;
      String materialCode = null;
      String reservationCount = null;
      String reservationDateText = null;
      String landanoName = null;
      String useDateText = null;
      String materialName = null;
      String mctLotNumber = null;
      String mctIntakeDate = null;
      String landanoEndDate = null;
      String managerName = null;
      String useCount = null;
      String colorName = null;
      String landanoStartDate = null;
      String mctCountText = null;
      String manufacturerName = null;
      String usageDescription = null;
      String mctColorNumber = null;
      int materialVisibility = 0;
      int mctVisibility = 0;
      int landanoVisibility = 0;
      // 0x3fffff covers bits 0 through 21, meaning every observed source plus the two all-views
      // bits. If none is set, the read phase is skipped and the locals keep their null or 0
      // defaults. Those defaults are never applied, because each write below uses a narrower mask.
      if ((dirtyFlags & 0x3fffffL) != 0L) {
         // Every per-source mask is that source's own bit OR 0x300000. For materialCode, 0x300001
         // matches after invalidateAll (0x200000) or after onFieldChange(0, ...) sets 0x1.
         // updateLiveDataRegistration must use the same id as the onFieldChange case, here 0.
         if ((dirtyFlags & 0x300001L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.materialCode:null;
            this.updateLiveDataRegistration(0, liveData);
            if(liveData != null) {
               materialCode = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x300002L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.isMaterialSelected:null;
            this.updateLiveDataRegistration(1, liveData);
            // The Integer from isMaterialSelected is passed unchanged to setVisibility further
            // down. It must therefore hold a View visibility constant such as VISIBLE or GONE, not
            // a boolean flag.
            materialVisibility = BindingUtils.safeUnbox(liveData != null?(Integer)liveData.getValue():null);
         }

         if ((dirtyFlags & 0x300004L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.reservationCount:null;
            this.updateLiveDataRegistration(2, liveData);
            if(liveData != null) {
               reservationCount = (String)liveData.getValue();
            }
         }

         // Listeners are refreshed only on a full rebind and only with a non-null viewModel. Each
         // one is created once, cached in its mClickHandler field and repointed at the current
         // viewModel through host, so views keep the same listener objects across rebinds.
         if ((dirtyFlags & 0x300000L) != 0L && viewModel != null) {
            listener9 = this.mClickHandler0;
            if (listener9 == null) {
               listener9 = new FilterClickListener(9);
               this.mClickHandler0 = listener9;
            }

            listener9.host = viewModel;
            listener0 = this.mClickHandler1;
            if (listener0 == null) {
               listener0 = new FilterClickListener(0);
               this.mClickHandler1 = listener0;
            }

            listener0.host = viewModel;
            // The watcher comes from htmlField, the same TextField whose value becomes
            // usageDescription further down, so thirdField both shows and edits that field.
            usageWatcher = viewModel.htmlField.getWatcher();
            listener1 = this.mClickHandler2;
            if (listener1 == null) {
               listener1 = new FilterClickListener(1);
               this.mClickHandler2 = listener1;
            }

            listener1.host = viewModel;
            listener2 = this.mClickHandler3;
            if (listener2 == null) {
               listener2 = new FilterClickListener(2);
               this.mClickHandler3 = listener2;
            }

            listener2.host = viewModel;
            listener3 = this.mClickHandler4;
            if (listener3 == null) {
               listener3 = new FilterClickListener(3);
               this.mClickHandler4 = listener3;
            }

            listener3.host = viewModel;
            listener4 = this.mClickHandler5;
            if (listener4 == null) {
               listener4 = new FilterClickListener(4);
               this.mClickHandler5 = listener4;
            }

            listener4.host = viewModel;
            listener5 = this.mClickHandler6;
            if (listener5 == null) {
               listener5 = new FilterClickListener(5);
               this.mClickHandler6 = listener5;
            }

            listener5.host = viewModel;
            listener6 = this.mClickHandler7;
            if (listener6 == null) {
               listener6 = new FilterClickListener(6);
               this.mClickHandler7 = listener6;
            }

            listener6.host = viewModel;
            listener7 = this.mClickHandler8;
            if (listener7 == null) {
               listener7 = new FilterClickListener(7);
               this.mClickHandler8 = listener7;
            }

            listener7.host = viewModel;
            listener8 = this.mClickHandler9;
            if (listener8 == null) {
               listener8 = new FilterClickListener(8);
               this.mClickHandler9 = listener8;
            }

            listener8.host = viewModel;
         }

         if ((dirtyFlags & 0x300008L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.reservationDateText:null;
            this.updateLiveDataRegistration(3, liveData);
            if(liveData != null) {
               reservationDateText = (String)liveData.getValue();
            }
         }

         // TextField sources are read through getValue() without a cast, while plain LiveData
         // sources need a String cast. A non-String value in one of those LiveData sources would
         // fail at that cast.
         if ((dirtyFlags & 0x300010L) != 0L) {
            TextField field = viewModel != null?viewModel.landanoName:null;
            this.updateLiveDataRegistration(4, field);
            if(field != null) {
               landanoName = field.getValue();
            }
         }

         if ((dirtyFlags & 0x300020L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.useDateText:null;
            this.updateLiveDataRegistration(5, liveData);
            if(liveData != null) {
               useDateText = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x300040L) != 0L) {
            TextField field = viewModel != null?viewModel.materialName:null;
            this.updateLiveDataRegistration(6, field);
            if(field != null) {
               materialName = field.getValue();
            }
         }

         if ((dirtyFlags & 0x300080L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.mctLotNumber:null;
            this.updateLiveDataRegistration(7, liveData);
            if(liveData != null) {
               mctLotNumber = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x300100L) != 0L) {
            TextField field = viewModel != null?viewModel.mctIntakeDate:null;
            this.updateLiveDataRegistration(8, field);
            if(field != null) {
               mctIntakeDate = field.getValue();
            }
         }

         if ((dirtyFlags & 0x300200L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.isLandanoSelected:null;
            this.updateLiveDataRegistration(9, liveData);
            landanoVisibility = BindingUtils.safeUnbox(liveData != null?(Integer)liveData.getValue():null);
         }

         if ((dirtyFlags & 0x300400L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.landanoEndDate:null;
            this.updateLiveDataRegistration(10, liveData);
            if(liveData != null) {
               landanoEndDate = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x300800L) != 0L) {
            TextField field = viewModel != null?viewModel.managerName:null;
            this.updateLiveDataRegistration(11, field);
            if(field != null) {
               managerName = field.getValue();
            }
         }

         if ((dirtyFlags & 0x301000L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.useCount:null;
            this.updateLiveDataRegistration(12, liveData);
            if(liveData != null) {
               useCount = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x302000L) != 0L) {
            TextField field = viewModel != null?viewModel.colorName:null;
            this.updateLiveDataRegistration(13, field);
            if(field != null) {
               colorName = field.getValue();
            }
         }

         if ((dirtyFlags & 0x304000L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.landanoStartDate:null;
            this.updateLiveDataRegistration(14, liveData);
            if(liveData != null) {
               landanoStartDate = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x308000L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.isMctSelected:null;
            this.updateLiveDataRegistration(15, liveData);
            mctVisibility = BindingUtils.safeUnbox(liveData != null?(Integer)liveData.getValue():null);
         }

         if ((dirtyFlags & 0x310000L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.mctCountText:null;
            this.updateLiveDataRegistration(16, liveData);
            if(liveData != null) {
               mctCountText = (String)liveData.getValue();
            }
         }

         if ((dirtyFlags & 0x320000L) != 0L) {
            TextField field = viewModel != null?viewModel.manufacturerName:null;
            this.updateLiveDataRegistration(17, field);
            if(field != null) {
               manufacturerName = field.getValue();
            }
         }

         // Bit 18 controls only the text of thirdField. The htmlField watcher is reattached only
         // under 0x300000, so a value change alone never replaces the watcher.
         if ((dirtyFlags & 0x340000L) != 0L) {
            TextField field = viewModel != null?viewModel.htmlField:null;
            this.updateLiveDataRegistration(18, field);
            if(field != null) {
               usageDescription = field.getValue();
            }
         }

         // mctColorNumber uses localFieldId 19, whose onFieldChange case sets 0x80000 inline
         // rather than through a helper method.
         if ((dirtyFlags & 0x380000L) != 0L) {
            androidx.lifecycle.LiveData liveData = viewModel != null?viewModel.mctColorNumber:null;
            this.updateLiveDataRegistration(19, liveData);
            if(liveData != null) {
               mctColorNumber = (String)liveData.getValue();
            }
         }
      }

      // The listener locals are still null here when viewModel is null. In that case this block
      // clears the click listeners and passes a null watcher, so a bound view never keeps calling
      // a detached model.
      if ((dirtyFlags & 0x300000L) != 0L) {
         // Listeners are shared by group. Index 2 serves the material editors and cards, index 5
         // the mct ones, index 3 the landano ones, and indices 1 and 6 the reservation-date and
         // use-date editors with their cards.
         this.firstField.setOnClickListener(listener2);
         this.secondField.setOnClickListener(listener5);
         // The watcher comes from viewModel.htmlField, the same field whose text is set on
         // thirdField further down.
         BindingAdapters.setWatcher(this.thirdField, usageWatcher);
         this.fourthField.setOnClickListener(listener5);
         this.fifthField.setOnClickListener(listener5);
         this.sixthField.setOnClickListener(listener5);
         this.seventhField.setOnClickListener(listener2);
         this.eighthField.setOnClickListener(listener2);
         // ninthField, tenthField and eleventhField show landanoEndDate, landanoName and
         // landanoStartDate, and they share listener index 3 with the landano cards below.
         this.ninthField.setOnClickListener(listener3);
         this.tenthField.setOnClickListener(listener3);
         this.eleventhField.setOnClickListener(listener3);
         this.twelfthField.setOnClickListener(listener2);
         this.thirteenthField.setOnClickListener(listener2);
         // fourteenthField and sixteenthField get no click listener. They receive text watchers in
         // the 0x200000 block instead.
         this.fifteenthField.setOnClickListener(listener1);
         this.seventeenthField.setOnClickListener(listener6);
         this.mCardViewK.setOnClickListener(listener2);
         this.mInputLayoutL.setOnClickListener(listener2);
         this.mCardViewN.setOnClickListener(listener2);
         this.mInputLayoutO.setOnClickListener(listener2);
         this.mCardViewP.setOnClickListener(listener2);
         this.mInputLayoutQ.setOnClickListener(listener2);
         this.mCardViewR.setOnClickListener(listener2);
         this.mCardViewU.setOnClickListener(listener5);
         this.mInputLayoutV.setOnClickListener(listener5);
         this.mCardViewW.setOnClickListener(listener5);
         this.mInputLayoutX.setOnClickListener(listener5);
         // Each of the five image buttons gets its own listener index: Y gets 4, J gets 9, Q gets
         // 7, T gets 8 and W gets 0.
         this.mButtonY.setOnClickListener(listener4);
         this.mInputLayoutA.setOnClickListener(listener2);
         this.mCardViewB.setOnClickListener(listener5);
         this.mInputLayoutC.setOnClickListener(listener5);
         this.mCardViewD.setOnClickListener(listener5);
         this.mInputLayoutE.setOnClickListener(listener5);
         this.mCardViewH.setOnClickListener(listener3);
         this.mInputLayoutI.setOnClickListener(listener3);
         this.mButtonJ.setOnClickListener(listener9);
         this.mCardViewL.setOnClickListener(listener3);
         this.mInputLayoutM.setOnClickListener(listener3);
         this.mCardViewN2.setOnClickListener(listener3);
         this.mInputLayoutO2.setOnClickListener(listener3);
         this.mButtonQ.setOnClickListener(listener7);
         this.mCardViewR2.setOnClickListener(listener1);
         this.mInputLayoutS.setOnClickListener(listener1);
         this.mButtonT.setOnClickListener(listener8);
         this.mCardViewU2.setOnClickListener(listener6);
         this.mInputLayoutV2.setOnClickListener(listener6);
         this.mButtonW.setOnClickListener(listener0);
         this.mCardViewY.setOnClickListener(listener2);
         this.mInputLayoutZ.setOnClickListener(listener2);
      }

      // Each setText is guarded by the mask of the source it shows. With dirtyFlags equal to
      // 0x2000 (colorName), only firstField is rewritten.
      if ((dirtyFlags & 0x302000L) != 0L) {
         BindingAdapters.setText(this.firstField, colorName);
      }

      if ((dirtyFlags & 0x380000L) != 0L) {
         BindingAdapters.setText(this.secondField, mctColorNumber);
      }

      if ((dirtyFlags & 0x340000L) != 0L) {
         BindingAdapters.setText(this.thirdField, usageDescription);
      }

      // Unlike the other write masks, this one tests only 0x200000. These three adapters are fixed
      // for the life of the binding, so they are reattached on invalidateAll only.
      if ((dirtyFlags & 0x200000L) != 0L) {
         BindingAdapters.setTextWatcher(this.thirdField, this.mTextWatcher);
         BindingAdapters.setTextWatcher(this.fourteenthField, this.mAttrChangedL);
         BindingAdapters.setTextWatcher(this.sixteenthField, this.mAttrChangedM);
      }

      if ((dirtyFlags & 0x310000L) != 0L) {
         BindingAdapters.setText(this.fourthField, mctCountText);
      }

      if ((dirtyFlags & 0x300100L) != 0L) {
         BindingAdapters.setText(this.fifthField, mctIntakeDate);
      }

      if ((dirtyFlags & 0x300080L) != 0L) {
         BindingAdapters.setText(this.sixthField, mctLotNumber);
      }

      if ((dirtyFlags & 0x320000L) != 0L) {
         BindingAdapters.setText(this.seventhField, manufacturerName);
      }

      if ((dirtyFlags & 0x300040L) != 0L) {
         BindingAdapters.setText(this.eighthField, materialName);
      }

      if ((dirtyFlags & 0x300400L) != 0L) {
         BindingAdapters.setText(this.ninthField, landanoEndDate);
      }

      if ((dirtyFlags & 0x300010L) != 0L) {
         BindingAdapters.setText(this.tenthField, landanoName);
      }

      if ((dirtyFlags & 0x304000L) != 0L) {
         BindingAdapters.setText(this.eleventhField, landanoStartDate);
      }

      if ((dirtyFlags & 0x300001L) != 0L) {
         BindingAdapters.setText(this.twelfthField, materialCode);
      }

      if ((dirtyFlags & 0x300800L) != 0L) {
         BindingAdapters.setText(this.thirteenthField, managerName);
      }

      if ((dirtyFlags & 0x300004L) != 0L) {
         BindingAdapters.setText(this.fourteenthField, reservationCount);
      }

      if ((dirtyFlags & 0x300008L) != 0L) {
         BindingAdapters.setText(this.fifteenthField, reservationDateText);
      }

      if ((dirtyFlags & 0x301000L) != 0L) {
         BindingAdapters.setText(this.sixteenthField, useCount);
      }

      if ((dirtyFlags & 0x300020L) != 0L) {
         BindingAdapters.setText(this.seventeenthField, useDateText);
      }

      // isMaterialSelected drives four containers at once (J, M, S and X). Adding a material-only
      // section means adding its setVisibility call here.
      if ((dirtyFlags & 0x300002L) != 0L) {
         this.mLayoutJ.setVisibility(materialVisibility);
         this.mLayoutM.setVisibility(materialVisibility);
         this.mFrameS.setVisibility(materialVisibility);
         this.mLayoutX.setVisibility(materialVisibility);
      }

      // isMctSelected drives the mct containers T, Z and F with one value.
      if ((dirtyFlags & 0x308000L) != 0L) {
         this.mLayoutT.setVisibility(mctVisibility);
         this.mLayoutZ.setVisibility(mctVisibility);
         this.mFrameF.setVisibility(mctVisibility);
      }

      if ((dirtyFlags & 0x300200L) != 0L) {
         // The three landano containers share one visibility value.
         this.mLayoutG.setVisibility(landanoVisibility);
         this.mLayoutK.setVisibility(landanoVisibility);
         this.mFrameP.setVisibility(landanoVisibility);
      }

   }

   /**
    * True while any bit is set, including the 0x200000 left by the constructor before the first
    * executeBindings clears it.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   /**
    * Replaces all pending bits with only 0x200000 rather than ORing it in. That is enough because
    * every mask in executeBindings includes it.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2097152L;
      }

      // Called after the lock is released. When executeBindings next runs with this bit pending,
      // every masked block is taken.
      this.requestRebind();
   }

   /**
    * Routes a change notification to the dirty bit for that local field id. The ids match those
    * used in updateLiveDataRegistration: 0 is materialCode, 4 is landanoName, 18 is htmlField, 19
    * is mctColorNumber, and so on. Ids outside 0 to 19 return false.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Each case casts object to the type expected for that id, but then uses only fieldId. The
      // return value reports whether a bit was set, which happens only for fieldId 0.
      switch(localFieldId) {
      case 0: {
         OwnedLiveData data = (OwnedLiveData)object;
         return this.markDirtyBit0(fieldId);
      }
      case 1: {
         androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
         return this.markDirtyBit1(fieldId);
      }
      case 2: {
         IntegerField data = (IntegerField)object;
         return this.markDirtyBit2(fieldId);
      }
      case 3: {
         androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
         return this.markDirtyBit3(fieldId);
      }
      case 4: {
         TextField data = (TextField)object;
         return this.markDirtyBit4(fieldId);
      }
      case 5: {
         androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
         return this.markDirtyBit5(fieldId);
      }
      case 6: {
         TextField data = (TextField)object;
         return this.markDirtyBit6(fieldId);
      }
      case 7: {
         OwnedLiveData data = (OwnedLiveData)object;
         return this.markDirtyBit7(fieldId);
      }
      case 8: {
         TextField data = (TextField)object;
         return this.markDirtyBit8(fieldId);
      }
      case 9: {
         androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
         return this.markDirtyBit9(fieldId);
      }
      case 10: {
         OwnedLiveData data = (OwnedLiveData)object;
         return this.markDirtyBit10(fieldId);
      }
      case 11: {
         TextField data = (TextField)object;
         return this.markDirtyBit11(fieldId);
      }
      case 12: {
         IntegerField data = (IntegerField)object;
         return this.markDirtyBit12(fieldId);
      }
      case 13: {
         TextField data = (TextField)object;
         return this.markDirtyBit13(fieldId);
      }
      case 14: {
         OwnedLiveData data = (OwnedLiveData)object;
         return this.markDirtyBit14(fieldId);
      }
      case 15: {
         androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
         return this.markDirtyBit15(fieldId);
      }
      case 16: {
         androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
         return this.markDirtyBit16(fieldId);
      }
      case 17: {
         TextField data = (TextField)object;
         return this.markDirtyBit17(fieldId);
      }
      case 18: {
         TextField data = (TextField)object;
         return this.markDirtyBit18(fieldId);
      }
      // Same rule as the markDirtyBit helpers, written inline: fieldId 0 ORs 0x80000 (bit 19)
      // under the lock and returns true, and any other fieldId returns false.
      case 19: {
         OwnedLiveData data = (OwnedLiveData)object;
         boolean changed = false;
         if(fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 0x80000L;
               changed = true;
            }
         }

         return changed;
      }
      // An unknown local field id marks nothing and reports no change.
      default:
         return false;
      }
   }

   /**
    * Handles localFieldId 13, colorName. It sets 0x2000 for firstField.
    */
   public final boolean markDirtyBit13(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8192L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 18, htmlField. It sets 0x40000, which updates the text of thirdField.
    */
   public final boolean markDirtyBit18(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 262144L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 16, mctCountText. It sets 0x10000 for fourthField.
    */
   public final boolean markDirtyBit16(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 65536L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 7, mctLotNumber. It sets 0x80 for sixthField.
    */
   public final boolean markDirtyBit7(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 128L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 8, mctIntakeDate. It sets 0x100 for fifthField.
    */
   public final boolean markDirtyBit8(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 256L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 15, isMctSelected. It sets 0x8000, which reapplies visibility to the
    * three mct containers.
    */
   public final boolean markDirtyBit15(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 32768L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 1, isMaterialSelected. It sets 0x2, which reapplies visibility to the
    * four material containers.
    */
   public final boolean markDirtyBit1(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 9, isLandanoSelected. It sets 0x200, which reapplies visibility to
    * containers G, K and P.
    */
   public final boolean markDirtyBit9(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 512L;
         }

         return true;
      }
   }

   /**
    * Handles localFieldId 17, manufacturerName. It sets 0x20000 for seventhField.
    */
   public final boolean markDirtyBit17(int fieldId) {
      if(fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 131072L;
         }

         return true;
      }
   }
}
