/*
 * Kotlin Function1 that maps usage fields by kind: kinds 0 to 2 ignore the input and return a View
 * visibility from the selected type, and any other kind formats the input Long as a date-time.
 */
package app.usage;

import android.view.View;

import app.widgets.FormatUtils;

import app.ads2.StringUtils;

import kotlin.jvm.functions.Function1;

public final class UsingFieldFunction implements Function1 {
	public final int kind;
	public final UsageViewModel owner;

	public UsingFieldFunction(UsageViewModel _owner, int _kind) {
		kind = _kind;
		owner = _owner;
	}

	@Override
	public final Object invoke(Object input) {
		switch (kind) {
			case 0: {
				// Kind 0 hides for "mat" or "mct", kind 1 only for "mct", kind 2 only for "nwk";
				// any other type stays VISIBLE.
				boolean eq = StringUtils.compare((String) owner.selectedType.getValue(), "mat") == 0 || StringUtils.compare((String) owner.selectedType.getValue(), "mct") == 0;
				return (eq? View.GONE: View.VISIBLE);
			}
			case 1: {
				return StringUtils.compare((String) owner.selectedType.getValue(), "mct") == 0
						? View.GONE
						: View.VISIBLE;
			}
			case 2: {
				return StringUtils.compare((String) owner.selectedType.getValue(), "nwk") == 0
						? View.GONE
						: View.VISIBLE;
			}
			case 3: {
				return FormatUtils.formatDateTime(owner.getContext(), (Long) input);
			}
			default: {
				return FormatUtils.formatDateTime(owner.getContext(), (Long) input);

			}
		}
	}
}
