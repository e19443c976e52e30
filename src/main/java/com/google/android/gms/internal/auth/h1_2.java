/*
 * Static helpers with no shared state. They cover a null-argument check that throws a
 * NullPointerException naming the caller and guards that throw ClassCastException for any non-null
 * argument. Others sum sizes, merge two property maps with special handling of the resolution
 * option, and map small ints to names or other ints. The rest read options from a ChainedStore's
 * source or a BackupResult, or join strings. Each method works only on its arguments.
 */
package com.google.android.gms.internal.auth;

import android.hardware.camera2.CaptureResult;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.pq0;
import com.google.android.gms.internal.measurement.d6_2;

import java.util.Objects;
import java.util.Set;

public abstract class h1_2
{
	/**
	 * Throws only when i is 0; the message names the method of the first stack frame after the run
	 * of StandardUtils frames, then the stack trace is trimmed at StandardUtils.
	 */
	public static void A(int i, String parameterName)
	{
		if (i == 0)
		{
			// Find the first stack frame after the runtime helper's own frames
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			String className = app.util.StandardUtils.class.getName();
			int j;

			// The first loop finds the first StandardUtils frame and the second skips past all
			// consecutive ones, so j lands on the caller of those helpers.
			for (j = 0; !(stackTrace[j].getClassName().equals(className)); j++) ;

			for (; stackTrace[j].getClassName().equals(className); j++) ;

			StackTraceElement element = stackTrace[j];
			String message = app.alias.ColumnAliasHelper.newBuilder("Parameter specified as non-null is null: method ", element.getClassName(), ".", element.getMethodName(), ", parameter ").append(parameterName).toString();
			NullPointerException exception = new NullPointerException(message);
			app.util.StandardUtils.trimStackTrace(app.util.StandardUtils.class.getName(), exception);
			throw exception;
		}
	}

	/**
	 * Null passes silently and any non-null argument throws ClassCastException; C through F behave
	 * the same way for their own types.
	 */
	public static void B(Parcelable obj)
	{
		if (obj != null)
		{
			throw new ClassCastException();
		}
	}

	public static void C(backup.p0_2 obj)
	{
		if (obj != null)
		{
			throw new ClassCastException();
		}
	}

	public static void D(com.google.android.gms.internal.clearcut.l0_2 result)
	{
		if (result != null)
		{
			throw new ClassCastException();
		}
	}

	public static void E(d6_2 schema)
	{
		if (schema != null)
		{
			throw new ClassCastException();
		}
	}

	public static void F(com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2 value)
	{
		if (value != null)
		{
			throw new ClassCastException();
		}
	}

	/**
	 * Appends code to base and passes param with that text to pq0.f.
	 */
	public static void G(String base, int code, String param)
	{
		StringBuilder builder = new StringBuilder(base);
		builder.append(code);
		pq0.f(param, builder.toString());
	}

	/**
	 * Adds b and c to the value w_2.E computes from a; I, J, t and u follow the same pattern with
	 * other size helpers and three or four addends.
	 */
	public static int H(int a, int b, int c)
	{
		int d = com.google.android.gms.internal.play_billing.w_2.E(a);
		return d + b + c;
	}

	public static int I(int a, int b, int c, int d)
	{
		int e = com.google.android.gms.internal.mlkit_vision_barcode_bundled.b0_2.B(a);
		return e + b + c + d;
	}

	public static int J(int a, int b, int c, int d)
	{
		int e = com.google.android.gms.internal.vision.c1_2.b0(a);
		return e + b + c + d;
	}

	/**
	 * When both maps are null the result is a copy of an empty bundle. Otherwise it starts from a
	 * copy of base, or empty when base is null, and each override key is applied through L, so
	 * overrides replace base values key by key.
	 */
	public static backup.PropertyBundle K(backup.PropertyMap overrides, backup.PropertyMap base)
	{
		if (overrides == null && base == null)
		{
			return backup.PropertyBundle.copyOf(backup.MutablePropertyBundle.create());
		}
		else
		{
			backup.MutablePropertyBundle builder;
			if (base != null)
			{
				builder = backup.MutablePropertyBundle.from((backup.PropertyBundle) base);
			}
			else
			{
				builder = backup.MutablePropertyBundle.create();
			}

			if (overrides != null)
			{
				for (backup.PropertyKey key : (Set<backup.PropertyKey>) overrides.keys())
				{
					L(builder, base, overrides, key);
				}
			}

			return backup.PropertyBundle.copyOf(builder);
		}
	}

	/**
	 * For the resolution option the two choices are merged rather than replaced; every other key
	 * simply takes the override's value and priority.
	 */
	public static void L(backup.MutablePropertyBundle builder, backup.PropertyMap base, backup.PropertyMap overrides, backup.PropertyKey key)
	{
		if (Objects.equals(key, backup.OutputSettings.RESOLUTION_OPTION))
		{
			resolution.ResolutionChoice overrideChoice = (resolution.ResolutionChoice) overrides.retrieveOptionOrDefault(key, null);
			resolution.ResolutionChoice baseChoice = base != null ? (resolution.ResolutionChoice) base.retrieveOptionOrDefault(key, null) : null;
			backup.PropertyMeta priority = overrides.getPriority(key);
			// With no override choice the base choice is kept, which may itself be null, but the
			// override's priority is still used.
			if (overrideChoice == null)
			{
				overrideChoice = baseChoice;
			}
			else if (baseChoice != null)
			{
				// Values set in the override take precedence over the base ones
				tools.Logger2 merger = tools.Logger2.basedOn(baseChoice);
				resolution.RatioRule ratioRule = overrideChoice.ratioRule;
				if (ratioRule != null)
				{
					merger.ratioValue = ratioRule;
				}

				resolution.SizeRule sizeRule = overrideChoice.sizeRule;
				if (sizeRule != null)
				{
					merger.sizeValue = sizeRule;
				}

				// A mode of 0 counts as unset, so base mode 2 with override mode 0 keeps 2, while
				// a non-null ratio or size rule in the override always wins.
				int mode = overrideChoice.mode;
				if (mode != 0)
				{
					merger.modeValue = mode;
				}

				resolution.RatioRule mergedRatioRule = (resolution.RatioRule) merger.ratioValue;
				resolution.SizeRule mergedSizeRule = (resolution.SizeRule) merger.sizeValue;
				app.alias.ColumnAliasHelper.checkCast(merger.extraValue);
				int mergedMode = merger.modeValue;
				overrideChoice = new resolution.ResolutionChoice(mergedRatioRule, mergedSizeRule, mergedMode);
			}

			builder.insert(key, priority, overrideChoice);
		}
		else
		{
			builder.insert(key, overrides.getPriority(key), overrides.getValue(key));
		}
	}

	/**
	 * Maps 1 to 5 to comparison names; any other value reaches throw null, which throws a
	 * NullPointerException.
	 */
	public static String M(int a)
	{
		switch (a)
		{
			case 1:
				return "UNKNOWN_COMPARISON_TYPE";
			case 2:
				return "LESS_THAN";
			case 3:
				return "GREATER_THAN";
			case 4:
				return "EQUAL";
			case 5:
				return "BETWEEN";
			default:
				throw null;
		}
	}

	/**
	 * Maps 1 to 7 to match-type names; any other value throws a NullPointerException.
	 */
	public static String N(int a)
	{
		switch (a)
		{
			case 1:
				return "UNKNOWN_MATCH_TYPE";
			case 2:
				return "REGEXP";
			case 3:
				return "BEGINS_WITH";
			case 4:
				return "ENDS_WITH";
			case 5:
				return "PARTIAL";
			case 6:
				return "EXACT";
			case 7:
				return "IN_LIST";
			default:
				throw null;
		}
	}

	/**
	 * Because default shares the case 0 branch, 0 and every unknown value give "null".
	 */
	public static String O(int a)
	{
		switch (a)
		{
			default:
			case 0:
				return "null";
			case 1:
				return "PRIV";
			case 2:
				return "YUV";
			case 3:
				return "JPEG";
			case 4:
				return "RAW";
		}
	}

	/**
	 * a, b, f, g, l, m, n and o all forward to the store's getSource() and add nothing.
	 */
	public static boolean a(backup.ChainedStore a, backup.PropertyKey b)
	{
		return a.getSource().containsOption(b);
	}

	public static void b(backup.ChainedStore a, app.camera.ActionDispatcher b)
	{
		a.getSource().dispatchOptions(b);
	}

	public static CaptureResult c()
	{
		// the default capture result: there is none
		return null;
	}

	public static backup.BackupSelector d(backup.BackupResult a)
	{
		return (backup.BackupSelector) a.readOption(backup.BackupResult.SELECTOR_OPTION);
	}

	/**
	 * Falls back to SelectorSetting.DEFAULT when the option is absent; getClass forces a
	 * NullPointerException if the stored value is null.
	 */
	public static app.callback.SelectorSetting e(backup.BackupResult a)
	{
		app.callback.SelectorSetting c = (app.callback.SelectorSetting) a.readOptionOrDefault(backup.Result.SELECTOR_SETTING_OPTION, app.callback.SelectorSetting.DEFAULT);
		c.getClass();
		return c;
	}

	public static backup.PropertyMeta f(backup.ChainedStore a, backup.PropertyKey b)
	{
		return a.getSource().getPriority(b);
	}

	public static java.util.Set g(backup.ChainedStore a, backup.PropertyKey b)
	{
		return a.getSource().getPriorities(b);
	}

	public static int h(backup.BackupResult a)
	{
		return (Integer) a.readOption(backup.BackupResult.MODE_OPTION);
	}

	public static int i(backup.BackupResult a)
	{
		// Unlike h, supplies 0 when the mode option is absent; j and k likewise default to false.
		return (Integer) a.readOptionOrDefault(backup.BackupResult.MODE_OPTION, 0);
	}

	public static boolean j(backup.BackupResult a)
	{
		return (Boolean) a.readOptionOrDefault(backup.BackupResult.PRIMARY_FLAG_OPTION, Boolean.FALSE);
	}

	public static boolean k(backup.BackupResult a)
	{
		return (Boolean) a.readOptionOrDefault(backup.BackupResult.SECONDARY_FLAG_OPTION, Boolean.FALSE);
	}

	public static java.util.Set l(backup.ChainedStore a)
	{
		return a.getSource().keys();
	}

	public static Object m(backup.ChainedStore a, backup.PropertyKey b)
	{
		return a.getSource().getValue(b);
	}

	public static Object n(backup.ChainedStore a, backup.PropertyKey b, Object value)
	{
		return a.getSource().retrieveOptionOrDefault(b, value);
	}

	public static Object o(backup.ChainedStore a, backup.PropertyKey b, backup.PropertyMeta c)
	{
		return a.getSource().retrieveOptionWithPriority(b, c);
	}

	/**
	 * Shifts 0 to 4 up by one, giving 1 to 5, and returns 0 for anything else; q and r are
	 * identical.
	 */
	public static int p(int a)
	{
		switch (a)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			default:
				return 0;
		}
	}

	public static int q(int a)
	{
		switch (a)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			default:
				return 0;
		}
	}

	public static int r(int a)
	{
		switch (a)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			default:
				return 0;
		}
	}

	/**
	 * Maps 1 to 5 down to 0 to 4; any other value throws a NullPointerException.
	 */
	public static long s(int a)
	{
		switch (a)
		{
			case 2:
				return 1L;
			case 3:
				return 2L;
			case 1:
				return 0L;
			case 4:
				return 3L;
			case 5:
				return 4L;
			default:
				throw null;
		}
	}

	public static int t(int a, int b, int c)
	{
		int d = com.google.android.gms.internal.mlkit_vision_barcode_bundled.b0_2.B(a);
		return d + b + c;
	}

	public static int u(int a, int b, int c, int d)
	{
		int e = com.google.android.gms.internal.clearcut.u_2.t0(a);
		return e + b + c + d;
	}

	/**
	 * Recycles the parcel after reading the binder, so the caller must not touch the parcel
	 * afterwards.
	 */
	public static binder.FlagInitParams v(Parcel a)
	{
		binder.FlagInitParams b = binder.FlagInitParamsStub.asInterface(a.readStrongBinder());
		a.recycle();
		return b;
	}

	public static String w(String a, String b, String c)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(a);
		builder.append(b);
		builder.append(c);
		return builder.toString();
	}

	/**
	 * Appends to the caller's builder, so the result includes whatever it already held.
	 */
	public static String x(StringBuilder builder, String a, String b)
	{
		builder.append(a);
		builder.append(b);
		return builder.toString();
	}

	public static StringBuilder y(String a, int id, String cameraId, int sizeId, String cameraType)
	{
		StringBuilder builder = new StringBuilder(a);
		builder.append(id);
		builder.append(cameraId);
		builder.append(sizeId);
		builder.append(cameraType);
		return builder;
	}

	public static StringBuilder z(String a, String b, String c)
	{
		StringBuilder builder = new StringBuilder(a);
		builder.append(b);
		builder.append(c);
		return builder;
	}
}
