/*
 * Text view that, after applying a text appearance, also applies that appearance's line height
 * when the theme attribute textAppearanceLineHeightEnabled allows it, defaulting to true when
 * unset. resolveDimensionPixelSize tries the given styleable indices in order and stops at the
 * first non-negative pixel size, returning -1 if none yields one.
 */
package textappearance;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

import de.mitalio.conligata.R;

import androidx.appcompat.widget.AppCompatTextView;


public final class LineHeightTextView extends AppCompatTextView {

	public static int resolveDimensionPixelSize(Context context, TypedArray android, int... attrs) {
		int result = -1;
		for (int i = 0; i < attrs.length && result < 0; i++) {
			int attr = attrs[i];
			TypedValue value = new TypedValue();
			// A value that is a theme attribute reference is resolved against the theme of the
			// supplied context; any other value, or a missing one, is read directly with -1 as the
			// fallback.
			if (!android.getValue(attr, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
				result = android.getDimensionPixelSize(attr, -1);
			} else {
				int resId = value.data;
				TypedArray ref = context.getTheme().obtainStyledAttributes(new int[] {resId});
				result = ref.getDimensionPixelSize(0 /* empty index -> first in the array */, -1);
				ref.recycle();
			}
		}
		return result;
	}
	

	@Override
	public final void setTextAppearance(Context context, int resId) {
		super.setTextAppearance(context, resId);

		if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			TypedArray a = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
			// android:lineHeight then lineHeight are tried; the first one giving a size wins.
			int lineHeightSp = resolveDimensionPixelSize(
					this.getContext(),
					a,
					R.styleable.MaterialTextAppearance_android_lineHeight,
					R.styleable.MaterialTextAppearance_lineHeight
			);
			a.recycle();
			if (lineHeightSp >= 0) {
				setLineHeight(lineHeightSp);
			}
		}
	}


	public LineHeightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
