/*
 * Adapter over an ItemHolder that returns, for each index, either a stored value, a new ItemEntry
 * or a stored entry. Which of these it returns depends on the kind fixed at construction from the
 * capacity argument.
 */
package app.ads2;

import com.google.android.gms.internal.ads.k01;

public final class IndexedItemAdapter extends k01 {
   public final int kind;
   public final ItemHolder owner;

   public IndexedItemAdapter(ItemHolder owner, int capacity) {
      super(owner);
      this.kind = capacity;
      this.owner = owner;
   }

   @Override
   public final Object a(int index) {
      int kind = this.kind;
      ItemHolder owner = this.owner;
      // Kind 0 reads owner.values, kind 1 builds a fresh ItemEntry on every call, and any other
      // kind reads owner.entries. The getClass calls make a null array fail with
      // NullPointerException before indexing.
      switch(kind) {
         case 0: {
            Object[] values = owner.values;
            values.getClass();
            return values[index];
         }
         case 1:
            return new ItemEntry(owner, index);
         default: {
            Object[] entries = owner.entries;
            entries.getClass();
            return entries[index];
         }
      }
   }
}
