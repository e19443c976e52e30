/*
 * Bundles many unrelated callbacks and helpers into one class. The kind field picks the behaviour,
 * and target holds the object that behaviour works on. Each method casts target to the type it
 * needs, so calling a method on a holder built for another kind throws ClassCastException.
 * Constructors set kind and target together, and the int-only constructor derives target from
 * kind. The behaviours cover font loading and style matching, menu, drawer and insets callbacks,
 * scheduler config building, quirk lookups over a list, property-store forwarding, a binder call,
 * and field writers that pass each value to target.
 */
package app.misc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzam;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.appset.zza;
import com.google.android.gms.internal.ads.pt;
import com.google.android.gms.internal.ads.te;
import com.google.android.gms.internal.ads.z31;
import com.google.android.gms.internal.auth.h1_2;
import com.google.android.gms.internal.clearcut.e1_2;
import com.google.android.gms.internal.clearcut.i0_2;
import com.google.android.gms.internal.clearcut.n_2;
import com.google.android.gms.internal.clearcut.p1_2;
import com.google.android.gms.internal.clearcut.u_2;
import com.google.android.gms.internal.nearby.zzal;
import com.google.android.gms.internal.nearby.zzeo;
import com.google.android.gms.internal.nearby.zzhv;

import accessibility.ListenerHost;

import accessors.FamilyAccessor;

import api.ApiClient;
import api.BaseClient;
import api.RemoteCall;

import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetServiceProxy;
import appset.Codecs;

import backup.ChainedStore;
import backup.PropertyKey;
import backup.PropertyMap;
import backup.PropertyMeta;
import backup.Quirk;

import behavior.ChildLayoutParams;

import boundary.ReflectionUtil;

import checks.Preconditions;

import compat.DelegateImpl;

import connection.ConnectionCallbacks;
import connection.ConnectionDelegate;

import emoji.TextViewHelper;

import files.FileHelper;

import font.FontFamilyEntry;
import font.FontFileEntry;

import fontinfo.FontInfoAccessor;

import fontrequest.FontInfo;

import futures.FutureCallback;

import gesture.GestureListener;

import inject.Factory;

import install.DiagnosticsCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import typeface.FontStyleAccessor;
import typeface.TypefaceHelper;

import menu.CheckedChangeListener;
import menu.MenuCallback;
import menu.SubMenuImpl;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import app.view.InsetsCallback;
import app.view.InsetsHolder;
import app.view.ScreenHolder;
import app.view.ViewCompat;
import app.view.WindowInsetsCompat;

import app.core.MeasurementContext;

import provision.Provider;

import quirks.DeviceQuirk;
import quirks.QuirkRegistry;
import quirks.ValueQuirk;

import scheduling.Flag;
import scheduling.SchedulerConfig;

import stats.BaseStatsSource;

import app.camera.ActionDispatcher;
import app.camera.CaptureSession;
import app.camera.ColumnFormatter;
import app.camera.SessionOpener;

import tasks.TaskCompletionSource;

import time.Clock;

import transport.Priority;

import app.util.BarcodeValidator;

public class DelegateHolder implements MenuCallback, FutureCallback, ChainedStore, InsetsCallback, ScreenHolder, ListenerHost, DiagnosticsCallback, BaseStatsSource, Factory, z31, RemoteCall, ConnectionCallbacks {
    /**
     * Shared slot for a holder; volatile so a write made on one thread is visible to readers on
     * others.
     */
    public static volatile DelegateHolder instance;

    // Selects which of the merged behaviours applies to the target.
    public int kind;
    /**
     * Its runtime type must fit the methods used with this holder. For example, findByClass needs
     * a List of Quirk, createFromFontFamily needs a ConcurrentHashMap, and getUnmodifiableSet
     * needs a Set.
     */
    public Object target;

    /**
     * Kind 18 leaves target null, so no method that casts and dereferences target can be used on
     * this holder.
     */
    public DelegateHolder() {this.kind = 18;}

    /**
     * Kind 29; isEmptyAndUnknown reads appId and logger from this context.
     */
    public DelegateHolder(MeasurementContext context) {
        this.kind = 29;
        this.target = context;
    }

    /**
     * Kind 9. Copies the list, so later adds or removes on the caller's list do not change what
     * findByClass and containsInstanceOf see.
     */
    public DelegateHolder(ArrayList arrayList) {
        this.kind = 9;
        this.target = new ArrayList(arrayList);
    }

    /**
     * Kind 6. Takes the value of the ValueQuirk held in the other holder's quirk list; target
     * stays null when that list has no ValueQuirk of exactly that class.
     */
    public DelegateHolder(DelegateHolder delegate) {
        this.kind = 6;
        ValueQuirk quirk = (ValueQuirk) delegate.findByClass(ValueQuirk.class);
        this.target = quirk == null ? null : quirk.value;
    }

    public DelegateHolder(TextView textView) {
        this.kind = 14;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.target = new TextViewHelper(textView);
    }

    /**
     * Kind 23. After the null check, it sets output.d back to this holder; writeGroupNested later
     * hands output.d to the schema.
     */
    public DelegateHolder(u_2 output) {
        this.kind = 23;
        Charset charset = i0_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.d = this;
    }

    public DelegateHolder(Context context, GestureListener listener) {
        this.kind = 12;
        this.target = new GestureDetector(context, listener, null);
    }

    public DelegateHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 takes the registry's DeviceQuirk, which may be null, and kind 11 gets the
     * ConcurrentHashMap that createFromFontFamily fills. Kinds 25 to 27 get their own objects, and
     * any other value gets an empty HashSet. For example, new DelegateHolder(3) falls to default
     * and holds a HashSet.
     */
    public DelegateHolder(int i) {
        this.kind = i;
        if (i != 7) {
            if (i != 11) {
                switch (i) {
                    case 25:
                        this.target = new zzal();
                        return;
                    case 26:
                        this.target = new zzeo();
                        return;
                    case 27:
                        this.target = new zzhv();
                        return;
                    default:
                        this.target = new HashSet();
                        return;
                }
            }
            this.target = new ConcurrentHashMap();
            return;
        }
        this.target = (DeviceQuirk) QuirkRegistry.quirks.findByClass(DeviceQuirk.class);
    }

    /**
     * Returns true only when appId is null or empty and the logger accepts level 3;
     * checkInitialized runs before the logger is read.
     */
    public final boolean isEmptyAndUnknown() {
        if (TextUtils.isEmpty(((MeasurementContext) this.target).appId)) {
            MeasurementContext.checkInitialized(((MeasurementContext) this.target).logger);
            if (((MeasurementContext) this.target).logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onResultReceived(int i, Object obj) {
        // Maps the result code to a readable name. Codes with no case, such as 9, get an empty
        // message.
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 log at error level with obj as the throwable, so obj must be a
        // Throwable or null for them. The receiver gets the raw code in every case.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }


    @Override
    public final Object get() {
        // The clock comes from the provider first, but its null check waits until every priority
        // entry is built.
        Clock clock = (Clock) ((Provider) this.target).get();
        HashMap hashMap = new HashMap();
        Priority defaultPriority = Priority.DEFAULT;
        // Each priority gets its own builder with an empty flag set and two long values, and its
        // built result is stored under that priority.
        android.support.v4.media.session.h_2 defaultBuilder = new android.support.v4.media.session.h_2(28);
        Set emptySet = Collections.emptySet();
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        defaultBuilder.Z = emptySet;
        defaultBuilder.X = 30000L;
        defaultBuilder.Y = 86400000L;
        hashMap.put(defaultPriority, defaultBuilder.i());
        Priority highestPriority = Priority.HIGHEST;
        android.support.v4.media.session.h_2 highestBuilder = new android.support.v4.media.session.h_2(28);
        Set emptySet2 = Collections.emptySet();
        if (emptySet2 == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.Z = emptySet2;
        highestBuilder.X = 1000L;
        highestBuilder.Y = 86400000L;
        hashMap.put(highestPriority, highestBuilder.i());
        Priority veryLowPriority = Priority.VERY_LOW;
        android.support.v4.media.session.h_2 veryLowBuilder = new android.support.v4.media.session.h_2(28);
        Set emptySet3 = Collections.emptySet();
        if (emptySet3 == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.Z = emptySet3;
        veryLowBuilder.X = 86400000L;
        veryLowBuilder.Y = 86400000L;
        // VERY_LOW replaces the empty flag set with an unmodifiable set that holds only
        // DEVICE_IDLE.
        Flag[] flags = {Flag.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.Z = unmodifiableSet;
        hashMap.put(veryLowPriority, veryLowBuilder.i());
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Only DEFAULT, HIGHEST and VERY_LOW are put in the map, so any other constant in Priority
        // makes this check throw.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new SchedulerConfig(clock, hashMap);
    }

    @Override
    public final boolean containsKey(PropertyKey propertyKey) {
        // This and the other property-store methods pass this holder and their arguments to static
        // helpers and return the helper's result unchanged.
        return h1_2.a(this, propertyKey);
    }

    public final boolean containsInstanceOf(Class cls) {
        // Matches subclasses too, unlike findByClass, which needs the exact class; an empty list
        // gives false.
        for (Quirk quirk : (List<Quirk>) this.target) {
            if (cls.isAssignableFrom(quirk.getClass())) {
                return true;
            }
        }
        return false;
    }

    public Typeface createFromFontFamily(Context context, FontFamilyEntry family, Resources resources, int id) {
        // Picks the entry closest to the style bits in id. It is null only when family.entries is
        // empty.
        FontFileEntry entry = (FontFileEntry) findBestMatch(family.entries, id, new FamilyAccessor(11, this));
        if (entry == null) {
            return null;
        }
        int ttcIndex = entry.resourceId;
        String fileName = entry.fileName;
        // A non-null typeface is cached under a uid built from the same resources, values and id
        // used to load it.
        Typeface typeface = TypefaceHelper.impl.createFromResources(context, resources, ttcIndex, fileName, id);
        if (typeface != null) {
            String key = TypefaceHelper.createResourceUid(resources, ttcIndex, fileName, 0, id);
            TypefaceHelper.cache.put(key, typeface);
        }

        // Stays 0 when the typeface is null or the private field can't be read, and then nothing
        // is stored in target.
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                // Reads the typeface's private native_instance handle by reflection, so target can
                // map that handle back to its family.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                android.util.Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.target).put(nativeInstance, family);
        }
        return typeface;
    }

    public Typeface createFromResources(Context context, Resources resources, int id, String fileName, int style) {
        // Null from getTempFile ends the call before anything is copied.
        File temp = FileHelper.getTempFile(context);
        if (temp == null) {
            return null;
        }
        try {
            // Loads the typeface from a temp file copy of the resource. The finally block deletes
            // that file on every path, even after success, because the typeface is already built
            // by then.
            if (FileHelper.copyResourceToFile(temp, resources, id)) {
                Typeface typeface = Typeface.createFromFile(temp.getPath());
                return typeface;
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            temp.delete();
        }
    }

    public Typeface createFromStream(Context context, InputStream is) {
        // Same temp-file steps as createFromResources, copying from the stream. The stream is not
        // closed here; the caller owns it.
        File temp = FileHelper.getTempFile(context);
        if (temp == null) {
            return null;
        }
        try {
            if (FileHelper.copyStreamToFile(temp, is)) {
                Typeface typeface = Typeface.createFromFile(temp.getPath());
                return typeface;
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            temp.delete();
        }
    }

    public Typeface createFromUri(Context context, FontInfo[] files, int colorList) {
        InputStream is = null;
        // An empty array returns null before any entry is picked.
        if (files.length < 1) {
            return null;
        }
        // Uses the same weight and italic scoring as findBestMatch.
        FontInfo entry = selectBestEntry(colorList, files);
        try {
            is = context.getContentResolver().openInputStream(entry.uri);
            return createFromStream(context, is);
        } catch (IOException e) {
            return null;
        } finally {
            FileHelper.closeQuietly(is);
        }
    }

    // Lower scores are closer to the requested weight (bit 0) and italic flag (bit 1).
    public static Object findBestMatch(Object[] files, int colorList, FontStyleAccessor accessor) {
        int score;
        // Bit 0 asks for weight 700, otherwise 400.
        int targetWeight = (colorList & 1) == 0 ? 400 : 700;
        boolean isItalic = (colorList & 2) != 0;
        Object bestMatch = null;
        int bestScore = Integer.MAX_VALUE;

        for (Object currentFile : files) {
            int weightDifference = accessor.getWeight(currentFile) - targetWeight;
            if (accessor.isItalic(currentFile) == isItalic) {
                score = 0;
            } else {
                score = 1;
            }
            // Doubling the weight gap means any weight difference of 1 or more costs at least 2,
            // which outweighs the 1-point italic mismatch. Example for bits 3 (700 italic): a 600
            // italic file scores 200, and a 700 upright file scores 1 and wins. Strict > keeps the
            // first file among equal scores, and an empty array returns null.
            int currentScore = (Math.abs(weightDifference) * 2) + score;
            if (bestMatch == null || bestScore > currentScore) {
                bestMatch = currentFile;
                bestScore = currentScore;
            }
        }
        return bestMatch;
    }

    /**
     * Acts only when the insets changed. It stores them and skips drawing unless there is a top
     * inset or a background. Then it hands them to the behaviors of the children that fit system
     * windows, until one consumes them, and requests layout. The insets the behaviors leave are
     * returned.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
            coordinatorLayout.mLastInsets = insets;
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            coordinatorLayout.mDrawStatusBarBackground = hasTopInset;
            // Drawing is skipped only when there is no top inset and no background.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            InsetsHolder insetsHolder = insets.impl;
            if (!insetsHolder.isConsumed()) {
                WeakHashMap weakHashMap = ViewCompat.animatorMap;
                for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (childAt.getFitsSystemWindows()) {
                        final ChildLayoutParams params = (ChildLayoutParams) childAt.getLayoutParams();
                        // insets is reassigned to each behaviour's result, so the next fitting
                        // child sees what earlier ones left. The loop stops at the first result
                        // that is consumed.
                        if ((params.behavior != null) && (insets = params.behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets)).isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final boolean onSubMenuSelected(CheckedChangeListener menu) {
        switch (kind) {
            case 1: {
                // Kind 1 reports the menu as opened to the window callback, if there is one, and
                // always returns true.
                Window.Callback callback = ((DelegateImpl) this.target).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menu);
                }
                return true;
            }
            default: {
                androidx.appcompat.widget.ActionMenuPresenter delegate = ((androidx.appcompat.widget.ActionMenuPresenter) this.target);
                boolean handled = false;
                // Returns false for the presenter's own root menu. Otherwise it records the
                // submenu item's id and returns the presenter callback's answer, or false when
                // there is no callback.
                if (menu != delegate.mMenu) {
                    delegate.mOpenSubMenuId = ((SubMenuImpl) menu).item.itemId;
                    MenuCallback callback = ((androidx.appcompat.widget.ActionMenuPresenter) this.target).getCallback();
                    if (callback != null) {
                        handled = callback.onSubMenuSelected(menu);
                    }
                }
                return handled;
            }
        }
    }

    @Override
    public final void onMenuClosed(CheckedChangeListener menu, boolean allowClose) {
        switch (kind) {
            // Kind 1 hands the closing menu to the delegate.
            case 1:
                ((DelegateImpl) this.target).checkCloseActionMenu(menu);
                return;
            default:
                // For a submenu, the whole root menu is closed first, then the callback is told
                // about the submenu that closed.
                if (menu instanceof SubMenuImpl) {
                    menu.getRootMenu().close(false);
                }
                MenuCallback listener = ((androidx.appcompat.widget.ActionMenuPresenter) this.target).getCallback();
                if (listener != null) {
                    listener.onMenuClosed(menu, allowClose);
                }
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ((ConnectionDelegate) this.target).onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        ((ConnectionDelegate) this.target).onConnectionSuspended(cause);
    }

    @Override
    public final void onProfileCompressed() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onSessionOpenFailed(Throwable th) {
        // The session lock covers stopping the opener and reading the state, so state can't change
        // between the check and finishClose.
        synchronized (((CaptureSession) this.target).lock) {
            ((SessionOpener) ((CaptureSession) this.target).openerHolder.opener).stop();
            int i = ColumnFormatter.ordinal(((CaptureSession) this.target).state);
            // Only states with ordinals 3, 5 or 6, and only failures other than cancellation, log
            // the error and finish closing. A cancellation leaves the session as it is.
            if (i == 3 || i == 5 || i == 6) {
                if (!(th instanceof CancellationException)) {
                    BarcodeValidator.logError("CaptureSession", "Opening session with fail " + ColumnFormatter.name(((CaptureSession) this.target).state), th);
                    ((CaptureSession) this.target).finishClose();
                }
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    @Override
    public final void accept(ApiClient client, Object taskSource) {
        try {
            BaseClient baseClient = (AppSetClient) client;
            TaskCompletionSource source = (TaskCompletionSource) taskSource;
            AppSetServiceProxy service = (AppSetServiceProxy) baseClient.getService();
            zza options = new zza(null, null);
            AppSetCallback callback = new AppSetCallback(source);
            Parcel parcel = Parcel.obtain();
            // Writes the parcel in order: interface token, a 1 that marks the options as present,
            // the options, then the callback binder.
            parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int sentinel = Codecs.sentinel;
            parcel.writeInt(1);
            options.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // Transaction code 1 with flags 0 waits for the reply. readException rethrows any
                // error the remote side reported, and both parcels are recycled whatever happens.
                service.remote.transact(1, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves this method unwrapped.
            throw rethrow(thrown);
        }
    }

    public FontInfo selectBestEntry(int colorVal, FontInfo[] entries) {
        return (FontInfo) findBestMatch(entries, colorVal, new FontInfoAccessor(13, this));
    }

    /**
     * Needs the exact class, so subclasses don't match. Returns the first match in list order, or
     * null.
     */
    public final Quirk findByClass(Class cls) {
        for (Quirk quirk : (List<Quirk>) this.target) {
            if (quirk.getClass() == cls) {
                return quirk;
            }
        }
        return null;
    }

    @Override
    public final Object resolveValue(PropertyKey propertyKey) {
        return h1_2.m(this, propertyKey);
    }

    @Override
    public final Set getAllValues(PropertyKey propertyKey) {
        return h1_2.g(this, propertyKey);
    }

    @Override
    public final PropertyMeta resolveSpec(PropertyKey propertyKey) {
        return h1_2.f(this, propertyKey);
    }

    @Override
    public final Set getKeys() {
        return h1_2.l(this);
    }

    @Override
    public final Object putValue(PropertyKey propertyKey, Object obj) {
        return h1_2.n(this, propertyKey, obj);
    }

    @Override
    public final Object resolveWithDefault(PropertyKey propertyKey, PropertyMeta propertySpec) {
        return h1_2.o(this, propertyKey, propertySpec);
    }

    /**
     * Returns true only when the view is an open drawer not locked open, after asking the layout to close it.
     */
    @Override
    public final boolean closeDrawer(View view) {
        ((DrawerLayout) this.target).getClass();
        if (((DrawerLayout) this.target).isDrawerOpen(view) && ((DrawerLayout) this.target).getDrawerLockMode(view) != 2) {
            ((DrawerLayout) this.target).closeDrawer(view, true);
            return true;
        }
        return false;
    }

    public final Set getUnmodifiableSet() {
        Set<String> set;
        // Returns a read-only view, not a copy, so later changes to the target set show through
        // it.
        synchronized (((Set) this.target)) {
            set = Collections.unmodifiableSet((Set) this.target);
        }
        return set;
    }

    @Override
    public final void H(Throwable th) {
        // Logs and reports the failure with its message and the current value of R0.
        zzaa signalGenerator = (zzaa) this.target;
        zzt.zzo().h("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        zzf.zzc(signalGenerator.z0, signalGenerator.r0, "sgf", new Pair<>("sgf_reason", th.getMessage()), new Pair<>("sgi_rn", Integer.toString(((zzaa) this.target).R0.get())));
        pt.zzh("Failed to initialize webview for loading SDKCore. ", th);
        // The retry runs only when the flag from config is true, Q0 is unset, and R0's value
        // before the increment is below the configured limit. Because && stops early, R0 grows
        // only when the first two checks pass.
        if (((Boolean) zzba.zzc().a(te.A8)).booleanValue() && !((zzaa) this.target).Q0.get() && ((zzaa) this.target).R0.getAndIncrement() < ((Integer) zzba.zzc().a(te.B8)).intValue()) {
            ((zzaa) this.target).P1();
        }
    }

    @Override
    public final void a(Object dynamite) {
        zzam result = (zzam) dynamite;
        pt.zze("Initialized webview successfully for SDKCore.");
        // With the flag on, it reports success and sets Q0. That stops H from calling P1 on any
        // later failure.
        if (((Boolean) zzba.zzc().a(te.A8)).booleanValue()) {
            zzaa signalGenerator = (zzaa) this.target;
            zzf.zzc(signalGenerator.z0, signalGenerator.r0, "sgs", new Pair<>("sgi_rn", Integer.toString(((zzaa) this.target).R0.get())));
            ((zzaa) this.target).Q0.set(true);
        }
    }

    @Override
    public final PropertyMap getSource() {
        // target must be a PropertyMap for this holder to work as a chained store.
        return (PropertyMap) this.target;
    }

    @Override
    public final void onDispatch(ActionDispatcher statefulActionDispatcher) {
        h1_2.b(this, statefulActionDispatcher);
    }

    @Override
    public final String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // The converter is passed through ReflectionUtil.castTo before being returned as the
        // boundary interface.
        return (WebkitToCompatConverterBoundaryInterface) ReflectionUtil.castTo(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
    }

    public final void writeBool(int i, boolean z) {
        ((u_2) this.target).P(i, z);
    }

    public final void writeDouble(int i, double d) {
        u_2 output = (u_2) this.target;
        output.getClass();
        // Passes the raw bit pattern, so NaN payloads reach target unchanged.
        output.X(i, Double.doubleToRawLongBits(d));
    }

    public final void writeEndGroup(int i) {
        ((u_2) this.target).O(i, 4);
    }

    public final void writeFixed32(int i, int i2) {
        ((u_2) this.target).e0(i, i2);
    }

    public final void writeFixed64(int i, long j) {
        ((u_2) this.target).G(i, j);
    }

    public final void writeFloat(int i, float f) {
        u_2 output = (u_2) this.target;
        output.getClass();
        // Same raw-bit handling as writeDouble, using the 32-bit form.
        output.e0(i, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int i, p1_2 schema, Object obj) {
        ((u_2) this.target).J(i, (e1_2) obj, schema);
    }

    public final void writeGroupNested(int i, p1_2 schema, Object obj) {
        u_2 output = (u_2) this.target;
        e1_2 message = (e1_2) obj;
        // Wraps the message between the same marker values that writeStartGroup and writeEndGroup
        // pass. Inside, the schema writes through output.d, which the u_2 constructor of this
        // class sets to this holder.
        output.O(i, 3);
        schema.c(message, output.d);
        output.O(i, 4);
    }

    public final void writeInt32(int i, int i2) {
        ((u_2) this.target).W(i, i2);
    }

    public final void writeInt64(int i, long j) {
        ((u_2) this.target).X(i, j);
    }

    public final void writeMessage(int i, n_2 bytes) {
        ((u_2) this.target).H(i, bytes);
    }

    public final void writeSFixed32(int i, int i2) {
        ((u_2) this.target).e0(i, i2);
    }

    // ZigZag-encodes the signed value before writing it as a varint.
    public final void writeSInt32(int i, int i2) {
        ((u_2) this.target).Z(i, (i2 >> 31) ^ (i2 << 1));
    }

    // ZigZag-encodes the signed value before writing it as a varint.
    public final void writeSInt64(int i, long j) {
        ((u_2) this.target).G(i, (j >> 63) ^ (j << 1));
    }

    public final void writeStartGroup(int i) {
        ((u_2) this.target).O(i, 3);
    }

    public final void writeUInt32(int i, int i2) {
        ((u_2) this.target).W(i, i2);
    }

    public final void writeUInt64(int i, long j) {
        ((u_2) this.target).X(i, j);
    }

    public final void writeVarint32(int i, int i2) {
        ((u_2) this.target).Z(i, i2);
    }

    public final void writeVarint64(int i, long j) {
        ((u_2) this.target).G(i, j);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and any throwable, checked or not, is thrown as
        // is. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
