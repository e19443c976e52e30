/*
 * Abstract base that passes null and 0 to its superclass and fixes X at 0.
 */
package com.google.android.gms.internal.auth;

public abstract class h0_2 extends core.AbstractBase implements q0_2
{
	public static final int X;

	static
	{
		X = 0;
	}

	protected h0_2()
	{
		super(null, 0);
	}
}
