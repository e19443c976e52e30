/*
 * Bundles several unrelated roles behind one class, with kind deciding what primary, secondary and
 * flag hold and which methods apply. The ImageReader constructor (kind 1) guards every reader call
 * with a private lock object. Kind 2 finishes a list completer from a future's outcome and cancels
 * a scheduled future. Kind 9 adds a bearer token to HTTP requests and drops it once after a 401.
 * Kind 11 builds an OkHttp client with a disk cache, and the map-and-list constructor (kind 10)
 * backs resolveCreator. Static helpers resolve dynamic ranges against a constraint set, and
 * enqueue and drainQueue run queued listeners under a lock kept in secondary.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.media.ImageReader;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.pl;
import com.google.android.gms.internal.ads.tu0;
import com.google.android.gms.internal.ads.w91;
import com.google.android.gms.internal.ads.xu0;
import com.google.android.gms.internal.ads.z31;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import ads.FailureFactory;
import ads.ReflectionAccessor;
import ads.SortedMapFactory;
import app.auth.RecoverableAuthWrapper;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import caching.CacheUtils;
import callbacks.FutureListener;
import codec.LinkedMapFactory;
import app.alias.ColumnAliasHelper;
import compat.CharacteristicsWrapper;
import constructors.ConstructorInvoker;
import app.core.DispatchAdapter;
import core.FallbackFactory;
import app.core.ScrollInterpolator;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import failures.ErrorConstructor;
import futures.Completer;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import imaging.DynamicRangeSpec;
import imaging.ImageAvailableRelay;
import imaging.ImageFrame;
import imaging.SignInClientFactory;
import imaging.WrappedImageFrame;
import app.listeners.CallbackAdapter;
import maps.StringKeyMapFactory;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.$Gson$Types;
import app.parcel.ParcelReader;
import pipeline.ImageAvailableListener;
import pipeline.ImageReaderSource;
import profiles.RangeProfiles;
import ranges.DynamicRangeSupport;
import readers.ConcurrentMapFactory;
import app.cursor.CursorReader;
import reflection.Reflections;
import app.support.EncoderFactory;
import support.ListFactory;
import support.NavigableMapFactory;
import support.QueueFactory;
import support.SetFactory;
import tasks.QueuedListener;
import tasks.TaskHandle;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;
import com.google.gson.reflect.TypeToken;
import app.util.BarcodeValidator;

public final class ResourceHolder implements ImageReaderSource, FutureListener, z31, HttpExecuteInterceptor, HttpUnsuccessfulResponseHandler {
    // Selects the role of this holder; what the other fields hold depends on it.
    public int kind;
    /**
     * Role-dependent slot, for example a reader lock, scheduled future, credential, cache,
     * listener queue or constructor list, set by whichever constructor ran.
     */
    public Object primary;
    /**
     * Role-dependent slot, often the object the role acts on, such as an ImageReader, completer,
     * token, creator map, OkHttp client or queue lock.
     */
    public Object secondary;
    /**
     * Role-dependent switch: a drain in progress, a 401 already retried, nulls stripped from
     * results, or no image listener installed.
     */
    public boolean flag;

    /**
     * Kind 7 leaves primary null, so enqueue creates the queue lazily and secondary serves as its
     * lock. Kind 6 starts with an empty list and flag false. Other kinds only store jt.b in
     * primary.
     */
    public ResourceHolder(int kind) {
        this.kind = kind;
        if (kind != 6) {
            if (kind != 7) {
                this.primary = jt.b;
                return;
            } else {
                this.secondary = new Object();
                return;
            }
        }
        this.secondary = new ArrayList();
        this.primary = w91.b;
        this.flag = false;
    }

    /**
     * Example: requested (encoding 2, depth 0) against candidate (encoding 3, depth 10) passes
     * both rules and returns true. Requested (encoding 3, depth 8) against candidate (encoding 3,
     * depth 10) fails on bit depth.
     */
    public static boolean isRangeCompatible(DynamicRangeSpec requested, DynamicRangeSpec candidate) {
        SignInClientFactory.checkState("Fully specified range is not actually fully specified.", candidate.isFullySpecified());
        int requestedEncoding = requested.encoding;
        boolean compatible = true;
        int candidateEncoding = candidate.encoding;
        // Encoding 0 matches any candidate and 2 any but 1; bit depth 0 matches any.
        if (requestedEncoding == 2 && candidateEncoding == 1) {
            return false;
        }
        if (requestedEncoding != 2 && requestedEncoding != 0 && requestedEncoding != candidateEncoding) {
            return false;
        }
        int requestedBitDepth = requested.bitDepth;
        if (requestedBitDepth != 0 && requestedBitDepth != candidate.bitDepth) {
            compatible = false;
        }
        return compatible;
    }

    /**
     * Membership in the constraint set is tested first, and a log line names both ranges when it
     * fails; only then are the encoding and bit-depth rules applied.
     */
    public static boolean isCandidateWithinConstraints(DynamicRangeSpec requested, DynamicRangeSpec candidate, HashSet constraints) {
        if (!constraints.contains(candidate)) {
            BarcodeValidator.log("DynamicRangeResolver", String.format("Candidate Dynamic range is not within constraints.\nDynamic range to resolve:\n  %s\nCandidate dynamic range:\n  %s", requested, candidate));
            return false;
        }
        return isRangeCompatible(requested, candidate);
    }

    /**
     * Gives error text for interfaces and abstract classes and null for concrete classes;
     * resolveCreator passes a non-null text to a ScrollInterpolator.
     */
    public static String describeUninstantiable(Class cls) {
        String str;
        String name;
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            str = "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ";
        } else if (Modifier.isAbstract(modifiers)) {
            str = "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ";
        } else {
            return null;
        }
        name = cls.getName();
        return str.concat(name);
    }

    /**
     * Returns the first candidate in insertion order that does not use encoding 1 and passes
     * isCandidateWithinConstraints, or null if none does. A requested encoding of 1 gets null
     * without any candidate being looked at. Candidates after the match are never checked.
     */
    public static DynamicRangeSpec findResolvableRange(DynamicRangeSpec requested, LinkedHashSet candidates, HashSet constraints) {
        if (requested.encoding == 1) {
            return null;
        }
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            DynamicRangeSpec candidate = (DynamicRangeSpec) it.next();
            SignInClientFactory.checkNotNull(candidate, "Fully specified DynamicRange cannot be null.");
            SignInClientFactory.checkState("Fully specified DynamicRange must have fully defined encoding.", candidate.isFullySpecified());
            if (candidate.encoding != 1 && isCandidateWithinConstraints(requested, candidate, constraints)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Narrows the constraint set in place to what the range also allows; the incoming set must be
     * non-empty. Example: {A, B} with range constraints {B, C} leaves {B}. With {C}, the set ends
     * up empty and the exception is thrown. A range with no constraints of its own leaves the set
     * untouched.
     */
    public static void applyConstraints(HashSet constraints, DynamicRangeSpec range, DynamicRangeSupport colorSpaceLookup) {
        SignInClientFactory.checkState("Cannot update already-empty constraints.", !constraints.isEmpty());
        Set rangeConstraints = ((RangeProfiles) colorSpaceLookup.profiles).constraintsFor(range);
        if (rangeConstraints.isEmpty()) {
            return;
        }
        HashSet previousConstraints = new HashSet(constraints);
        constraints.retainAll(rangeConstraints);
        if (!constraints.isEmpty()) {
            return;
        }
        throw new IllegalArgumentException(String.format("Constraints of dynamic range cannot be combined with existing constraints.\nDynamic range:\n  %s\nConstraints:\n  %s\nExisting constraints:\n  %s", range, TextUtils.join("\n  ", rangeConstraints), TextUtils.join("\n  ", previousConstraints)));
    }

    /**
     * Failure still gives waiters a list, an empty unmodifiable one, and the scheduled future is
     * cancelled after the completer is set.
     */
    @Override
    public void onFailure(Throwable error) {
        ((Completer) this.secondary).set(Collections.unmodifiableList(Collections.emptyList()));
        ((ScheduledFuture) this.primary).cancel(true);
    }

    /**
     * Acts only when zzj reports true for the task in primary. The error is recorded on the task,
     * zzf(false) is called, the task goes to the tracker in secondary, and the tracker's g is also
     * called when flag is set.
     */
    @Override
    public void H(Throwable error) {
        tu0 task = (tu0) this.primary;
        if (task.zzj()) {
            xu0 tracker = (xu0) this.secondary;
            task.d(error);
            task.zzf(false);
            tracker.a(task);
            if (this.flag) {
                ((xu0) this.secondary).g();
            }
        }
    }

    /**
     * Unlike H, there is no zzj check here: the task is marked with zzf(true) and reported before
     * the optional g call.
     */
    @Override
    public void a(Object result) {
        tu0 task = (tu0) this.primary;
        task.zzf(true);
        ((xu0) this.secondary).a(task);
        if (this.flag) {
            ((xu0) this.secondary).g();
        }
    }

    /**
     * Every reader call in this role synchronizes on the lock in primary, so the reader is never
     * queried while another thread closes it or swaps its listener.
     */
    @Override
    public Surface getSurface() {
        Surface surface;
        synchronized (this.primary) {
            surface = ((ImageReader) this.secondary).getSurface();
        }
        return surface;
    }

    /**
     * The listener is wrapped in an ImageAvailableRelay that receives this holder and the
     * executor, and callbacks arrive on ParcelReader's handler. Flag starts true and
     * clearImageListener sets it again, so it is false only while a listener set here is
     * installed.
     */
    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        synchronized (this.primary) {
            this.flag = false;
            ((ImageReader) this.secondary).setOnImageAvailableListener(new ImageAvailableRelay(this, executor, listener), ParcelReader.handler());
        }
    }

    /**
     * Fetches a token from the credential on every request and keeps it in secondary, so
     * handleResponse can clear that exact token. The catch order matters:
     * GooglePlayServicesAvailabilityException is a UserRecoverableAuthException, which in turn is
     * a GoogleAuthException. Each is rethrown wrapped in its own exception type.
     */
    @Override
    public void intercept(HttpRequest request) throws IOException {
        try {
            String token = ((GoogleAccountCredential) this.primary).getToken();
            this.secondary = token;
            request.getHeaders().setAuthorization("Bearer " + token);
        } catch (GooglePlayServicesAvailabilityException e) {
            throw new RecoverableAuthWrapper(e);
        } catch (UserRecoverableAuthException e) {
            throw new UserRecoverableAuthIOException(e);
        } catch (GoogleAuthException e) {
            throw new GoogleAuthIOException(e);
        }
    }

    /**
     * Returning true asks the HTTP library to retry. Flag is never reset here, so one holder
     * allows at most one such retry, and later 401s and all other statuses return false.
     */
    @Override
    public boolean handleResponse(HttpRequest request, HttpResponse response, boolean retry) throws IOException {
        try {
            // A first 401 drops the cached token so that the request can be retried.
            if (response.getStatusCode() == 401 && !this.flag) {
                this.flag = true;
                GoogleAuthUtil.clearToken(((GoogleAccountCredential) this.primary).getContext(), (String) this.secondary);
                return true;
            }
            return false;
        } catch (GoogleAuthException e) {
            throw new GoogleAuthIOException(e);
        }
    }

    /**
     * Returns null when no image is ready, and also when the reader throws a RuntimeException with
     * exactly the uninitialized-context message. Any other RuntimeException is rethrown.
     */
    @Override
    public ImageFrame acquireLatestImage2() {
        synchronized (this.primary) {
            Image image = null;
            try {
                image = ((ImageReader) this.secondary).acquireLatestImage();
            } catch (RuntimeException e) {
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                return new WrappedImageFrame(image);
            }
            return null;
        }
    }

    @Override
    public ImageFrame acquireNextImage2() {
        synchronized (this.primary) {
            Image image = null;
            try {
                image = ((ImageReader) this.secondary).acquireNextImage();
            } catch (RuntimeException e) {
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                return new WrappedImageFrame(image);
            }
            return null;
        }
    }

    @Override
    public int getImageFormat() {
        synchronized (this.primary) {
            return ((ImageReader) this.secondary).getImageFormat();
        }
    }

    @Override
    public int getHeight() {
        synchronized (this.primary) {
            return ((ImageReader) this.secondary).getHeight();
        }
    }

    @Override
    public int getWidth() {
        synchronized (this.primary) {
            return ((ImageReader) this.secondary).getWidth();
        }
    }

    @Override
    public int getMaxImages() {
        synchronized (this.primary) {
            return ((ImageReader) this.secondary).getMaxImages();
        }
    }

    @Override
    public void clearImageListener() {
        synchronized (this.primary) {
            this.flag = true;
            ((ImageReader) this.secondary).setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public void close() {
        synchronized (this.primary) {
            ((ImageReader) this.secondary).close();
        }
    }

    // Picks how instances of the described type get created.
    public ObjectConstructor resolveCreator(TypeToken descriptor) {
        ObjectConstructor enumCreator;
        ObjectConstructor constructorCreator;
        Type type = descriptor.getType();
        ColumnAliasHelper.checkCast(((Map) this.secondary).get(type));
        ColumnAliasHelper.checkCast(((Map) this.secondary).get(descriptor.getRawType()));
        Class cls = descriptor.getRawType();
        ObjectConstructor insetsListener = null;
        // EnumSet and EnumMap are matched before the constructor search, because EnumSet is
        // abstract and EnumMap has no no-argument constructor; both creators get the full generic
        // type.
        if (EnumSet.class.isAssignableFrom(cls)) {
            enumCreator = new CallbackAdapter(4, type);
        } else if (cls == EnumMap.class) {
            enumCreator = new DispatchAdapter(6, type);
        } else {
            enumCreator = null;
        }
        if (enumCreator != null) {
            return enumCreator;
        }
        CursorReader.process((List) this.primary);
        constructorCreator = null;
        // A concrete class with a declared no-argument constructor of any visibility is built
        // through it. If setAccessible throws, the message goes into an ErrorConstructor instead
        // of propagating here.
        if (!Modifier.isAbstract(cls.getModifiers())) {
            Constructor<?> constructor = null;
            try {
                constructor = cls.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException ignored) {
            }
            if (constructor != null) {
                ReflectionAccessor accessor = Reflections.accessor;
                String message = null;
                try {
                    constructor.setAccessible(true);
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("Failed making constructor '");
                    sb.append(Reflections.describe(constructor));
                    sb.append("' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                    sb.append(e.getMessage());
                    message = sb.toString();
                }
                if (message == null) {
                    constructorCreator = new ConstructorInvoker(constructor);
                } else {
                    constructorCreator = new ErrorConstructor(message, 1);
                }
            }
        }
        if (constructorCreator != null) {
            return constructorCreator;
        }
        // Interface and abstract collection types get default factories, checked from narrowest to
        // widest: SortedSet, then Set, then Queue, and any other Collection gets a ListFactory.
        // Maps are checked in the order ConcurrentNavigableMap, ConcurrentMap, SortedMap.
        if (Collection.class.isAssignableFrom(cls)) {
            if (SortedSet.class.isAssignableFrom(cls)) {
                insetsListener = new EncoderFactory();
            } else if (Set.class.isAssignableFrom(cls)) {
                insetsListener = new SetFactory();
            } else if (Queue.class.isAssignableFrom(cls)) {
                insetsListener = new QueueFactory();
            }
            if (insetsListener == null) {
                insetsListener = new ListFactory();
            }
        } else if (Map.class.isAssignableFrom(cls)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                insetsListener = new NavigableMapFactory();
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                insetsListener = new ConcurrentMapFactory();
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                insetsListener = new SortedMapFactory();
            } else {
                // Maps whose key type is not a String get a different map implementation.
                if (type instanceof ParameterizedType) {
                    // Example: Map<Integer, String> has raw key class Integer and gets a
                    // LinkedMapFactory, while Map<String, Integer> or a raw Map gets the
                    // StringKeyMapFactory.
                    Type keyArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    Objects.requireNonNull(keyArgument);
                    Type keyType = $Gson$Types.canonicalize(keyArgument);
                    Class keyClass = $Gson$Types.getRawType(keyType);
                    keyType.hashCode();
                    if (!String.class.isAssignableFrom(keyClass)) {
                        insetsListener = new LinkedMapFactory();
                    }
                }
                if (insetsListener == null) {
                    insetsListener = new StringKeyMapFactory();
                }
            }
        }
        if (insetsListener != null) {
            return insetsListener;
        }
        // What is left here is neither a collection nor a map and has no usable no-argument
        // constructor. Other classes get a FallbackFactory when flag is set, and a FailureFactory
        // with the message otherwise.
        String describeUninstantiable = describeUninstantiable(cls);
        if (describeUninstantiable != null) {
            return new ScrollInterpolator(this, describeUninstantiable);
        }
        if (this.flag) {
            return new FallbackFactory(this, 6, cls);
        }
        String message = "Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
        return new FailureFactory(this, message);
    }

    /**
     * Copies the result before handing it on. With flag set, every null is removed, so [a, null,
     * b] becomes [a, b].
     */
    @Override
    public void onSuccess(Object result) {
        List<String> list = (List) result;
        ArrayList arrayList = new ArrayList(list);
        if (this.flag) {
            arrayList.removeAll(Collections.singleton(null));
        }
        ((Completer) this.secondary).set(arrayList);
        ((ScheduledFuture) this.primary).cancel(true);
    }

    /**
     * Takes the lock in secondary and creates the queue on first use, so listeners added before
     * any drain keep their order.
     */
    public void enqueue(QueuedListener listener) {
        synchronized (this.secondary) {
            if (((Queue) this.primary) == null) {
                this.primary = new ArrayDeque();
            }
            ((Queue) this.primary).add(listener);
        }
    }

    // Only one caller drains at a time; the flag marks a drain in progress.
    public void drainQueue(TaskHandle task) {
        synchronized (this.secondary) {
            if (((Queue) this.primary) == null || this.flag) {
                return;
            }
            this.flag = true;
        }
        // Listeners run outside the lock, so they may enqueue more work, and anything added during
        // the drain is picked up by this same loop.
        while (true) {
            QueuedListener listener;
            synchronized (this.secondary) {
                listener = (QueuedListener) ((Queue) this.primary).poll();
                // Flag is cleared in the same locked block that finds the queue empty, so a
                // listener enqueued after that waits for the next drainQueue call.
                if (listener == null) {
                    this.flag = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }

    @Override
    public String toString() {
        // Only kind 10 prints its creator map; other kinds use the default Object text.
        switch (this.kind) {
            case 10:
                return ((Map) this.secondary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1 uses a fresh private object as the lock for all reader calls, and flag starts true,
     * the same state that clearImageListener leaves.
     */
    public ResourceHolder(ImageReader imageReader) {
        this.kind = 1;
        this.primary = new Object();
        this.flag = true;
        this.secondary = imageReader;
    }

    /**
     * Nothing is checked, so the caller must pass objects of the types that the kind's methods
     * cast to.
     */
    public ResourceHolder(Object secondary, Object primary, boolean flag, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.flag = flag;
    }

    public ResourceHolder(String str, boolean flag) {
        this.kind = 3;
        this.primary = "com.google.android.gms";
        this.secondary = str;
        this.flag = flag;
    }

    /**
     * Kind 10 backs resolveCreator: entries in the map are looked up by exact and raw type, the
     * list goes to CursorReader.process, and flag picks FallbackFactory over FailureFactory.
     */
    public ResourceHolder(HashMap map, boolean flag, ArrayList list) {
        this.kind = 10;
        this.secondary = map;
        this.flag = flag;
        this.primary = list;
    }

    public ResourceHolder(boolean flag, Completer completer, ScheduledFuture scheduledFuture) {
        this.kind = 2;
        this.flag = flag;
        this.secondary = completer;
        this.primary = scheduledFuture;
    }

    /**
     * Kind 9: secondary stays null until intercept fetches a token, and flag starts false, which
     * allows one 401 retry.
     */
    public ResourceHolder(GoogleAccountCredential accountCredential) {
        this.kind = 9;
        this.primary = accountCredential;
    }

    public ResourceHolder(File file) {
        this.kind = 11;
        StringBuilder buffer = CacheUtils.buffer;
        // About 2% of the disk, kept between 5 MB and 50 MB.
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException ignored) {
        }
        // Example: a 64 GB volume gives about 1.37 GB, which is clamped to 52428800. A 100 MB
        // volume gives 2 MB, which is raised to 5242880. If StatFs rejects the path, the 5 MB
        // starting value is used.
        long cacheSize = Math.max(Math.min(size, 52428800L), 5242880L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(new Cache(file, cacheSize));
        OkHttpClient client = builder.build();
        this.secondary = client;
        this.primary = client.cache();
        this.flag = false;
    }

    /**
     * Kinds other than 11 store the jt.b executor and at once submit a pl task holding this holder
     * and the context. Kind 11 builds a cached client in a picasso-cache folder under the app
     * cache directory.
     */
    public ResourceHolder(Context context, int kind) {
        this.kind = kind;
        if (kind != 11) {
            Executor executor = jt.b;
            this.primary = executor;
            executor.execute(new pl(this, 7, context));
            return;
        }
        StringBuilder buffer = CacheUtils.buffer;
        File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        // About 2% of the disk, kept between 5 MB and 50 MB.
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException ignored) {
        }
        // Example: a 1 GB volume gives 21474836 bytes, about 20 MB, which lies inside the clamp
        // and is used as is.
        long cacheSize = Math.max(Math.min(size, 52428800L), 5242880L);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(new Cache(file, cacheSize));
        OkHttpClient client = builder.build();
        this.secondary = client;
        this.primary = client.cache();
        this.flag = false;
    }

    /**
     * The given size is used as is, without the 2% sizing or the clamp.
     */
    public ResourceHolder(File file, long size) {
        this.kind = 11;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(new Cache(file, size));
        OkHttpClient client = builder.build();
        this.secondary = client;
        this.primary = client.cache();
        this.flag = false;
    }

    /**
     * Wraps an existing client and takes its cache, which is null if the client has none; flag is
     * true only in this constructor.
     */
    public ResourceHolder(OkHttpClient client) {
        this.kind = 11;
        this.flag = true;
        this.secondary = client;
        this.primary = client.cache();
    }

    /**
     * Kind 0 keeps the characteristics and the range support derived from them. Flag becomes true
     * only if the capabilities array contains 18, and stays false when the array is absent.
     */
    public ResourceHolder(CharacteristicsWrapper characteristics) {
        this.kind = 0;
        this.secondary = characteristics;
        this.primary = DynamicRangeSupport.from(characteristics);
        boolean supported = false;
        int[] capabilities = (int[]) ((CharacteristicsWrapper) this.secondary).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            int length = capabilities.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    if (capabilities[index] == 18) {
                        supported = true;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
        }
        this.flag = supported;
    }
}
