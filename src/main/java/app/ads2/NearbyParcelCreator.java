/*
 * Turns Android Parcels into 30 different parcelable objects, choosing the target type by an
 * integer kind fixed when the creator is built. Each object is read as a header that yields an end
 * position, then a run of fields, each opened by an int header whose low 16 bits give the field
 * id. Known ids are read with ParcelReader into locals, and unknown ids are skipped. The object is
 * built only after ParcelReader.checkEnd. Kind 24 also reads a length-prefixed byte payload from a
 * file descriptor, and kind 28 and the fallback kind wrap raw binders in listener and callback
 * objects.
 */
package app.ads2;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzve;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwc;
import com.google.android.gms.internal.nearby.zzal;
import com.google.android.gms.internal.nearby.zzar;
import com.google.android.gms.internal.nearby.zzeo;
import com.google.android.gms.internal.nearby.zzft;
import com.google.android.gms.internal.nearby.zzfv;
import com.google.android.gms.internal.nearby.zzgb;
import com.google.android.gms.internal.nearby.zzgd;
import com.google.android.gms.internal.nearby.zzgf;
import com.google.android.gms.internal.nearby.zzgh;
import com.google.android.gms.internal.nearby.zzgj;
import com.google.android.gms.internal.nearby.zzgl;
import com.google.android.gms.internal.nearby.zzgn;
import com.google.android.gms.internal.nearby.zzgp;
import com.google.android.gms.internal.nearby.zzgt;
import com.google.android.gms.internal.nearby.zzha;
import com.google.android.gms.internal.nearby.zzhe;
import com.google.android.gms.internal.nearby.zzhn;
import com.google.android.gms.internal.nearby.zzhr;
import com.google.android.gms.internal.nearby.zzhv;
import com.google.android.gms.internal.nearby.zzhz;
import com.google.android.gms.internal.nearby.zzje;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.zzaa;
import com.google.android.gms.nearby.connection.zzo;

import app.nearby.parcel.AdvertisingCallback;
import app.nearby.parcel.ConnectionLifecycleListener;
import app.nearby.parcel.ConnectionLifecycleListenerProxy;
import app.nearby.parcel.DiscoveryCallback;
import app.nearby.parcel.DiscoveryListener;
import app.nearby.parcel.DiscoveryListenerProxy;
import app.nearby.parcel.ResultListener;
import app.nearby.parcel.ResultListenerProxy;
import app.nearby.parcel.StartAdvertisingResultListener;
import app.nearby.parcel.StartAdvertisingResultListenerProxy;
import app.parcel.ParcelReader;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * A single Parcelable.Creator that covers many types. Because kind is final, one instance always
 * builds the same type, so each parcelable type needs its own instance constructed with its own
 * kind. newArray and createFromParcel switch on the same value, so the two methods must map each
 * kind to the same class.
 */
public final class NearbyParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int kind;

    /**
     * The no-argument form fixes kind at 24. Both switches map 24 to zzha, the type whose payload
     * is read through a ParcelFileDescriptor.
     */
    public NearbyParcelCreator() {
        this.kind = 24;
    }

    /**
     * Accepts any int without checking it. Values 0 to 28 select a specific branch, and every
     * other value, negatives included, falls to the default branch of both switches, which builds
     * zzhz.
     */
    public NearbyParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads a four-byte length and then exactly that many bytes, copying through a fixed 8192-byte
     * buffer rather than one array of the declared size. It fails with an IOException subclass
     * rather than returning a short array, so the caller either gets every promised byte or an
     * exception. It leaves the stream open.
     */
    private static byte[] readLengthPrefixed(DataInputStream in) throws IOException {
        // DataInputStream.readInt reads four bytes in big-endian order and throws EOFException if
        // the stream ends before all four arrive, so a truncated prefix fails here.
        int length = in.readInt();
        // A negative length cannot be a byte count, and without this check the loop below would be
        // skipped and an empty array returned as if the data were valid.
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        byte[] buffer = new byte[8192];
        // The initial capacity is capped at the buffer size, so a large declared length such as
        // 1,000,000 does not reserve that much memory before any byte has arrived. A length of 0
        // gives capacity 0.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        // InputStream.read may return fewer bytes than asked for, so the loop keeps reading until
        // remaining reaches zero. For a length of 20000 with full reads, the requests are 8192,
        // 8192 and then 3616 bytes, and remaining goes 11808, 3616, 0.
        while (remaining > 0) {
            // The request is limited to remaining so the read never goes past this record into
            // whatever follows it in the stream.
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
            // A return of -1 means the stream ended early. The message reports how far it got:
            // with a length of 20000 and two full reads before the end, it says 20000 expected and
            // 16384 got.
            if (n < 0) {
                throw new EOFException("Expected " + length + " bytes, got " + (length - remaining));
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        // The returned array is exactly length bytes long. When length is 0 it is an empty array,
        // not null.
        return out.toByteArray();
    }

    /**
     * Allocates a typed array of the class that createFromParcel builds for the same kind, so
     * arrays of these objects read from a Parcel have the right element type.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The kind-to-class mapping here must stay in step with the switch in createFromParcel.
        // Changing one without the other would make arrays whose element type differs from the
        // objects put in them.
        switch (this.kind) {
            case 0:
                return new zzve[size];
            case 1:
                return new zzvf[size];
            case 2:
                return new zzvg[size];
            case 3:
                return new zzj[size];
            case 4:
                return new zzvh[size];
            case 5:
                return new zzvi[size];
            case 6:
                return new zzwc[size];
            case 7:
                return new zzk[size];
            case 8:
                return new zzl[size];
            case 9:
                return new zzm[size];
            case 10:
                return new zzal[size];
            case 11:
                return new zzar[size];
            case 12:
                return new zzeo[size];
            case 13:
                return new zzft[size];
            case 14:
                return new zzfv[size];
            case 15:
                return new zzgb[size];
            case 16:
                return new zzgd[size];
            case 17:
                return new zzgf[size];
            case 18:
                return new zzgh[size];
            case 19:
                return new zzgj[size];
            case 20:
                return new zzgl[size];
            case 21:
                return new zzgn[size];
            case 22:
                return new zzgp[size];
            case 23:
                return new zzgt[size];
            case 24:
                return new zzha[size];
            case 25:
                return new zzhe[size];
            case 26:
                return new zzhn[size];
            case 27:
                return new zzhr[size];
            case 28:
                return new zzhv[size];
            // Any kind other than 0 to 28 lands here, which matches the default branch of
            // createFromParcel.
            default:
                return new zzhz[size];
        }
    }

    /**
     * Dispatches once on kind, and each branch walks the fields of one object. Every branch
     * follows the same pattern: readHeaderEnd gives the end position, locals start at their
     * defaults, a loop reads headers until dataPosition reaches end, ParcelReader.checkEnd runs,
     * and then the object is built. A field that is absent keeps its default (null, 0, false, or
     * -1 in one case), and if an id appears twice, the later value overwrites the earlier one.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Copies the final field into a local before switching. The value cannot change, so this
        // only avoids reading the field again.
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // The returned end is an absolute parcel position, since the loop below compares
                // it directly with parcel.dataPosition().
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                // Fields may come in any order and any may be missing. The loop keeps reading
                // while the position is before end, so if no fields are present it exits at once
                // and every local keeps its default.
                while (parcel.dataPosition() < end) {
                    // The whole header int is passed on to each ParcelReader call, and only its
                    // cast to char is used to choose the branch. Each branch has to leave the
                    // position on the next header, because the next readInt assumes it sits there.
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as an unsigned id from 0 to 65535. For
                    // example, a header of 0x00040003 selects case 3, and the high bits stay with
                    // the header for the reader.
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(parcel, header);
                            break;
                        // Ids this branch does not know are passed to skipField rather than
                        // treated as errors, so an object carrying extra fields still decodes,
                        // with those fields dropped.
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Runs after the loop and before construction, so if it throws, no object is built
                // from a partly consumed region.
                ParcelReader.checkEnd(parcel, end);
                // Ids 1 to 7 are each read as a string and passed to the constructor in id order.
                // An id that was never seen leaves null in its place.
                return new zzve(field1, field2, field3, field4, field5, field6, field7);
            }
            // Kind 1 builds zzvf from an int at id 1 and a string at id 2. An absent int stays 0
            // and an absent string stays null.
            case 1: {
                int end = ParcelReader.readHeaderEnd(parcel);
                int field1 = 0;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The if/else chain does the same job as the switch used elsewhere. Only an id
                    // of exactly 2 reaches the last else branch, because every other unmatched id
                    // goes to skipField first.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzvf(field1, field2);
            }
            // Kind 2 reads two strings. The locals are declared in the order 2 then 1, but the
            // constructor receives them in id order: field1 first, then field2.
            case 2: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzvg(field1, field2);
            }
            // Kind 3 has no branch for id 1, so a field with that id goes through skipField. Ids 2
            // to 7 are ints, id 8 is a boolean and id 9 is a string.
            case 3: {
                int end = ParcelReader.readHeaderEnd(parcel);
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field6 = 0;
                int field7 = 0;
                boolean field8 = false;
                String field9 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // zzj is built with its no-argument constructor and then filled in field by field.
                // Ids 2 to 9 go to q, X, Y, Z, r0, s0, t0 and u0 in that order, so adding an id
                // means adding both a case and an assignment here.
                zzj result = new zzj();
                result.q = field2;
                result.X = field3;
                result.Y = field4;
                result.Z = field5;
                result.r0 = field6;
                result.s0 = field7;
                result.t0 = field8;
                result.u0 = field9;
                return result;
            }
            // Kind 4 has the same layout as kind 2, strings at ids 1 and 2, but builds zzvh. The
            // constructor again receives field1 before field2.
            case 4: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzvh(field1, field2);
            }
            // Kind 5 reads strings at ids 1 and 2 and an int at id 3. The chain checks id 3 last,
            // so only an id of exactly 3 reaches the final else.
            case 5: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field2 = null;
                String field1 = null;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The argument order differs from the id order: the int from id 3 comes first,
                // then the strings from ids 1 and 2.
                return new zzvi(field3, field1, field2);
            }
            // Kind 6 reads four ints at ids 1 to 4 and a long at id 5. All of them default to 0,
            // and they are passed to zzwc in id order.
            case 6: {
                int end = ParcelReader.readHeaderEnd(parcel);
                long field5 = 0;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        // The long is read with readLong, so id 5 is not interchangeable with the
                        // int ids even though every local defaults to zero.
                        field5 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzwc(field1, field2, field3, field4, field5);
            }
            // Kind 7 reads five strings at ids 2 to 6 and two nested zzj objects at ids 7 and 8.
            // Id 1 is skipped like any unknown id.
            case 7: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                zzj field7 = null;
                zzj field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            // Nested objects are read through the CREATOR of their class, not this
                            // creator, and the result is cast to zzj. A missing field leaves the
                            // local null.
                            field7 = (zzj) ParcelReader.readParcelable(parcel, header, zzj.CREATOR);
                            break;
                        case 8:
                            field8 = (zzj) ParcelReader.readParcelable(parcel, header, zzj.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Ids 2 to 8 map to q, X, Y, Z, r0, s0 and t0. Both nested zzj values can be null
                // if their fields were absent.
                zzk result = new zzk();
                result.q = field2;
                result.X = field3;
                result.Y = field4;
                result.Z = field5;
                result.r0 = field6;
                result.s0 = field7;
                result.t0 = field8;
                return result;
            }
            // Kind 8 mixes shapes: a nested zzp at id 2, strings at ids 3 and 4, typed arrays of
            // zzq, zzn and zzi at ids 5, 6 and 8, and a String array at id 7.
            case 8: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field3 = null;
                String field4 = null;
                zzp field2 = null;
                String[] field7 = null;
                zzq[] field5 = null;
                zzn[] field6 = null;
                zzi[] field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = (zzp) ParcelReader.readParcelable(parcel, header, zzp.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            // readTypedArray is given the element class's CREATOR, and its result
                            // is cast to the matching array type. An absent field leaves the array
                            // null rather than empty.
                            field5 = (zzq[]) ParcelReader.readTypedArray(parcel, header, zzq.CREATOR);
                            break;
                        case 6:
                            field6 = (zzn[]) ParcelReader.readTypedArray(parcel, header, zzn.CREATOR);
                            break;
                        case 7:
                            // The string array at id 7 ends up in s0, between the zzn array in r0
                            // and the zzi array in t0, because the result fields follow id order.
                            field7 = ParcelReader.readStringArray(parcel, header);
                            break;
                        case 8:
                            field8 = (zzi[]) ParcelReader.readTypedArray(parcel, header, zzi.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Ids 2 to 8 map to q, X, Y, Z, r0, s0 and t0, each keeping the exact type it was
                // read as.
                zzl result = new zzl();
                result.q = field2;
                result.X = field3;
                result.Y = field4;
                result.Z = field5;
                result.r0 = field6;
                result.s0 = field7;
                result.t0 = field8;
                return result;
            }
            // Kind 9 reads fourteen strings at ids 2 to 15. field15 is declared first, but it is
            // read for id 15 and assigned last.
            case 9: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field15 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field11 = null;
                String field12 = null;
                String field13 = null;
                String field14 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readString(parcel, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readString(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readString(parcel, header);
                            break;
                        case 12:
                            field12 = ParcelReader.readString(parcel, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readString(parcel, header);
                            break;
                        case 14:
                            field14 = ParcelReader.readString(parcel, header);
                            break;
                        case 15:
                            field15 = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Ids 2 to 15 fill q through A0 in order. Id 1 and any id above 15 are skipped,
                // and any string not present stays null.
                zzm result = new zzm();
                result.q = field2;
                result.X = field3;
                result.Y = field4;
                result.Z = field5;
                result.r0 = field6;
                result.s0 = field7;
                result.t0 = field8;
                result.u0 = field9;
                result.v0 = field10;
                result.w0 = field11;
                result.x0 = field12;
                result.y0 = field13;
                result.z0 = field14;
                result.A0 = field15;
                return result;
            }
            // Kind 10 reads raw binders at ids 1, 2 and 5 and hands them on as IBinder without
            // wrapping them in interfaces, unlike kinds 28 and the default. Ids 3, 4 and 6 are a
            // string, a byte array and an int, and ids 7 and 8 are nested zzje and zzo objects.
            case 10: {
                int end = ParcelReader.readHeaderEnd(parcel);
                IBinder field1 = null;
                IBinder field2 = null;
                String field3 = null;
                byte[] field4 = null;
                IBinder field5 = null;
                zzje field7 = null;
                zzo field8 = null;
                int field6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 8:
                            field8 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // All eight values are passed to zzal in id order, with the int from id 6 between
                // the third binder and the nested zzje.
                return new zzal(field1, field2, field3, field4, field5, field6, field7, field8);
            }
            // Kind 11 has no known fields. Every field it finds is skipped and an empty zzar is
            // built, but the header and checkEnd steps still run, so the parcel position moves
            // past the whole object.
            case 11: {
                int end = ParcelReader.readHeaderEnd(parcel);
                while (parcel.dataPosition() < end) {
                    // The header is read and passed straight to skipField, so the loop still
                    // advances field by field without keeping any value.
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzar();
            }
            // Kind 12 reads a string at id 1, an int at id 2, a nested zzje at id 3 and a nested
            // zzo at id 4, and passes them to zzeo in id order.
            case 12: {
                int end = ParcelReader.readHeaderEnd(parcel);
                int field2 = 0;
                zzje field3 = null;
                zzo field4 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field4 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzeo(field1, field2, field3, field4);
            }
            // Kind 13 reads a string, three ints at ids 2 to 4, then a zzje at id 5 and a zzo at
            // id 6. The constructor takes them in id order.
            case 13: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                zzje field5 = null;
                zzo field6 = null;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 6:
                            field6 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The three ints keep their id order in the arguments. An absent int becomes 0,
                // which zzft cannot tell apart from a 0 that was sent.
                return new zzft(field1, field2, field3, field4, field5, field6);
            }
            // Kind 14 has twelve fields: strings at ids 1 to 3, booleans at ids 4 and 8, byte
            // arrays at ids 5 to 7, ints at ids 9 and 12, and nested zzje and zzo at ids 10 and
            // 11.
            case 14: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                boolean field4 = false;
                byte[] field5 = null;
                byte[] field6 = null;
                byte[] field7 = null;
                boolean field8 = false;
                int field9 = 0;
                zzje field10 = null;
                zzo field11 = null;
                int field12 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            field9 = ParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            field10 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 11:
                            field11 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        case 12:
                            field12 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // All twelve values reach zzfv in id order. Absent byte arrays are null, not
                // empty.
                return new zzfv(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            }
            // Kind 15 reads a string, an int, a byte array, another int, then a zzje and a zzo at
            // ids 1 to 6. The locals are declared out of order, but the constructor receives them
            // in id order.
            case 15: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                int field2 = 0;
                byte[] field3 = null;
                zzje field5 = null;
                zzo field6 = null;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 6:
                            field6 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzgb(field1, field2, field3, field4, field5, field6);
            }
            // Kind 16 has the same four-field layout as kind 12 (string, int, zzje, zzo at ids 1
            // to 4) but builds zzgd.
            case 16: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                int field2 = 0;
                zzje field3 = null;
                zzo field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field4 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzgd(field1, field2, field3, field4);
            }
            // Kind 17 reads a string, an int, a nested zzaa, another int and a nested zzo at ids 1
            // to 5, and passes them to zzgf in that order.
            case 17: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                int field2 = 0;
                zzaa field3 = null;
                int field4 = 0;
                zzo field5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = (zzaa) ParcelReader.readParcelable(parcel, header, zzaa.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field5 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzgf(field1, field2, field3, field4, field5);
            }
            // Kind 18 reads three strings, then a BluetoothDevice at id 4 through the platform's
            // BluetoothDevice.CREATOR, a byte array at id 5, an int at id 6 and a zzo at id 7.
            case 18: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                BluetoothDevice bluetoothDevice = null;
                byte[] field5 = null;
                zzo field7 = null;
                int field6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            bluetoothDevice = (BluetoothDevice) ParcelReader.readParcelable(parcel, header, BluetoothDevice.CREATOR);
                            break;
                        case 5:
                            field5 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            field7 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The device argument is null when id 4 was absent. The values are passed in id
                // order.
                return new zzgh(field1, field2, field3, bluetoothDevice, field5, field6, field7);
            }
            // Kind 19 reads a string at id 1, an int at id 2 and a nested zzo at id 3.
            case 19: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                int field2 = 0;
                zzo field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field3 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzgj(field1, field2, field3);
            }
            // Kind 20 reads a string at id 1, a nested zzhe at id 2 read through zzhe.CREATOR, a
            // boolean at id 3, an int at id 4 and nested zzje and zzo at ids 5 and 6.
            case 20: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                zzhe field2 = null;
                zzje field5 = null;
                zzo field6 = null;
                int field4 = 0;
                boolean field3 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = (zzhe) ParcelReader.readParcelable(parcel, header, zzhe.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 6:
                            field6 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzgl(field1, field2, field3, field4, field5, field6);
            }
            // Kind 21 reads a string, a PayloadTransferUpdate through its CREATOR, an int, a zzje
            // and a zzo at ids 1 to 5, and passes them to zzgn in id order.
            case 21: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field1 = null;
                int field3 = 0;
                PayloadTransferUpdate payloadTransferUpdate = null;
                zzje field4 = null;
                zzo field5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        payloadTransferUpdate = (PayloadTransferUpdate) ParcelReader.readParcelable(parcel, header, PayloadTransferUpdate.CREATOR);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                    } else if (fieldId != 5) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field5 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzgn(field1, payloadTransferUpdate, field3, field4, field5);
            }
            // Kind 22 reads an int at id 1 and a string at id 2 into the public fields q and X of
            // a zzgp built with no arguments.
            case 22: {
                int end = ParcelReader.readHeaderEnd(parcel);
                int field1 = 0;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                zzgp result = new zzgp();
                result.q = field1;
                result.X = field2;
                return result;
            }
            // Kind 23 keeps only an int at id 1, stored in q. Every other id is skipped, and if id
            // 1 is absent, q stays 0.
            case 23: {
                int end = ParcelReader.readHeaderEnd(parcel);
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        field1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                zzgt result = new zzgt();
                result.q = field1;
                return result;
            }
            // Kind 24 reads a single ParcelFileDescriptor at id 1 and then pulls the object's byte
            // payload out of that descriptor rather than out of the parcel itself.
            case 24: {
                int end = ParcelReader.readHeaderEnd(parcel);
                ParcelFileDescriptor parcelFileDescriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // q starts as an empty array, so when no descriptor was sent the result has zero
                // bytes instead of null. X holds the descriptor, or null.
                zzha result = new zzha();
                result.q = new byte[0];
                result.X = parcelFileDescriptor;
                // Without a descriptor there is nothing to read, and the empty q set above is what
                // the caller sees.
                if (parcelFileDescriptor != null) {
                    // The descriptor carries a length prefix followed by the bytes.
                    DataInputStream dataInputStream = new DataInputStream(new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor));
                    // readLengthPrefixed throws if the declared length is negative or the stream
                    // ends before that many bytes arrive. In either case q keeps its empty value
                    // until the exception leaves this method.
                    try {
                        // ParcelFileDescriptor.AutoCloseInputStream closes the descriptor when the
                        // stream itself is closed, and DataInputStream supplies the big-endian
                        // readInt that readLengthPrefixed starts with.
                        result.q = readLengthPrefixed(dataInputStream);
                    } catch (IOException e) {
                        // createFromParcel cannot throw checked exceptions, so an IOException is
                        // rethrown as an unchecked IllegalStateException with the original as its
                        // cause.
                        throw new IllegalStateException("Could not read from parcel file descriptor", e);
                    } finally {
                        // The finally block passes the stream to zzha.M whether the read succeeded
                        // or threw, and it runs before either the return or the rethrown exception
                        // leaves this branch.
                        zzha.M(dataInputStream);
                    }
                }
                return result;
            }
            // Kind 25 reads fourteen fields: longs at ids 1, 6, 9 and 12, an int at id 2, a byte
            // array at id 3, descriptors at ids 4 and 7, strings at ids 5, 13 and 14, a Uri at id
            // 8, a boolean at id 10 and a nested zzha at id 11.
            case 25: {
                int end = ParcelReader.readHeaderEnd(parcel);
                long field1 = 0;
                int field2 = 0;
                // Unlike every other number in this method, the id 6 long defaults to -1, so an
                // absent field stays distinct from a sent 0.
                long field6 = -1;
                long field9 = 0;
                long field12 = 0;
                ParcelFileDescriptor field7 = null;
                Uri uri = null;
                byte[] field3 = null;
                ParcelFileDescriptor field4 = null;
                String field5 = null;
                zzha field11 = null;
                String field13 = null;
                String field14 = null;
                boolean field10 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 4:
                            field4 = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            field7 = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        case 8:
                            uri = (Uri) ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 9:
                            field9 = ParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            field10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            // The nested zzha is read through zzha.CREATOR and kept as-is, with
                            // whatever payload its own creator produced.
                            field11 = (zzha) ParcelReader.readParcelable(parcel, header, zzha.CREATOR);
                            break;
                        case 12:
                            field12 = ParcelReader.readLong(parcel, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readString(parcel, header);
                            break;
                        case 14:
                            field14 = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Ids 1 to 14 map in order to q, X, Y, Z, r0, s0, t0, u0, v0, w0, x0, y0, z0 and
                // A0, so s0 is -1 whenever id 6 was absent.
                zzhe result = new zzhe();
                result.q = field1;
                result.X = field2;
                result.Y = field3;
                result.Z = field4;
                result.r0 = field5;
                result.s0 = field6;
                result.t0 = field7;
                result.u0 = uri;
                result.v0 = field9;
                result.w0 = field10;
                result.x0 = field11;
                result.y0 = field12;
                result.z0 = field13;
                result.A0 = field14;
                return result;
            }
            // Kind 26 reads binders at ids 1, 2, 3 and 7, strings at ids 4, 5 and 13, byte arrays
            // at ids 6, 8 and 12, ConnectionOptions at id 9, an int at id 10, a zzje at id 11 and
            // a zzo at id 14.
            case 26: {
                int end = ParcelReader.readHeaderEnd(parcel);
                String field4 = null;
                IBinder field1 = null;
                IBinder field2 = null;
                IBinder field3 = null;
                String field5 = null;
                byte[] field6 = null;
                zzje field11 = null;
                byte[] field8 = null;
                byte[] field12 = null;
                ConnectionOptions connectionOptions = null;
                IBinder field7 = null;
                String field13 = null;
                zzo field14 = null;
                int field10 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 9:
                            connectionOptions = (ConnectionOptions) ParcelReader.readParcelable(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        case 10:
                            field10 = ParcelReader.readInt(parcel, header);
                            break;
                        case 11:
                            field11 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 12:
                            field12 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 13:
                            field13 = ParcelReader.readString(parcel, header);
                            break;
                        case 14:
                            field14 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The arguments follow id order up to id 11, then pass the zzo from id 14 before
                // the byte array from id 12 and the string from id 13. The binders stay raw
                // IBinder values.
                return new zzhn(field1, field2, field3, field4, field5, field6, field7, field8, connectionOptions, field10, field11, field14, field12, field13);
            }
            // Kind 27 reads a binder at id 1, a String array at id 2, a nested zzhe at id 3, a
            // boolean, an int, and nested zzje and zzo at ids 4 to 7, and passes them to zzhr in
            // id order.
            case 27: {
                int end = ParcelReader.readHeaderEnd(parcel);
                IBinder field1 = null;
                String[] field2 = null;
                zzhe field3 = null;
                zzje field6 = null;
                zzo field7 = null;
                boolean field4 = false;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readStringArray(parcel, header);
                            break;
                        case 3:
                            field3 = (zzhe) ParcelReader.readParcelable(parcel, header, zzhe.CREATOR);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            field6 = (zzje) ParcelReader.readParcelable(parcel, header, zzje.CREATOR);
                            break;
                        case 7:
                            field7 = (zzo) ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new zzhr(field1, field2, field3, field4, field5, field6, field7);
            }
            // Kind 28 reads binders at ids 1, 2 and 7, two strings, a long, AdvertisingOptions at
            // id 6 and a byte array at id 8. The three binders are then turned into interface
            // objects before the result is filled in.
            case 28: {
                int end = ParcelReader.readHeaderEnd(parcel);
                IBinder field1 = null;
                IBinder field2 = null;
                String field3 = null;
                String field4 = null;
                long field5 = 0;
                AdvertisingOptions advertisingOptions = null;
                IBinder field7 = null;
                byte[] field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            advertisingOptions = (AdvertisingOptions) ParcelReader.readParcelable(parcel, header, AdvertisingOptions.CREATOR);
                            break;
                        case 7:
                            field7 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readByteArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Use the local interface when the binder lives in this process, otherwise wrap it in a proxy.
                StartAdvertisingResultListener startAdvertisingResultListener;
                // A missing id 1 leaves the listener null rather than wrapping a null binder.
                if (field1 == null) {
                    startAdvertisingResultListener = null;
                } else {
                    // queryLocalInterface returns an object only for a binder in this process
                    // whose attached interface has this descriptor. It returns null for a remote
                    // binder, and null fails the instanceof test, so a proxy is built.
                    IInterface local = field1.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener");
                    // A local object of some other type also fails instanceof and gets a proxy
                    // over the same binder.
                    startAdvertisingResultListener = local instanceof StartAdvertisingResultListener ? (StartAdvertisingResultListener) local
                            : new StartAdvertisingResultListenerProxy(field1,
                            "com.google.android.gms.nearby.internal.connection.IStartAdvertisingResultListener", 6);
                }
                AdvertisingCallback advertisingCallback;
                if (field2 == null) {
                    advertisingCallback = null;
                } else {
                    IInterface local = field2.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IAdvertisingCallback");
                    // The class AdvertisingCallback is itself constructed around the binder when
                    // no local object of that type is found, so the same type serves both the
                    // local and the proxy case.
                    advertisingCallback = local instanceof AdvertisingCallback ? (AdvertisingCallback) local
                            : new AdvertisingCallback(field2,
                            "com.google.android.gms.nearby.internal.connection.IAdvertisingCallback", 6);
                }
                // This one starts as null and is replaced only when id 7 carried a binder. Its
                // proxy constructor takes just the binder, with no descriptor.
                ConnectionLifecycleListener connectionLifecycleListener = null;
                if (field7 != null) {
                    IInterface local = field7.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IConnectionLifecycleListener");
                    connectionLifecycleListener = local instanceof ConnectionLifecycleListener ? (ConnectionLifecycleListener) local
                            : new ConnectionLifecycleListenerProxy(field7);
                }
                // Ids map to q, X, Y, Z, r0, s0, t0 and u0 in id order, with the binders at ids 1,
                // 2 and 7 stored as their wrapped interfaces rather than raw IBinder values.
                zzhv result = new zzhv();
                result.q = startAdvertisingResultListener;
                result.X = advertisingCallback;
                result.Y = field3;
                result.Z = field4;
                result.r0 = field5;
                result.s0 = advertisingOptions;
                result.t0 = connectionLifecycleListener;
                result.u0 = field8;
                return result;
            }
            // Every kind not in 0 to 28 arrives here and builds zzhz from binders at ids 1, 2 and
            // 6, a string at id 3, a long at id 4 and DiscoveryOptions at id 5.
            default: {
                int end = ParcelReader.readHeaderEnd(parcel);
                IBinder field1 = null;
                IBinder field2 = null;
                String field3 = null;
                long field4 = 0;
                DiscoveryOptions discoveryOptions = null;
                IBinder field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            discoveryOptions = (DiscoveryOptions) ParcelReader.readParcelable(parcel, header, DiscoveryOptions.CREATOR);
                            break;
                        case 6:
                            field6 = ParcelReader.readBinder(parcel, header);
                            break;
                        default:
                            ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Use the local interface when the binder lives in this process, otherwise wrap it in a proxy.
                ResultListener resultListener;
                // A null binder gives a null ResultListener. Otherwise, the local object is used
                // only if it is a ResultListener, and anything else gets a ResultListenerProxy.
                if (field1 == null) {
                    resultListener = null;
                } else {
                    IInterface local = field1.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IResultListener");
                    resultListener = local instanceof ResultListener ? (ResultListener) local : new ResultListenerProxy(field1);
                }
                // Same pattern as for id 1, with DiscoveryCallback constructed directly around the
                // binder when no matching local object exists.
                DiscoveryCallback discoveryCallback;
                if (field2 == null) {
                    discoveryCallback = null;
                } else {
                    IInterface local = field2.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
                    discoveryCallback = local instanceof DiscoveryCallback ? (DiscoveryCallback) local
                            : new DiscoveryCallback(field2,
                            "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback", 6);
                }
                // Starts null and is set only when id 6 carried a binder, either to the matching
                // local object or to a DiscoveryListenerProxy.
                DiscoveryListener discoveryListener = null;
                if (field6 != null) {
                    IInterface local = field6.queryLocalInterface("com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
                    discoveryListener = local instanceof DiscoveryListener ? (DiscoveryListener) local
                            : new DiscoveryListenerProxy(field6,
                            "com.google.android.gms.nearby.internal.connection.IDiscoveryListener", 6);
                }
                // The result fields do not follow id order here: id 1 goes to q, id 3 to X, id 4
                // to Y, id 5 to Z, id 6 to r0, and the id 2 callback to s0.
                zzhz result = new zzhz();
                result.q = resultListener;
                result.s0 = discoveryCallback;
                result.X = field3;
                result.Y = field4;
                result.Z = discoveryOptions;
                result.r0 = discoveryListener;
                return result;
            }
        }
    }
}
