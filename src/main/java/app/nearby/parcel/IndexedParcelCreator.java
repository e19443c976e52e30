/*
 * Rebuilds objects of 30 parcelable types from a Parcel, choosing the type by the integer given to
 * the constructor. newArray and createFromParcel both switch on that same typeIndex, and for every
 * index they agree on the type: 0 gives zzib, 28 gives ClientAppContext, and any other value,
 * negative ones included, falls to zzj. createFromParcel first reads an object header that yields
 * the position where the object ends. It then loops over tagged fields, routing each by the id in
 * the low 16 bits of its header to a ParcelReader call and skipping ids it does not handle. After
 * the loop it calls checkEnd and builds the result through a constructor or by assigning members
 * of a new instance.
 */
package app.nearby.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.internal.nearby.zzib;
import com.google.android.gms.internal.nearby.zzid;
import com.google.android.gms.internal.nearby.zzif;
import com.google.android.gms.internal.nearby.zziw;
import com.google.android.gms.internal.nearby.zziy;
import com.google.android.gms.internal.nearby.zzja;
import com.google.android.gms.internal.nearby.zzjc;
import com.google.android.gms.internal.nearby.zzje;
import com.google.android.gms.internal.nearby.zzjg;
import com.google.android.gms.internal.nearby.zzji;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzaz;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zznb;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.nearby.connection.zzaa;
import com.google.android.gms.nearby.connection.zzac;
import com.google.android.gms.nearby.connection.zzae;
import com.google.android.gms.nearby.connection.zzg;
import com.google.android.gms.nearby.connection.zzi;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzj;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so both methods return Object and callers cast to the
 * expected type. One instance serves exactly one target type, fixed by typeIndex. Several dispatch
 * tables are merged into a single class instead of one creator class per type.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    /**
     * Selector for both switches below. It is final, so an instance keeps returning arrays and
     * objects of the same type for its whole life. Values 0 to 28 pick a named case; anything
     * else, such as 29 or -1, lands in the default branch and yields zzj.
     */
    public final int typeIndex;

    /**
     * Stores the selector without checking its range; an out-of-range index is not rejected but
     * treated as the zzj type by both methods.
     */
    public IndexedParcelCreator(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    /**
     * Returns a typed array of the requested length for the type selected by typeIndex, with every
     * slot null. The element type must match what createFromParcel builds for the same index,
     * because array-reading code fills these arrays with those objects; a mismatch would raise
     * ArrayStoreException when storing. A negative length makes the array allocation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
    // Index order here mirrors the case order in createFromParcel; adding or moving a type means
    // changing both switches together so an index keeps naming the same class.
    switch (typeIndex) {
        case 0: {
            return new zzib[i];
        } case 1: {
            return new zzid[i];
        } case 2: {
            return new zzif[i];
        } case 3: {
            return new zziw[i];
        } case 4: {
            return new zziy[i];
        } case 5: {
            return new zzja[i];
        } case 6: {
            return new zzjc[i];
        } case 7: {
            return new zzje[i];
        } case 8: {
            return new zzjg[i];
        } case 9: {
            return new zzji[i];
        } case 10: {
            // Written fully qualified because the imported zzae is the one from the connection
            // package, used at index 19; this index needs the measurement package's class of the
            // same simple name.
            return new com.google.android.gms.measurement.internal.zzae[i];
        } case 11: {
            return new zzaj[i];
        } case 12: {
            return new zzaz[i];
        } case 13: {
            return new zzbe[i];
        } case 14: {
            return new zzmh[i];
        } case 15: {
            // The simple name zzo resolves to the imported measurement zzo; the connection
            // package's zzo is the one spelled out at index 24.
            return new zzo[i];
        } case 16: {
            return new zznb[i];
        } case 17: {
            return new zzaa[i];
        } case 18: {
            return new zzac[i];
        } case 19: {
            return new zzae[i];
        } case 20: {
            return new AdvertisingOptions[i];
        } case 21: {
            return new zzg[i];
        } case 22: {
            return new zzi[i];
        } case 23: {
            return new ConnectionOptions[i];
        } case 24: {
            // Fully qualified to avoid the imported measurement zzo used at index 15; both classes
            // share the simple name.
            return new com.google.android.gms.nearby.connection.zzo[i];
        } case 25: {
            return new DiscoveryOptions[i];
        } case 26: {
            return new PayloadTransferUpdate[i];
        } case 27: {
            return new Strategy[i];
        } case 28: {
            return new ClientAppContext[i];
        } default: {
            // Catch-all branch: indexes 29 and above as well as negatives all produce zzj arrays,
            // matching the default branch of createFromParcel.
            return new zzj[i];
        }
    }
}

    /**
     * Reads one object starting at the parcel's current position and leaves the position after it.
     * Each case follows the same order: readObjectHeader to get the end position, a loop that
     * reads a header int and dispatches on its id until dataPosition reaches that end, then
     * checkEnd, then construction. Fields the loop never meets keep the initial values declared in
     * the case, and a repeated id simply overwrites the earlier value, so the last occurrence
     * wins.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
    // Shared between cases; every branch assigns one of these from readObjectHeader before its
    // loop reads it. The two names carry no difference in meaning.
    int end;
    int objectEnd;
    // Each case reads the fields of one parcelable type, keyed by the low 16 bits of the field header.
    switch (typeIndex) {
        // Indexes 0 to 2 hold no fields of their own: every header inside the object is skipped,
        // and a no-argument instance is returned. Reading the header and looping are still needed
        // so the parcel position ends up past the whole object, letting the caller read what
        // follows.
        case 0: {
            end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // The header int is read here and passed directly to skipField, which is expected
                // to move dataPosition past the field's body; if it did not, the loop condition
                // would never change.
                ParcelReader.skipField(parcel, parcel.readInt());
            }
            // Called with the same end value the header produced, after the loop stops; the loop
            // exits once dataPosition is at or beyond end, and this call is where an object that
            // ran past its declared end is dealt with.
            ParcelReader.checkEnd(parcel, end);
            return new zzib();
        } case 1: {
            end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                ParcelReader.skipField(parcel, parcel.readInt());
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzid();
        } case 2: {
            end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                ParcelReader.skipField(parcel, parcel.readInt());
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzif();
        } case 3: {
            // Reads a single string under id 1. If the object carries no id 1, or the object is
            // empty so the loop never runs, the string passed to zziw stays null.
            end = ParcelReader.readObjectHeader(parcel);
            String field1 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Masking with 65535 keeps only the low 16 bits, the field id; the upper bits of
                // the header are left for ParcelReader to interpret when it reads or skips the
                // body. For example a header of 0x00040001 has id 1.
                if ((65535 & header) != 1) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    field1 = ParcelReader.readString(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zziw(field1);
        } case 4: {
            // Reads nine fields, three of them nested objects and three typed lists, so this case
            // recurses into other creators while decoding. Absent references stay null and the
            // flag under id 4 stays false.
            objectEnd = ParcelReader.readObjectHeader(parcel);
            zziw field2 = null;
            ArrayList field7 = null;
            ArrayList field6 = null;
            zzjg field1 = null;
            zzji field8 = null;
            zzja field9 = null;
            byte[] field3 = null;
            ArrayList field5 = null;
            boolean field4 = false;
            while (parcel.dataPosition() < objectEnd) {
                int header = parcel.readInt();
                // Ids are matched regardless of their order in the parcel; a writer may emit them
                // in any order, and the constructor call below fixes the argument order instead.
                switch (65535 & header) {
                    case 1: {
                        // Nested objects are decoded by the CREATOR of their own class; the cast
                        // is needed because readParcelable returns a general type.
                        field1 = (zzjg) ParcelReader.readParcelable(parcel, header, zzjg.CREATOR);
                        break;
                    }
                    case 2: {
                        field2 = (zziw) ParcelReader.readParcelable(parcel, header, zziw.CREATOR);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 5: {
                        // Each list entry is built by the given CREATOR. The three lists use three
                        // different element types, so mixing up ids 5, 6 and 7 would put the wrong
                        // objects into each list without a compile-time error because the lists
                        // are raw ArrayList.
                        field5 = ParcelReader.readTypedList(parcel, header, zzg.CREATOR);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readTypedList(parcel, header, zzae.CREATOR);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readTypedList(parcel, header, zzi.CREATOR);
                        break;
                    }
                    case 8: {
                        field8 = (zzji) ParcelReader.readParcelable(parcel, header, zzji.CREATOR);
                        break;
                    }
                    case 9: {
                        field9 = (zzja) ParcelReader.readParcelable(parcel, header, zzja.CREATOR);
                        break;
                    }
                    // Ids this case does not handle, for example 10 or higher here, are skipped,
                    // so objects written with more fields than this reader knows still decode.
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, objectEnd);
            // Arguments follow id order 1 to 9 even though the locals were declared in another
            // order; the declaration order has no effect on the result.
            return new zziy(field1, field2, field3, field4, field5, field6, field7, field8, field9);
        } case 5: {
            end = ParcelReader.readObjectHeader(parcel);
            int field1 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((65535 & header) != 1) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    field1 = ParcelReader.readInt(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzja(field1);
        } case 6: {
            end = ParcelReader.readObjectHeader(parcel);
            int field1 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((65535 & header) != 1) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    field1 = ParcelReader.readInt(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzjc(field1);
        } case 7: {
            // Largest nearby case: fifteen fields covering longs, ints, strings, byte arrays, a
            // typed list and a nested zziy. Primitive fields default to 0 and references to null
            // when their id is absent.
            objectEnd = ParcelReader.readObjectHeader(parcel);
            long field1 = 0;
            long field5 = 0;
            zziy field12 = null;
            byte[] field11 = null;
            String field2 = null;
            String field4 = null;
            String field6 = null;
            byte[] field7 = null;
            byte[] field8 = null;
            ArrayList field9 = null;
            String field15 = null;
            int field3 = 0;
            int field10 = 0;
            int field13 = 0;
            int field14 = 0;
            while (parcel.dataPosition() < objectEnd) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 8: {
                        field8 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 9: {
                        // List elements are built by the zzjc creator, the same type handled at
                        // index 6.
                        field9 = ParcelReader.readTypedList(parcel, header, zzjc.CREATOR);
                        break;
                    }
                    case 10: {
                        field10 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 11: {
                        field11 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 12: {
                        // A nested zziy here pulls in the whole nine-field decoding of that type,
                        // including its own nested objects and lists, before this loop continues
                        // with the next header.
                        field12 = (zziy) ParcelReader.readParcelable(parcel, header, zziy.CREATOR);
                        break;
                    }
                    case 13: {
                        field13 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 14: {
                        field14 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 15: {
                        field15 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, objectEnd);
            // Arguments run from id 1 through id 15 in order; the constructor signature defines
            // the meaning of each position.
            return new zzje(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
        } case 8: {
            end = ParcelReader.readObjectHeader(parcel);
            int field1 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((65535 & header) != 1) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    field1 = ParcelReader.readInt(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzjg(field1);
        } case 9: {
            // Two flags under ids 1 and 2; both default to false when missing, so an empty object
            // yields zzji(false, false).
            end = ParcelReader.readObjectHeader(parcel);
            boolean field1 = false;
            boolean field2 = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzji(field1, field2);
        } case 10: {
            // Field ids start at 2 here: a field carrying id 1 is not read but skipped by the
            // default branch. Three of the fields are nested zzbe objects, and the id 4 field is a
            // nested zznb, decoded in turn by those types' CREATORs.
            objectEnd = ParcelReader.readObjectHeader(parcel);
            String field2 = null;
            String field3 = null;
            zznb field4 = null;
            long field5 = 0;
            long field9 = 0;
            String field7 = null;
            zzbe field8 = null;
            zzbe field10 = null;
            zzbe field12 = null;
            boolean field6 = false;
            long field11 = 0;
            while (parcel.dataPosition() < objectEnd) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 2: {
                        field2 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = (zznb) ParcelReader.readParcelable(parcel, header, zznb.CREATOR);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 8: {
                        field8 = (zzbe) ParcelReader.readParcelable(parcel, header, zzbe.CREATOR);
                        break;
                    }
                    case 9: {
                        field9 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 10: {
                        field10 = (zzbe) ParcelReader.readParcelable(parcel, header, zzbe.CREATOR);
                        break;
                    }
                    case 11: {
                        field11 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 12: {
                        field12 = (zzbe) ParcelReader.readParcelable(parcel, header, zzbe.CREATOR);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, objectEnd);
            // Fully qualified to reach the measurement zzae rather than the imported connection
            // zzae; arguments follow ids 2 through 12 in order.
            return new com.google.android.gms.measurement.internal.zzae(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
        } case 11: {
            // Reads a Bundle under id 1; any other id is skipped, so the Bundle is null when id 1
            // is missing.
            end = ParcelReader.readObjectHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((65535 & header) != 1) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    bundle = ParcelReader.readBundle(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzaj(bundle);
        } case 12: {
            // Unlike index 11, the Bundle sits under id 2, and id 1 is skipped; a parcel that
            // placed the Bundle under id 1 would produce zzaz with a null Bundle.
            end = ParcelReader.readObjectHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((65535 & header) != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    bundle = ParcelReader.readBundle(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzaz(bundle);
        } case 13: {
            // Ids 2 to 5; id 1 is skipped. The id 3 field is a nested zzaz, so its Bundle is read
            // through the index 12 rules of that type's creator.
            end = ParcelReader.readObjectHeader(parcel);
            long field5 = 0;
            String field2 = null;
            zzaz field3 = null;
            String field4 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 2: {
                        field2 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = (zzaz) ParcelReader.readParcelable(parcel, header, zzaz.CREATOR);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzbe(field2, field3, field4, field5);
        } case 14: {
            // Reads a string, a long and an int under ids 1, 2 and 3.
            end = ParcelReader.readObjectHeader(parcel);
            int field3 = 0;
            long field2 = 0;
            String field1 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // Constructor order differs from id order: the int from id 3 comes first, then the
            // string from id 1, then the long from id 2. Reordering these to match ids would swap
            // values between parameters.
            return new zzmh(field3, field1, field2);
        } case 15: {
            // Largest case overall, with ids 2 through 35 but no handlers for 1, 17, 20 and 33,
            // which therefore are skipped. Several defaults are not zero, so a field missing from
            // the parcel does not always decode as 0, false or null.
            objectEnd = ParcelReader.readObjectHeader(parcel);
            String field2 = null;
            String field3 = null;
            String field4 = null;
            String field5 = null;
            String field8 = null;
            String field12 = null;
            String field19 = null;
            long field6 = 0;
            long field7 = 0;
            // When id 11 is absent this long stays at -2147483648 rather than 0, and that value
            // reaches the constructor unchanged.
            long field11 = -2147483648;
            long field13 = 0;
            long field14 = 0;
            long field22 = 0;
            String field25 = "";
            String field26 = "";
            String field31 = "";
            int field15 = 0;
            int field32 = 0;
            // Boxed so that id 21 can carry three states: absent or zero-sized gives null,
            // otherwise true or false.
            Boolean field21 = null;
            ArrayList field23 = null;
            String field24 = null;
            String field27 = null;
            long field29 = 0;
            long field34 = 0;
            String field35 = null;
            // Ids 9 and 16 default to true, while 10, 18 and 28 default to false; an object
            // written without them decodes with these values.
            boolean field9 = true;
            boolean field10 = false;
            // Defaults to 100 when id 30 is missing; an object that does include id 30 with value
            // 0 yields 0, not 100.
            int field30 = 100;
            boolean field16 = true;
            boolean field18 = false;
            boolean field28 = false;
            while (parcel.dataPosition() < objectEnd) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 2: {
                        field2 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 8: {
                        field8 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 9: {
                        field9 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 10: {
                        field10 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 11: {
                        field11 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 12: {
                        field12 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 13: {
                        field13 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 14: {
                        field14 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 15: {
                        field15 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 16: {
                        field16 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 18: {
                        field18 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 19: {
                        field19 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 21: {
                        // A zero size marks a null Boolean.
                        int size = ParcelReader.readFieldSize(parcel, header);
                        if (size == 0) {
                            field21 = null;
                            break;
                        } else {
                            // A non-zero size is checked against 4 bytes before a single int is
                            // read; any non-zero int, such as 2 or -1, becomes true, and only 0
                            // becomes false.
                            ParcelReader.checkFieldSize(parcel, size, 4);
                            field21 = parcel.readInt() != 0;
                            break;
                        }
                    }
                    case 22: {
                        field22 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 23: {
                        field23 = ParcelReader.readStringList(parcel, header);
                        break;
                    }
                    case 24: {
                        field24 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 25: {
                        field25 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 26: {
                        field26 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 27: {
                        field27 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 28: {
                        field28 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 29: {
                        field29 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 30: {
                        field30 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 31: {
                        field31 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 32: {
                        field32 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 34: {
                        field34 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 35: {
                        field35 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, objectEnd);
            // Arguments follow id order but leave out the unhandled ids 1, 17, 20 and 33, so there
            // are 31 values here.
            return new zzo(
                    field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21,
                    field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35);
        } case 16: {
            // Mixes primitive and boxed fields: id 3 is a plain long defaulting to 0, while ids 4,
            // 5 and 8 are boxed and stay null when absent or, for 5 and 8, when written with zero
            // size.
            end = ParcelReader.readObjectHeader(parcel);
            int field1 = 0;
            String field2 = null;
            long field3 = 0;
            Long field4 = null;
            Float field5 = null;
            String field6 = null;
            String field7 = null;
            Double field8 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 4: {
                        // The boxed long under id 4 is decoded by readLongObject, which returns a
                        // Long rather than a primitive so a null value can come through.
                        field4 = ParcelReader.readLongObject(parcel, header);
                        break;
                    }
                    case 5: {
                        // A zero size marks a null Float.
                        int size = ParcelReader.readFieldSize(parcel, header);
                        if (size == 0) {
                            field5 = null;
                            break;
                        } else {
                            // For a non-zero size, the expected width passed to checkFieldSize is
                            // 4 bytes, the size of one float, before readFloat consumes it.
                            ParcelReader.checkFieldSize(parcel, size, 4);
                            field5 = parcel.readFloat();
                            break;
                        }
                    }
                    case 6: {
                        field6 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 8: {
                        // A zero size marks a null Double.
                        int size = ParcelReader.readFieldSize(parcel, header);
                        if (size == 0) {
                            field8 = null;
                            break;
                        } else {
                            // The expected width here is 8 bytes because a double takes two ints'
                            // worth of space; using 4 as in the float case would not match a
                            // double field.
                            ParcelReader.checkFieldSize(parcel, size, 8);
                            field8 = parcel.readDouble();
                            break;
                        }
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zznb(field1, field2, field3, field4, field5, field6, field7, field8);
        } case 17: {
            // Three ints and a flag under ids 1 to 4, all defaulting to 0 or false.
            end = ParcelReader.readObjectHeader(parcel);
            int field1 = 0;
            int field2 = 0;
            int field3 = 0;
            boolean field4 = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // Built with the no-argument constructor and then filled member by member, so the
            // values land in the instance after construction rather than through a constructor.
            zzaa instance = new zzaa();
            instance.q = field1;
            instance.X = field2;
            instance.Y = field3;
            instance.Z = field4;
            return instance;
        } case 18: {
            // Reads a byte array under id 1 and two ints under ids 2 and 3, then assigns them in
            // id order onto a new zzac instance.
            end = ParcelReader.readObjectHeader(parcel);
            int field2 = 0;
            int field3 = 0;
            byte[] field1 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            zzac instance = new zzac();
            instance.q = field1;
            instance.X = field2;
            instance.Y = field3;
            return instance;
        } case 19: {
            // Four byte arrays under ids 1 to 4; any that are absent are passed to the constructor
            // as null.
            end = ParcelReader.readObjectHeader(parcel);
            byte[] field1 = null;
            byte[] field2 = null;
            byte[] field3 = null;
            byte[] field4 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzae(field1, field2, field3, field4);
        } case 20: {
            Strategy field1 = null;
            boolean field2 = true;
            boolean field3 = true;
            boolean field4 = true;
            boolean field5 = true;
            byte[] field6 = null;
            boolean field7 = false;
            ParcelUuid field8 = null;
            boolean field9 = true;
            boolean field10 = true;
            boolean field11 = true;
            boolean field12 = false;
            boolean field13 = false;
            boolean field14 = false;
            int field15 = 0;
            int field16 = 0;
            byte[] field17 = null;
            long field18 = 0;
            zzac[] field19 = null;
            boolean field20 = false;
            boolean field21 = true;
            boolean field22 = false;
            boolean field23 = true;
            int[] field24 = null;
            int[] field25 = null;
            boolean field26 = true;
            int field27 = 0;
            byte[] field28 = null;
            boolean field29 = true;
            int field30 = 0;
            boolean field31 = false;
            boolean field32 = true;
            boolean field33 = true;
            boolean field34 = true;
            // The object header is read only after the 34 locals are set up; from here the loop is
            // the same tagged-field pattern as the other cases.
            end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = (Strategy) ParcelReader.readParcelable(parcel, header, Strategy.CREATOR);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 8: {
                        field8 = (ParcelUuid) ParcelReader.readParcelable(parcel, header, ParcelUuid.CREATOR);
                        break;
                    }
                    case 9: {
                        field9 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 10: {
                        field10 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 11: {
                        field11 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 12: {
                        field12 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 13: {
                        field13 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 14: {
                        field14 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 15: {
                        field15 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 16: {
                        field16 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 17: {
                        field17 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 18: {
                        field18 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 19: {
                        // Reads an array of zzac built by zzac's CREATOR; the cast to zzac[]
                        // relies on that creator's newArray returning a zzac array, as index 18 of
                        // this class does.
                        field19 = (zzac[]) ParcelReader.readTypedArray(parcel, header, zzac.CREATOR);
                        break;
                    }
                    case 20: {
                        field20 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 21: {
                        field21 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 22: {
                        field22 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 23: {
                        field23 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 24: {
                        // Ids 24 and 25 are int arrays and stay null when absent, unlike the
                        // boolean flags around them that keep their declared defaults.
                        field24 = ParcelReader.readIntArray(parcel, header);
                        break;
                    }
                    case 25: {
                        field25 = ParcelReader.readIntArray(parcel, header);
                        break;
                    }
                    case 26: {
                        field26 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 27: {
                        field27 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 28: {
                        field28 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 29: {
                        field29 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 30: {
                        field30 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 31: {
                        field31 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 32: {
                        field32 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 33: {
                        field33 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 34: {
                        field34 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // Filled by direct member assignment in id order from 1 to 34; each member receives
            // the local with the matching id.
            AdvertisingOptions advertisingOptions = new AdvertisingOptions();
            advertisingOptions.q = field1;
            advertisingOptions.X = field2;
            advertisingOptions.Y = field3;
            advertisingOptions.Z = field4;
            advertisingOptions.r0 = field5;
            advertisingOptions.s0 = field6;
            advertisingOptions.t0 = field7;
            advertisingOptions.u0 = field8;
            advertisingOptions.v0 = field9;
            advertisingOptions.w0 = field10;
            advertisingOptions.x0 = field11;
            advertisingOptions.y0 = field12;
            advertisingOptions.z0 = field13;
            advertisingOptions.A0 = field14;
            advertisingOptions.B0 = field15;
            advertisingOptions.C0 = field16;
            advertisingOptions.D0 = field17;
            advertisingOptions.E0 = field18;
            advertisingOptions.F0 = field19;
            advertisingOptions.G0 = field20;
            advertisingOptions.H0 = field21;
            advertisingOptions.I0 = field22;
            advertisingOptions.J0 = field23;
            advertisingOptions.K0 = field24;
            advertisingOptions.L0 = field25;
            advertisingOptions.M0 = field26;
            advertisingOptions.N0 = field27;
            advertisingOptions.O0 = field28;
            advertisingOptions.P0 = field29;
            advertisingOptions.Q0 = field30;
            advertisingOptions.R0 = field31;
            advertisingOptions.S0 = field32;
            advertisingOptions.T0 = field33;
            advertisingOptions.U0 = field34;
            return advertisingOptions;
        } case 21: {
            // Five byte arrays under ids 1 to 5, passed to the constructor in id order; absent
            // ones stay null.
            end = ParcelReader.readObjectHeader(parcel);
            byte[] field1 = null;
            byte[] field2 = null;
            byte[] field3 = null;
            byte[] field4 = null;
            byte[] field5 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzg(field1, field2, field3, field4, field5);
        } case 22: {
            // Same shape as index 21 but with three byte arrays under ids 1 to 3.
            end = ParcelReader.readObjectHeader(parcel);
            byte[] field1 = null;
            byte[] field2 = null;
            byte[] field3 = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new zzi(field1, field2, field3);
        } case 23: {
            // Twenty-three fields under ids 1 to 23. Id 1 defaults to false while ids 2 to 8, 11,
            // 12, 22 and 23 default to true, so an empty object yields a mix of true and false
            // flags.
            objectEnd = ParcelReader.readObjectHeader(parcel);
            long field20 = 0;
            Strategy field18 = null;
            byte[] field9 = null;
            byte[] field17 = null;
            int[] field15 = null;
            int[] field16 = null;
            boolean field2 = true;
            boolean field3 = true;
            boolean field4 = true;
            boolean field5 = true;
            boolean field10 = false;
            boolean field1 = false;
            boolean field6 = true;
            boolean field7 = true;
            boolean field8 = true;
            boolean field11 = true;
            boolean field12 = true;
            int field13 = 0;
            int field14 = 0;
            int field19 = 0;
            boolean field21 = false;
            boolean field22 = true;
            boolean field23 = true;
            while (parcel.dataPosition() < objectEnd) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 7: {
                        field7 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 8: {
                        field8 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 9: {
                        field9 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 10: {
                        field10 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 11: {
                        field11 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 12: {
                        field12 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 13: {
                        field13 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 14: {
                        field14 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 15: {
                        field15 = ParcelReader.readIntArray(parcel, header);
                        break;
                    }
                    case 16: {
                        field16 = ParcelReader.readIntArray(parcel, header);
                        break;
                    }
                    case 17: {
                        field17 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 18: {
                        field18 = (Strategy) ParcelReader.readParcelable(parcel, header, Strategy.CREATOR);
                        break;
                    }
                    case 19: {
                        field19 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 20: {
                        field20 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 21: {
                        field21 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 22: {
                        field22 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 23: {
                        field23 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, objectEnd);
            // Assigned member by member in id order from 1 to 23 onto a new instance made by the
            // no-argument constructor.
            ConnectionOptions connectionOptions = new ConnectionOptions();
            connectionOptions.q = field1;
            connectionOptions.X = field2;
            connectionOptions.Y = field3;
            connectionOptions.Z = field4;
            connectionOptions.r0 = field5;
            connectionOptions.s0 = field6;
            connectionOptions.t0 = field7;
            connectionOptions.u0 = field8;
            connectionOptions.v0 = field9;
            connectionOptions.w0 = field10;
            connectionOptions.x0 = field11;
            connectionOptions.y0 = field12;
            connectionOptions.z0 = field13;
            connectionOptions.A0 = field14;
            connectionOptions.B0 = field15;
            connectionOptions.C0 = field16;
            connectionOptions.D0 = field17;
            connectionOptions.E0 = field18;
            connectionOptions.F0 = field19;
            connectionOptions.G0 = field20;
            connectionOptions.H0 = field21;
            connectionOptions.I0 = field22;
            connectionOptions.J0 = field23;
            return connectionOptions;
        } case 24: {
            // A string, three byte arrays and an int under ids 1 to 5, defaulting to null and 0.
            end = ParcelReader.readObjectHeader(parcel);
            String field1 = null;
            byte[] field2 = null;
            byte[] field3 = null;
            byte[] field4 = null;
            int field5 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // Fully qualified because the simple name zzo is bound to the measurement type at
            // index 15; this is the connection package's class.
            return new com.google.android.gms.nearby.connection.zzo(field1, field2, field3, field4, field5);
        } case 25: {
            // Handles ids 1 to 20 except 7. As with index 20, the locals are set up before the
            // header is read, and several flags default to true.
            Strategy field1 = null;
            boolean field2 = false;
            boolean field3 = true;
            boolean field4 = true;
            boolean field5 = false;
            ParcelUuid field6 = null;
            boolean field8 = true;
            boolean field9 = true;
            boolean field10 = true;
            boolean field11 = false;
            int field12 = 0;
            int field13 = 0;
            byte[] field14 = null;
            long field15 = 0;
            int[] field16 = null;
            boolean field17 = true;
            boolean field18 = false;
            boolean field19 = true;
            boolean field20 = true;
            objectEnd = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < objectEnd) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = (Strategy) ParcelReader.readParcelable(parcel, header, Strategy.CREATOR);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = (ParcelUuid) ParcelReader.readParcelable(parcel, header, ParcelUuid.CREATOR);
                        break;
                    }
                    // There is no case for id 7, so a field with that id goes to the default
                    // branch and is skipped; the handled ids jump from 6 to 8.
                    case 8: {
                        field8 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 9: {
                        field9 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 10: {
                        field10 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 11: {
                        field11 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 12: {
                        field12 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 13: {
                        field13 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 14: {
                        field14 = ParcelReader.readByteArray(parcel, header);
                        break;
                    }
                    case 15: {
                        field15 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 16: {
                        field16 = ParcelReader.readIntArray(parcel, header);
                        break;
                    }
                    case 17: {
                        field17 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 18: {
                        field18 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 19: {
                        field19 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 20: {
                        field20 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, objectEnd);
            DiscoveryOptions discoveryOptions = new DiscoveryOptions();
            discoveryOptions.q = field1;
            discoveryOptions.X = field2;
            discoveryOptions.Y = field3;
            discoveryOptions.Z = field4;
            discoveryOptions.r0 = field5;
            discoveryOptions.s0 = field6;
            // Because id 7 is not read, the id 8 value goes into the member following the id 6
            // value, so member order and id numbers drift apart by one from here on: id 9 into u0,
            // id 20 into F0.
            discoveryOptions.t0 = field8;
            discoveryOptions.u0 = field9;
            discoveryOptions.v0 = field10;
            discoveryOptions.w0 = field11;
            discoveryOptions.x0 = field12;
            discoveryOptions.y0 = field13;
            discoveryOptions.z0 = field14;
            discoveryOptions.A0 = field15;
            discoveryOptions.B0 = field16;
            discoveryOptions.C0 = field17;
            discoveryOptions.D0 = field18;
            discoveryOptions.E0 = field19;
            discoveryOptions.F0 = field20;
            return discoveryOptions;
        } case 26: {
            // Three longs under ids 1, 3 and 4 and an int under id 2, all defaulting to 0 and then
            // assigned onto a new instance in id order.
            end = ParcelReader.readObjectHeader(parcel);
            long field1 = 0;
            long field3 = 0;
            long field4 = 0;
            int field2 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readLong(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            PayloadTransferUpdate payloadTransferUpdate = new PayloadTransferUpdate();
            payloadTransferUpdate.q = field1;
            payloadTransferUpdate.X = field2;
            payloadTransferUpdate.Y = field3;
            payloadTransferUpdate.Z = field4;
            return payloadTransferUpdate;
        } case 27: {
            // Only ids 3 and 4 are read; ids 1 and 2, if present, are skipped. The two ints go to
            // the constructor as (id 3, id 4).
            end = ParcelReader.readObjectHeader(parcel);
            int field3 = 0;
            int field4 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 3: {
                        field3 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new Strategy(field3, field4);
        } case 28: {
            // Ids 1 to 6: two ints, three strings and a flag.
            end = ParcelReader.readObjectHeader(parcel);
            int field5 = 0;
            String field2 = null;
            String field3 = null;
            String field6 = null;
            boolean field4 = false;
            int field1 = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 2: {
                        field2 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    case 4: {
                        field4 = ParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 5: {
                        field5 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 6: {
                        field6 = ParcelReader.readString(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // Arguments are not in id order: id 1, then id 5, then ids 2, 3 and 6, then the flag
            // from id 4. Keep this order in sync with the constructor if either changes.
            return new ClientAppContext(field1, field5, field2, field3, field6, field4);
        } default: {
            // Reached for every index outside 0 to 28. Reads two ints under ids 1 and 3 and a
            // nested ClientAppContext under id 2, which is decoded by that class's CREATOR and
            // stays null when missing.
            end = ParcelReader.readObjectHeader(parcel);
            int field1 = 0;
            int field3 = 0;
            ClientAppContext clientAppContext = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (65535 & header) {
                    case 1: {
                        field1 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 2: {
                        clientAppContext = (ClientAppContext) ParcelReader.readParcelable(parcel, header, ClientAppContext.CREATOR);
                        break;
                    }
                    case 3: {
                        field3 = ParcelReader.readInt(parcel, header);
                        break;
                    }
                    default: {
                        ParcelReader.skipField(parcel, header);
                        break;
                    }
                }
            }
            ParcelReader.checkEnd(parcel, end);
            // Arguments follow id order 1, 2, 3, with the nested ClientAppContext in the middle.
            return new zzj(field1, clientAppContext, field3);
        }
    }
}
}
