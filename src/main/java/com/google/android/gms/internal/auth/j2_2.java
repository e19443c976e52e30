/*
 * Provides one shared instance whose delegate q is built by passing a new l2_2, wrapped in b0_2,
 * to ea1.B; zza returns q's value cast to k2_2.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.ads.ea1;

public final class j2_2 implements x_2
{
	public static final j2_2 X = new j2_2();

	public final x_2 q;

	public j2_2()
	{
		l2_2 flagObjects = new l2_2();
		b0_2 flagsWrapper = new b0_2(flagObjects);
		q = ea1.B(flagsWrapper);
	}

	@Override
	public final Object zza()
	{
		return (k2_2) q.zza();
	}
}
