/*
 * Holds up to three untyped values in `first`, `second` and `third`, plus an int `kind` that
 * records which constructor filled them. Each constructor stores a different combination of
 * objects, and each public method casts the slots back to the types its own constructor stored. A
 * caller must therefore pair a method with a matching constructor: ad callbacks need kind 0,
 * `onUpdate` kind 21, `detectBarcodes` kind 10, `countBits` kind 18 and `parseToken` kind 11. A
 * mismatched call fails with a ClassCastException or NullPointerException. `clone`, `toString` and
 * `accept` branch on `kind` directly. Outside those three, the slots' contents alone decide
 * behaviour.
 */
package app.tagged;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.internal.ads.pt;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.nearby.zzal;
import com.google.android.gms.internal.nearby.zzha;
import com.google.android.gms.internal.nearby.zzhe;
import com.google.android.gms.internal.nearby.zzhr;
import com.google.android.gms.internal.vision.g3_2;
import com.google.android.gms.internal.vision.zzs;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;
import com.google.api.client.util.StringUtils;

import api.CallSpec;
import com.google.android.gms.common.api.internal.RemoteCall;
import api.Defaults;
import com.google.android.gms.common.api.internal.ListenerHolder;

import binder.RemoteProxy;

import com.google.android.gms.common.internal.Preconditions;

import build.PayloadBuilder;

import builders.InstanceBuilder;

import callbacks.Callback;

import app.camera.ChartWrapper;
import enums.Ordinals;
import app.camera.ResourceHolder;

import com.google.android.gms.common.api.Api;

import com.google.api.client.util.Base64;
import com.google.api.client.util.Types;
import common.SenderSettings;
import common.TransportSupplier;

import app.alias.ColumnAliasHelper;
import app.util.StandardUtils;

import core.Dependency;

import de.BarcodeGraphic;

import de.mitalio.conligata.gui.scanner.camera.GraphicOverlay;

import destinations.CctTarget;

import encodings.EncodingName;

import files.PayloadFile;

import frames.FrameInfo;

import holders.AbstractRandomList;

import com.google.api.client.json.JsonFactory;

import com.google.api.client.json.gson.GsonFactory;

import lazy.LazyValue;

import app.ads2.SimpleMarker;

import nearby.Absent;
import nearby.ConnectionCallbackStub;
import nearby.Maybe;
import nearby.NearbyClient;
import nearby.NearbyService;
import nearby.ParcelCompat;
import nearby.Present;
import nearby.ResultListenerStub;
import app.nearby.parcel.EncodedInput;
import nearby.StreamRegistry;
import nearby.TaskSetter;

import params.ParamsBuilder;

import payloads.OutgoingPayload;
import payloads.PayloadStream;

import app.proto.EncodingException;
import app.proto.ValueRegistrar;

import app.ads2.ProtobufDataEncoder;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;


import records.EncodedRecord;

import scope.ExecutionScope;

import segment.CapacityCheck;
import qr.segment.SegmentCost;
import qr.segment.SegmentView;

import tasks.StreamPumpTask;

import tokens.AuthToken;
import tokens.TokenResponseCode;

import transport.TransportFactory;
import transport.TransportHub;

import app.widgets.BorderAction;
import app.widgets.ChangeMode;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The three interfaces let one instance be handed to the ad-mediation, remote-call and
 * vision-tracker APIs, but only the callbacks whose slot types match the constructor used will
 * work.
 */
public class TaggedHolder implements CustomEventInterstitialListener, RemoteCall<Api.AnyClient, Object>, Tracker<Barcode> {

    /**
     * Set by every constructor and read only by `clone`, `toString` and `accept`. Values stored
     * here include 0, 1, 2, 5, 6, 10, 11, 12, 13, 14, 18, 20 and 21, and any int passed to the
     * generic constructors.
     */
    public int kind;
    /**
     * Untyped slots whose meaning depends on the constructor. Methods cast them without checks, so
     * a holder built for one role cannot serve another.
     */
    public Object first, second, third;

    /**
     * Delegates to the two-int constructor, so kind is 13 and all three slots stay null.
     */
    public TaggedHolder() {
        this(13, 0);
    }

    /**
     * Kind 17 leaves every slot null, kind 15 puts a LinkedHashMap in `first`, and kind 5 builds
     * two fresh c_2 values plus an empty list. Every other kind gets three empty ArrayLists.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;

        switch (kind) {
            case 17:
                break;
            case 15:
                // Touches the class; the value itself is not used.
                final Class<?> ignored = SimpleMarker.class;
                this.first = new LinkedHashMap();
                break;
            case 5:
                this.first = new c_2("", 0L, null);
                this.second = new c_2("", 0L, null);
                this.third = new ArrayList();
                break;
            default:
                this.first = new ArrayList();
                this.second = new ArrayList();
                this.third = new ArrayList();
                break;
        }
    }

    /**
     * Kind 0: the first adapter argument goes into `second` and the second into `first`.
     * `onAdLoaded` reports with `second`, and the other callbacks report with `first`.
     */
    public TaggedHolder(CustomEventAdapter customEventAdapter,
                        CustomEventAdapter customEventAdapter2,
                        MediationInterstitialListener mediationInterstitialListener) {
        super();
        this.kind = 0;
        this.second = customEventAdapter;
        this.first = customEventAdapter2;
        this.third = mediationInterstitialListener;
    }

    /**
     * Kind 12: `first` and `second` start as empty ArrayMaps that `putFieldData` fills, and
     * `third` is the object that `copyEntries` later writes into.
     */
    public TaggedHolder(Object obj) {
        this.kind = 12;
        this.first = com.google.api.client.util.ArrayMap.create();
        this.second = com.google.api.client.util.ArrayMap.create();
        this.third = obj;
    }

    /**
     * Stores only the kind. The int argument is ignored and all slots stay null.
     */
    public TaggedHolder(int id, int ignored) {
        this.kind = id;
    }

    /**
     * Generic form for roles with no dedicated constructor. `findMethod` expects a Class, a String
     * and a Class[] here. `buildToken` expects a String, a Long and a TokenResponseCode.
     * `encodeTo` expects two Maps and a ValueRegistrar. Kind 19 expects a String for `toString`.
     */
    public TaggedHolder(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * `TransportHub.initialize` must run before `getInstance`, so the factory is built from an
     * initialised hub. `first` is set only when the target's encodings contain an EncodingName
     * equal to "json"; otherwise it stays null. `second` always gets the supplier built with
     * argument 1.
     */
    public TaggedHolder(Context context, SenderSettings settings) {
        this.kind = 6;
        this.third = settings;
        CctTarget destination = CctTarget.DEFAULT;
        TransportHub.initialize(context);
        TransportFactory factory = TransportHub.getInstance().newFactory(destination);
        if (CctTarget.ENCODINGS.contains(new EncodingName("json"))) {
            this.first = new LazyValue(new TransportSupplier(factory, 0));
        }
        this.second = new LazyValue(new TransportSupplier(factory, 1));
    }

    /**
     * Kind 5: `first` keeps the given object, `second` a clone of it, and `third` an empty list to
     * which `clone` adds copies.
     */
    public TaggedHolder(c_2 mainListener) {
        this.kind = 5;
        this.first = mainListener;
        this.second = (c_2) mainListener.clone();
        this.third = new ArrayList();
    }

    /**
     * Kind 10: `first` is a private lock object for `detectBarcodes`. `second` stays null until a
     * ChartWrapper is stored there, and until then `detectBarcodes` throws IllegalStateException.
     */
    public TaggedHolder(g3_2 detector) {
        this.kind = 10;
        this.first = new Object();
        this.third = detector;
    }

    /**
     * The int is ignored, so this behaves exactly like the single-argument detector constructor.
     */
    public TaggedHolder(g3_2 detector, int ignored) {
        this(detector);
    }

    /**
     * Kind 21: `first` holds the simple class name "TaggedHolder", and `onUpdate` reads the
     * overlay from `second` and the graphic from `third`.
     */
    public TaggedHolder(GraphicOverlay overlay, BarcodeGraphic barcodeGraphic) {
        this.kind = 21;
        this.first = TaggedHolder.class.getSimpleName();
        this.second = overlay;
        this.third = barcodeGraphic;
    }

    /**
     * The dependency is not stored; the result is a kind-14 holder with null slots.
     */
    public TaggedHolder(Dependency dependency) {
        this(14, 0);
    }

    /**
     * Kind 1: name in `third`, callback in `first`, scope in `second`.
     */
    public TaggedHolder(String name, Callback callback, ExecutionScope scope) {
        this.kind = 1;
        this.third = name;
        this.first = callback;
        this.second = scope;
    }

    /**
     * Kind 20: `second` and `third` are parallel arrays of the same length, starting with null
     * entries and zeros. `resolveMode` reads only `first`.
     */
    public TaggedHolder(ChangeMode mode, int size) {
        this.kind = 20;
        this.first = mode;
        this.second = new BorderAction[size];
        this.third = new int[size];
    }

    /**
     * Kind 18: turns a chain of segment-cost edges into an ordered list of SegmentViews in `first`
     * and a chosen Version in `second`. `third` keeps the encoder.
     */
    public TaggedHolder(EncodedInput encoder, Version version, SegmentCost solution) {
        this.kind = 18;
        this.third = encoder;
        this.first = new ArrayList();
        List segments = (List) this.first;

        // Walk the edges back to front and collect one segment per mode run.
        int length = 0;
        boolean containsEci = false;
        SegmentCost current = solution;
        // The chain is followed from the last edge back through `previous`, and each new segment
        // is inserted at index 0, so the finished list reads front to back. `length` accumulates
        // across consecutive edges of one mode and is reset whenever a segment is emitted.
        // Example: edges BYTE length 3 then BYTE length 2 (eci 0), seen last first. The first pass
        // adds 2 and emits nothing because the modes match; the second adds 3, reaches the chain
        // start and emits one BYTE segment of length 5 at the first edge's offset.
        while (current != null) {
            length += current.length;
            Mode mode = current.mode;
            int charsetIndex = current.eci;
            SegmentCost previous = current.previous;
            // An ECI switch is needed when the very first edge is BYTE with a nonzero charset
            // index, or whenever an edge's charset index differs from the one before it.
            boolean needEci = mode == Mode.BYTE && previous == null && charsetIndex != 0
                    || previous != null && charsetIndex != previous.eci;
            if (needEci) {
                containsEci = true;
            }
            // A segment closes at the chain start, at a mode change, or at a charset change, and
            // takes the offset of the earliest edge in its run.
            if (previous == null || previous.mode != mode || needEci) {
                segments.add(0, new SegmentView(this, mode, current.offset, charsetIndex, length));
                length = 0;
            }
            // Inserted after the segment it belongs to, so the zero-length ECI marker lands
            // directly in front of it in the final list.
            if (needEci) {
                segments.add(0, new SegmentView(this, Mode.ECI, current.offset, current.eci, 0));
            }
            current = previous;
        }

        // For GS1 input, a leading ECI with charset 0 is added when some later ECI exists but the
        // list does not already start with one. FNC1_FIRST_POSITION then goes right after a
        // leading ECI, or at the very front. Both reads of index 0 need a non-empty list, so
        // `solution` must not be null here.
        if (encoder.isGs1) {
            SegmentView head = (SegmentView) segments.get(0);
            if (head != null && head.mode != Mode.ECI && containsEci) {
                segments.add(0, new SegmentView(this, Mode.ECI, 0, 0, 0));
            }
            SegmentView newHead = (SegmentView) segments.get(0);
            segments.add(newHead.mode == Mode.ECI ? 1 : 0,
                    new SegmentView(this, Mode.FNC1_FIRST_POSITION, 0, 0, 0));
        }

        // Find the smallest version within the size group that fits.
        int versionNumber = version.getVersionNumber();
        int lower = 1;
        int upper = 26;
        // Versions 1–9, 10–26 and 27–40 map to groups 1, 2 and 3. The resulting ordinal selects
        // bounds: 0 gives 1–9, 1 gives 10–26, anything else 27–40. The search below never leaves
        // that range.
        int group = Ordinals.ordinal(versionNumber <= 9 ? 1 : versionNumber <= 26 ? 2 : 3);
        if (group != 0) {
            if (group != 1) {
                lower = 27;
                upper = 40;
            } else {
                lower = 10;
            }
        } else {
            upper = 9;
        }
        // Counted once with the starting version. Under the QR standard, character-count widths
        // are the same for all versions in one group, so this total holds across the whole range
        // searched.
        int bits = countBits(version);
        Object errorLevel = encoder.errorLevel;
        // First grows the version until the bits fit or the upper bound is reached, then shrinks
        // it while the next smaller version still fits. Example: starting at 5 where 3 is the
        // smallest fit, the first loop stops at once, and the second goes 5→4→3 and stops because
        // 2 does not fit. If nothing fits, the result is the group's upper bound.
        while (versionNumber < upper
                && !CapacityCheck.willFit(bits, Version.getVersionForNumber(versionNumber), (ErrorCorrectionLevel) errorLevel)) {
            versionNumber++;
        }
        while (versionNumber > lower
                && CapacityCheck.willFit(bits, Version.getVersionForNumber(versionNumber - 1), (ErrorCorrectionLevel) errorLevel)) {
            versionNumber--;
        }
        this.second = Version.getVersionForNumber(versionNumber);
    }

    public TaggedHolder(CallSpec request, com.google.android.gms.internal.auth.l_2 options) {
        Defaults defaults = Defaults.INSTANCE;
        this.kind = 2;
        this.first = request;
        this.second = options;
        this.third = defaults;
    }

    /**
     * Kind 11: `second` and `third` hold the header and payload classes that `parseToken` parses
     * into. The `getClass` call fails fast with NullPointerException on a null factory.
     */
    public TaggedHolder(JsonFactory jsonFactory) {
        this.kind = 11;
        this.second = JsonWebSignature.Header.class;
        this.third = JsonWebToken.Payload.class;
        jsonFactory.getClass();
        this.first = jsonFactory;
    }

    /**
     * Only the expiration in `second` is required: if it is null, the exception message ends with
     * " tokenExpirationTimestamp". A null `first` or `third` is passed through to the token
     * unchanged.
     */
    public final AuthToken buildToken() {
        String str = "";
        if (((Long) this.second) == null) {
            str = " tokenExpirationTimestamp";
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        } else {
            return new AuthToken((String) this.first, (Long) this.second, (TokenResponseCode) this.third);
        }
    }

    /**
     * `first` maps classes to encoders and must contain one registered under EncodedRecord.class,
     * or an EncodingException is thrown. Both maps and the fallback in `third` go into the encoder
     * context, which writes to the given stream.
     */
    public final void encodeTo(EncodedRecord record, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Map map = (Map) this.first;
        ProtobufDataEncoder encoderContext = new ProtobufDataEncoder(byteArrayOutputStream, map, (Map) this.second, (ValueRegistrar) this.third);
        ValueRegistrar encoder = (ValueRegistrar) map.get(EncodedRecord.class);
        if (encoder != null) {
            encoder.encode(record, encoderContext);
            return;
        }
        throw new EncodingException("No encoder for " + String.valueOf(EncodedRecord.class));
    }

    /**
     * Holding ctrl turns Add into Reverse. Every other mode, and Add without ctrl, comes back as
     * stored. Enum constants are singletons, so the reference comparison is exact.
     */
    public final ChangeMode resolveMode(boolean ctrlPressed) {
        return ctrlPressed && this.first == ChangeMode.Add
                ? ChangeMode.Reverse
                : (ChangeMode) this.first;
    }

    /**
     * Kind 5 copies deeply: the new holder's `first` is a clone of this `first`, its `second` a
     * further clone of that, and each list entry is cloned into its `third`. Other kinds reach
     * Object.clone, which throws CloneNotSupportedException because this class does not implement
     * Cloneable.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (kind) {
            case 5:
                c_2 mainListener = (c_2) this.first;
                TaggedHolder listeners = new TaggedHolder((c_2) mainListener.clone());

                for (c_2 listener : (List<c_2>) this.third) {
                    ((List) listeners.third).add((c_2) listener.clone());
                }
                return listeners;
            default:
                return super.clone();
        }
    }

    /**
     * Sums, for each segment in `first`, a 4-bit mode indicator, the version's character-count
     * bits and the data bits; the cases follow zxing's Mode order. Numeric packs 3 digits into 10
     * bits with 4 or 7 bits for a tail of 1 or 2: length 7 gives 20 + 4 = 24 data bits.
     * Alphanumeric packs pairs into 11 bits plus 6 for an odd tail: length 5 gives 22 + 6 = 28.
     */
    public final int countBits(Version version) {
        int bits = 0;

        for (SegmentView segmentInfo : (List<SegmentView>) this.first) {
            Mode mode = segmentInfo.mode;
            int charCountBits = mode.getCharacterCountBits(version);
            int segmentBits = 4 + charCountBits;
            int length = segmentInfo.length;

            switch (mode.ordinal()) {
                case 1:
                    segmentBits += (length / 3) * 10;
                    int remainder = length % 3;
                    segmentBits += (remainder == 1) ? 4 : (remainder == 2) ? 7 : 0;
                    break;
                case 2:
                    segmentBits += (length / 2) * 11;
                    segmentBits += (length % 2 == 1) ? 6 : 0;
                    break;
                case 4:
                    // Byte mode uses the segment's encoded byte length rather than its character
                    // count.
                    segmentBits += segmentInfo.getByteLength() * 8;
                    break;
                case 5:
                    // ECI replaces the running total with the count bits plus a fixed 12, dropping
                    // the separate indicator term. Modes without a case add only the indicator and
                    // count bits.
                    segmentBits = charCountBits + 12;
                    break;
                case 6:
                    segmentBits += length * 13;
                    break;
                default:
                    break;
            }
            bits += segmentBits;
        }
        return bits;
    }

    /**
     * Returns null when `second` (the method name) is null, when no public method matches that
     * name and the parameter types in `third`, or when `first` is set and the method's return type
     * is not assignable to that class.
     */
    public final Method findMethod(Class<?> clazz) {
        Method method;
        if (((String) this.second) != null) {
            try {
                method = clazz.getMethod((String) this.second, (Class<?>[]) this.third);
                if (((method.getModifiers() & Modifier.PUBLIC) == 0)) {
                    method = null;
                }
            } catch (NoSuchMethodException nsme) {
                method = null;
            }
            if (method != null && this.first != null) {
                if (!((Class<?>) this.first).isAssignableFrom(method.getReturnType())) {
                    return null;
                }
            }
        } else {
            method = null;
        }
        return method;
    }

    /**
     * The receiver must be non-null because its runtime class is searched. A missing method and an
     * IllegalAccessException both become AssertionError, the latter keeping its cause.
     */
    public final Object invokeMethod(Object receiver, Object... args) {
        Method method = findMethod(receiver.getClass());
        if (method == null) {
            throw new AssertionError("Method " + ((String) this.second) + " not supported for object " + receiver);
        } else {
            try {
                return method.invoke(receiver, args);
            } catch (IllegalAccessException iae) {
                AssertionError ae = new AssertionError("Unexpectedly could not call: " + method);
                ae.initCause(iae);
                throw ae;
            } catch (InvocationTargetException ite) {
                // Passed on unchanged, without being declared.
                throw rethrow(ite);
            }
        }
    }

    /**
     * A missing method or an IllegalAccessException is silently skipped. If the invoked method
     * throws, a RuntimeException is rethrown as is, and any other throwable, Errors included, is
     * wrapped in an AssertionError with it as cause.
     */
    public final void invokeMethodQuietly(Object receiver, Object... args) {
        try {
            Method method = findMethod(receiver.getClass());
            if (method != null) {
                try {
                    method.invoke(receiver, args);
                } catch (IllegalAccessException iae) {
                    // Catch and ignore
                }
            }
        } catch (InvocationTargetException ite) {
            Throwable te = ite.getTargetException();
            if (te instanceof RuntimeException) {
                throw (RuntimeException) te;
            } else {
                AssertionError ae = new AssertionError("Unexpected exception");
                ae.initCause(te);
                throw ae;
            }
        }
    }

    /**
     * Adds the graphic to the overlay's list while holding the overlay's lock, because the list is
     * shared with drawing. It then stores the new barcode on the graphic, requests redraws, and
     * finally notifies the overlay with the graphic's type. `postInvalidate` may be called from a
     * non-UI thread.
     */
    @Override
    public final void onUpdate(Detector.Detections<Barcode> detections, Barcode detection) {
        Barcode barcode = (Barcode) detection;
        GraphicOverlay graphicOverlay = (GraphicOverlay) this.second;

        BarcodeGraphic barcodeGraphic = (BarcodeGraphic) this.third;
        synchronized (graphicOverlay.lock) {
            graphicOverlay.graphics.add(barcodeGraphic);
        }
        graphicOverlay.postInvalidate();

        BarcodeGraphic updatedGraphic = (BarcodeGraphic) this.third;
        updatedGraphic.barcode = barcode;
        updatedGraphic.overlay.postInvalidate();
        GraphicOverlay graphicOverlay2 = (GraphicOverlay) this.second;
        BarcodeGraphic barcodeGraphic2 = (BarcodeGraphic) this.third;
        graphicOverlay2.notifyNewBarcode(barcodeGraphic2.type, barcode);
    }

    /**
     * The token must contain exactly two dots, which split it into Base64 header, payload and
     * signature. The signed content is the text before the second dot, as UTF-8 bytes. Example:
     * "h.p.s" gives header "h", payload "p", signature "s" and signed content "h.p". `first` must
     * actually be a GsonFactory, and the parsed header must name an algorithm.
     */
    public final JsonWebSignature parseToken(String token) throws IOException {
        // Parse the 3 components of the JWT.
        int firstDot = token.indexOf('.');
        StandardUtils.checkArgument(firstDot != -1);
        byte[] headerBytes = Base64.decodeBase64(token.substring(0, firstDot));
        int secondDot = token.indexOf('.', firstDot + 1);
        StandardUtils.checkArgument(secondDot != -1);
        StandardUtils.checkArgument(token.indexOf('.', secondDot + 1) == -1);
        byte[] payloadBytes = Base64.decodeBase64(
                token.substring(firstDot + 1, secondDot));
        byte[] signatureBytes = Base64.decodeBase64(
                token.substring(secondDot + 1));
        String signedContent = token.substring(0, secondDot);
        String unusedSeparator = StringUtils.LINE_SEPARATOR;
        byte[] signedContentBytes = signedContent == null
                ? null
                : signedContent.getBytes(StandardCharsets.UTF_8);

        // JSON decode the header and payload
        JsonFactory jsonFactory = (JsonFactory) this.first;
        ByteArrayInputStream headerStream = new ByteArrayInputStream(headerBytes);
        Class headerClass = (Class) this.second;
        jsonFactory.getClass();
        GsonFactory gsonFactory = (GsonFactory) jsonFactory;
        InputStreamReader headerReader = new InputStreamReader(headerStream, StandardCharsets.UTF_8);
        JsonWebSignature.Header header = (JsonWebSignature.Header)
                gsonFactory.createJsonParser(headerReader).parseAndClose(headerClass);
        StandardUtils.checkArgument(header.getAlgorithm() != null);
        JsonFactory jsonFactory2 = (JsonFactory) this.first;
        ByteArrayInputStream payloadStream = new ByteArrayInputStream(payloadBytes);
        Class payloadClass = (Class) this.third;
        jsonFactory2.getClass();
        GsonFactory gsonFactory2 = (GsonFactory) jsonFactory2;
        InputStreamReader payloadReader = new InputStreamReader(payloadStream, StandardCharsets.UTF_8);
        JsonWebToken.Payload payload = (JsonWebToken.Payload)
                gsonFactory2.createJsonParser(payloadReader).parseAndClose(payloadClass);

        return new JsonWebSignature(header, payload, signatureBytes,
                signedContentBytes);
    }

    /**
     * `second` maps each Field to its element type and collected values. The first call for a
     * field fixes the type, and later calls must pass the identical Class object or
     * `checkArgument` rejects them.
     */
    public final void putFieldData(Field f, Class<?> dataType, Serializable data) {
        Pair<Class<?>, ArrayList<Object>> fieldData = ((Map<Field, Pair<Class<?>, ArrayList<Object>>>) this.second).get(f);
        if (fieldData == null) {
            fieldData = new Pair<>(dataType, new ArrayList<>());
            ((Map<Field, Pair<Class<?>, ArrayList<Object>>>) this.second).put(f, fieldData);
        }
        StandardUtils.checkArgument(dataType == fieldData.first);
        fieldData.second.add(data);
    }

    /**
     * Kind 10: runs the detector in `third` on one frame and hands the results, with adjusted
     * frame metadata, to the processor in `second`.
     */
    public final void detectBarcodes(AbstractRandomList frame) {
        FrameInfo source = (FrameInfo) frame.metadata;
        FrameInfo metadata = new FrameInfo();
        int width = metadata.width = source.width;
        int height = metadata.height = source.height;
        metadata.id = source.id;
        metadata.timestampMillis = source.timestampMillis;
        // Odd rotations swap width and height.
        if ((metadata.rotation = source.rotation) % 2 != 0) {
            metadata.width = height;
            metadata.height = width;
        }
        // The returned metadata is reported as unrotated. The zzs built below still carries the
        // source width, height, rotation, id and timestamp.
        metadata.rotation = 0;

        zzs options = new zzs();
        options.q = source.width;
        options.X = source.height;
        options.r0 = source.rotation;
        options.Y = source.id;
        options.Z = source.timestampMillis;

        Barcode[] detected;
        // With a bitmap the frame goes over the binder as transaction 2; otherwise its buffer goes
        // as transaction 1. Either path yields an empty array when the detector's `c()` is null or
        // the call throws RemoteException, which is logged.
        if (((Bitmap) frame.bitmap) != null) {
            g3_2 detector = (g3_2) this.third;
            if (detector.c() != null) {
                try {
                    IObjectWrapper wrapped = ObjectWrapper.wrap((Bitmap) frame.bitmap);
                    RemoteProxy proxy = detector.c();
                    Preconditions.checkNotNull(proxy);
                    Parcel data = proxy.obtainData();
                    int i = com.google.android.gms.internal.vision.a_2.a;
                    data.writeStrongBinder(wrapped.asBinder());
                    // The 1 written before the parcelable is the usual AIDL marker for a present,
                    // non-null argument, and it must precede `writeToParcel`.
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                    Parcel reply = proxy.transactAndReadReply(data, 2);
                    detected = (Barcode[]) reply.createTypedArray(Barcode.CREATOR);
                    reply.recycle();
                } catch (RemoteException remoteException) {
                    Log.e("BarcodeNativeHandle", "Error calling native barcode detector", remoteException);
                    detected = new Barcode[0];
                }
            } else {
                detected = new Barcode[0];
            }

            // Only a null array read from the reply reaches this exception; the empty-array
            // fallbacks do not.
            if (detected == null) {
                throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
            }
        } else {
            ColumnAliasHelper.checkCast(frame.imageData);
            ByteBuffer byteBuffer;
            if (((Bitmap) frame.bitmap) != null) {
                int bitmapWidth = ((Bitmap) frame.bitmap).getWidth();
                int bitmapHeight = ((Bitmap) frame.bitmap).getHeight();
                int[] pixels = new int[bitmapWidth * bitmapHeight];
                ((Bitmap) frame.bitmap).getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                byte[] luminance = new byte[bitmapWidth * bitmapHeight];
                for (int index = 0; index < pixels.length; index++) {
                    luminance[index] = (byte) (
                            (Color.red(pixels[index]) * 0.299F) +
                                    (Color.green(pixels[index]) * 0.587F) +
                                    Color.blue(pixels[index]) * 0.114F);
                }
                byteBuffer = ByteBuffer.wrap(luminance);
            } else {
                // Without a bitmap the frame must supply a buffer, which the null check below
                // enforces.
                byteBuffer = (ByteBuffer) frame.buffer;
            }

            g3_2 detector = (g3_2) this.third;

            Preconditions.checkNotNull(byteBuffer);
            Barcode[] results;
            if (detector.c() != null) {
                try {
                    IObjectWrapper wrapped = ObjectWrapper.wrap(byteBuffer);
                    RemoteProxy proxy = detector.c();
                    Preconditions.checkNotNull(proxy);
                    Parcel data = proxy.obtainData();
                    int i = com.google.android.gms.internal.vision.a_2.a;
                    data.writeStrongBinder(wrapped.asBinder());
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                    Parcel reply = proxy.transactAndReadReply(data, 1);
                    results = (Barcode[]) reply.createTypedArray(Barcode.CREATOR);
                    reply.recycle();
                } catch (RemoteException remoteException) {
                    Log.e("BarcodeNativeHandle", "Error calling native barcode detector", remoteException);
                    results = new Barcode[0];
                }
            } else {
                results = new Barcode[0];
            }

            detected = results;
        }
        // Keyed by the hash code of each barcode's X. SparseArray.append with a key already
        // present replaces the earlier entry, so two barcodes with equal hashes leave only the
        // later one.
        SparseArray<Barcode> barcodes = new SparseArray<>(detected.length);
        for (Barcode barcode : detected) {
            barcodes.append(barcode.X.hashCode(), barcode);
        }
        boolean available = ((g3_2) this.third).c() != null;
        ResourceHolder resourceHolder = new ResourceHolder(barcodes, metadata, available, 8);
        // Delivery happens under the lock in `first`, so the check of `second` and the call on it
        // see the same processor.
        synchronized (this.first) {
            if (((ChartWrapper) this.second) == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            ((ChartWrapper) this.second).receiveDetections(resourceHolder);
        }
    }

    /**
     * Kind 7 sends a request built from the name in `second` and a listener holder in `third`.
     * Every other kind sends the OutgoingPayload in `third` to the endpoint named in `second`.
     * Both paths complete the given task source through a result-listener stub.
     */
    @Override
    public final void accept(Api.AnyClient dispatchHolder, Object taskSource) throws RemoteException {
        switch (kind) {
            case 7: {
                NearbyClient client = (NearbyClient) dispatchHolder;
                TaskCompletionSource completionSource = (TaskCompletionSource) taskSource;
                TaskSetter setter = new TaskSetter(completionSource);
                String name = (String) this.second;
                ListenerHolder listenerHandle = (ListenerHolder) this.third;
                client.getClass();
                ConnectionCallbackStub callbackStub = new ConnectionCallbackStub(client.getContext(), listenerHandle, client.streamRegistry);
                // The callback stub is stored on the client before the request goes out.
                client.callbackStubs.add(callbackStub);
                NearbyService service = (NearbyService) client.getService();

                ParamsBuilder paramsBuilder = new ParamsBuilder(25);

                ResultListenerStub resultListener = new ResultListenerStub(setter);
                zzal params = (zzal) paramsBuilder.value;
                params.q = resultListener;
                params.Y = name;
                params.r0 = callbackStub;
                Parcel data = service.obtainParcel();
                int i = ParcelCompat.flag;
                data.writeInt(1);
                params.writeToParcel(data, 0);
                // Transaction 2006 carries a zzal built by ParamsBuilder(25), holding the result
                // listener, the name and the callback stub.
                service.send(data, 2006);
                return;
            }
            default: {
                NearbyClient client = (NearbyClient) dispatchHolder;
                TaskCompletionSource completionSource = (TaskCompletionSource) taskSource;
                TaskSetter setter = new TaskSetter(completionSource);
                String target = (String) this.second;
                OutgoingPayload payload = (OutgoingPayload) this.third;
                client.getClass();
                Pair pair;
                try {
                    switch (payload.type) {
                        case 1: {
                            PayloadBuilder builder = new PayloadBuilder(27);
                            long id = payload.id;
                            Object parcelable = builder.value;
                            ((zzhe) parcelable).q = id;
                            int type = payload.type;
                            ((zzhe) parcelable).X = type;
                            byte[] bytes = payload.bytes;
                            // Up to 32768 bytes are sent inline. A larger array is wrapped whole
                            // in a zzha, and only its first 32768 bytes go inline. Example: 40000
                            // bytes give an inline head of bytes 0–32767 plus the full 40000 in
                            // the wrapper.
                            if (bytes == null || bytes.length <= 32768) {
                                ((zzhe) builder.value).Y = bytes;
                            } else {
                                InstanceBuilder bytesBuilder = new InstanceBuilder(23);
                                Object holder = bytesBuilder.value;
                                ((zzha) holder).q = bytes;
                                zzha largeBytes = (zzha) holder;

                                ((zzhe) builder.value).x0 = largeBytes;
                                byte[] head = Arrays.copyOf(bytes, 32768);
                                ((zzhe) builder.value).Y = head;
                            }
                            pair = Pair.create((zzhe) builder.value, Absent.INSTANCE);
                            break;
                        }
                        case 2: {
                            PayloadFile payloadFile = payload.file;
                            // A file payload without a PayloadFile fails with
                            // NullPointerException. A PayloadFile without a File still goes out,
                            // with a null path.
                            if (payloadFile == null) {
                                throw new NullPointerException("File cannot be null for Payload.Type.FILE");
                            }
                            File file = (File) payloadFile.file;
                            String absolutePath = file == null ? null : file.getAbsolutePath();
                            Uri uri = (Uri) payloadFile.uri;
                            PayloadBuilder builder = new PayloadBuilder(27);
                            long id = payload.id;
                            Object parcelable = builder.value;
                            ((zzhe) parcelable).q = id;
                            int type = payload.type;
                            ((zzhe) parcelable).X = type;
                            ((zzhe) parcelable).Z = (ParcelFileDescriptor) payloadFile.descriptor;
                            ((zzhe) parcelable).u0 = uri;
                            ((zzhe) parcelable).r0 = absolutePath;
                            long size = payloadFile.size;
                            ((zzhe) parcelable).s0 = size;
                            ((zzhe) parcelable).v0 = 0L;
                            ((zzhe) parcelable).w0 = false;
                            long offset = payload.offset;
                            ((zzhe) parcelable).y0 = offset;
                            String fileName = payload.fileName;
                            ((zzhe) parcelable).z0 = fileName;
                            String folderName = payload.folderName;
                            ((zzhe) parcelable).A0 = folderName;
                            pair = Pair.create((zzhe) parcelable, Absent.INSTANCE);
                            break;
                        }
                        case 3: {
                            ParcelFileDescriptor[] inputPipe, outputPipe;
                            try {
                                // `createPipe` returns the read end first and the write end
                                // second. The read ends go to the service in the parcelable, and
                                // the write ends are kept in the Present pair for pumping. A pipe
                                // failure is logged and rethrown, then caught below.
                                inputPipe = ParcelFileDescriptor.createPipe();
                                outputPipe = ParcelFileDescriptor.createPipe();
                            } catch (IOException e) {
                                Log.e("NearbyConnections", String.format("Unable to create PFD pipe for streaming payload %d from client to service.", Long.valueOf(payload.id)), e);
                                throw e;
                            }
                            PayloadBuilder builder = new PayloadBuilder(27);
                            long id = payload.id;
                            Object parcelable = builder.value;
                            ((zzhe) parcelable).q = id;
                            int type = payload.type;
                            ((zzhe) parcelable).X = type;
                            ((zzhe) parcelable).Z = inputPipe[0];
                            ((zzhe) parcelable).t0 = outputPipe[0];
                            ((zzhe) parcelable).v0 = 0L;
                            long offset = payload.offset;
                            ((zzhe) parcelable).y0 = offset;
                            zzhe streamPayload = (zzhe) parcelable;
                            Pair pipeEnds = Pair.create(inputPipe[1], outputPipe[1]);
                            pair = Pair.create(streamPayload, new Present(Objects.requireNonNull(pipeEnds)));
                            break;
                        }
                        default:
                            // Unknown types are logged through `wtf` and thrown as
                            // IllegalArgumentException. This escapes `accept`, because only
                            // IOException is caught here.
                            String format = String.format("Outgoing Payload %d has unknown type %d", Long.valueOf(payload.id), Integer.valueOf(payload.type));
                            RuntimeException runtimeException = new IllegalArgumentException(format);
                            Log.wtf("NearbyConnections", "Unknown payload type!", runtimeException);
                            throw runtimeException;
                    }
                } catch (IOException e2) {
                    // Parcelable creation failed with an IOException, so the task gets the status
                    // for 8013 and nothing is sent.
                    Log.w("NearbyConnectionsClient", "Failed to create a Parcelable Payload.", e2);
                    setter.setStatus(NearbyClient.statusFor(8013));
                    return;
                }
                NearbyService service = (NearbyService) client.getService();
                // The request targets exactly one endpoint and goes out as transaction 2008.
                zzhr request = new zzhr();
                request.q = new ResultListenerStub(setter);
                request.X = new String[]{target};
                request.Y = (zzhe) pair.first;

                Parcel data = service.obtainParcel();
                int i = ParcelCompat.flag;
                data.writeInt(1);
                request.writeToParcel(data, 0);
                service.send(data, 2008);

                // Stream payloads are pumped through the pipe once the service knows about them.
                if (((Maybe) pair.second).isPresent()) {
                    Pair pipeEnds = (Pair) ((Maybe) pair.second).get();
                    StreamRegistry registry = client.streamRegistry;
                    // Without a stream registry on the client nothing is pumped, even though the
                    // service has been told about the stream.
                    if (registry != null) {
                        PayloadStream stream = payload.stream;
                        Preconditions.checkNotNull(stream);
                        // The payload's input stream is created lazily from its descriptor, so one
                        // of the two must be set.
                        if (stream.inputStream == null) {
                            Preconditions.checkNotNull(stream.descriptor);
                            stream.inputStream = new ParcelFileDescriptor.AutoCloseInputStream(stream.descriptor);
                        }
                        InputStream inputStream = stream.inputStream;
                        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) pipeEnds.first);
                        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream2 = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) pipeEnds.second);
                        zzhe parcelablePayload = (zzhe) pair.first;
                        long payloadId = payload.id;
                        // All three maps are updated for the payload id, and the pump is queued in
                        // one block under the registry's lock. Other users of the registry
                        // therefore never see a partially registered stream.
                        synchronized (registry) {
                            registry.inputStreams.put(Long.valueOf(payloadId), inputStream);
                            registry.outputStreams.put(Long.valueOf(payloadId), autoCloseOutputStream);
                            registry.payloads.put(Long.valueOf(payloadId), parcelablePayload);
                            StreamPumpTask pumpTask = new StreamPumpTask(registry, inputStream, autoCloseOutputStream, payloadId, autoCloseOutputStream2);
                            registry.executor.execute(pumpTask);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 18 lists its segments separated by commas, kind 19 returns the String in `first`, and
     * other kinds use Object's form.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 18:
                StringBuilder info = new StringBuilder();
                SegmentView previous = null;
                for (SegmentView segmentInfo : (List<SegmentView>) this.first) {
                    if (previous != null) {
                        info.append(",");
                    }
                    info.append(segmentInfo.toString());
                    previous = segmentInfo;
                }
                return info.toString();
            case 19:
                return (String) this.first;
            default:
                return super.toString();
        }
    }

    /**
     * Turns the collected lists into typed arrays using each recorded element class. Entries from
     * `first` are put into `third`, which must then be a Map. Entries from `second` are assigned
     * to their fields on `third`.
     */
    public final void copyEntries() {
        for (Map.Entry<Object, Pair<Class<?>, ArrayList<Object>>> entry : ((Map<Object, Pair<Class<?>, ArrayList<Object>>>) this.first).entrySet()) {
            ((Map) this.third).put(entry.getKey(),
                    Types.toArray(entry.getValue().second, entry.getValue().first));
        }
        for (Map.Entry<Field, Pair<Class<?>, ArrayList<Object>>> entry : ((Map<Field, Pair<Class<?>, ArrayList<Object>>>) this.second).entrySet()) {
            com.google.api.client.util.FieldInfo.setFieldValue(entry.getKey(), this.third,
                    Types.toArray(entry.getValue().second, entry.getValue().first));
        }
    }

    /**
     * Each ad callback logs through `pt.zze` and then forwards to the mediation listener in
     * `third`.
     */
    @Override
    public final void onAdClicked() {
        pt.zze("Custom event adapter called onAdClicked.");
        ((MediationInterstitialListener) this.third)
                .onAdClicked((CustomEventAdapter) this.first);
    }

    @Override
    public final void onAdClosed() {
        pt.zze("Custom event adapter called onAdClosed.");
        ((MediationInterstitialListener) this.third)
                .onAdClosed((CustomEventAdapter) this.first);
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        // The numeric error code is forwarded unchanged.
        pt.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.third)
                .onAdFailedToLoad((CustomEventAdapter) this.first, i);
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        pt.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.third)
                .onAdFailedToLoad((CustomEventAdapter) this.first, adError);
    }

    @Override
    public final void onAdLeftApplication() {
        pt.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationInterstitialListener) this.third)
                .onAdLeftApplication((CustomEventAdapter) this.first);
    }

    /**
     * Unlike the other callbacks, this one reports the adapter held in `second`.
     */
    @Override
    public final void onAdLoaded() {
        pt.zze("Custom event adapter called onReceivedAd.");
        ((MediationInterstitialListener) this.third)
                .onAdLoaded((CustomEventAdapter) this.second);
    }

    @Override
    public final void onAdOpened() {
        pt.zze("Custom event adapter called onAdOpened.");
        ((MediationInterstitialListener) this.third)
                .onAdOpened((CustomEventAdapter) this.first);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable propagates
        // unwrapped. The method never returns, and the RuntimeException return type only lets
        // callers write `throw rethrow(...)`.
        throw (T) thrown;
    }
}
