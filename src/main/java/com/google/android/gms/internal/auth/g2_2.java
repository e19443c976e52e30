/*
 * Provides one shared instance whose delegate q is built by passing a new i2_2, wrapped in b0_2,
 * to ea1.B; zza returns what q supplies, cast to h2_2.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.ads.ea1;

public final class g2_2 implements x_2
{
	public static final g2_2 X = new g2_2();

	public final x_2 q;

	public g2_2()
	{
		i2_2 authFlagDefinitions = new i2_2();
		b0_2 flagsWrapper = new b0_2(authFlagDefinitions);
		q = ea1.B(flagsWrapper);
	}

	@Override
	public final h2_2 zza()
	{
		return (h2_2) q.zza();
	}
}
