/*
 * Kotlin Function1 that returns a Boolean: true when its argument is a non-null, non-blank String.
 * The two shared instances differ only in variant, and every variant, including unknown ones, runs
 * the same test.
 */
package app.legend3;

import app.ads2.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NonBlankPredicate extends Lambda implements Function1
{
	
	public final static NonBlankPredicate PRIMARY = new NonBlankPredicate(0);
	
	public final static NonBlankPredicate SECONDARY = new NonBlankPredicate(1);

	public final int variant;
	
	public NonBlankPredicate(int variant)
	{
		super(1);
		this.variant = variant;
	}
	
	@Override
	public final Object invoke(Object name)
	{
		switch(variant)
		{
			default:
			case 0:
				// The argument must be a String or null, or the cast throws ClassCastException.
				return isNotBlank((String) name);
			case 1:
				return isNotBlank((String) name);
		}
	}
	
	public final Boolean isNotBlank(String name)
	{
		switch(variant)
		{
			default:
			case 0:
				return !(name == null || StringUtils.isBlank(name));
			case 1:
				return !(name == null || StringUtils.isBlank(name));
		}
	}
	
}
