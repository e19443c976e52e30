/*
 * Millimetre field that also checks a total against two parts linked as next and previous. In mode
 * 0 this field is a part and next holds the total; in other modes this field is the total. The sum
 * check runs only when all three fields have been checked and this field has no error of its own,
 * and its result is what super.isValid returns.
 */
package app.dialogs;

import android.content.Context;

import app.core.ListItem;
import app.widgets.FormatUtils;

import de.mitalio.conligata.R;

public final class ChainedMillimeterValidator extends MillimeterValidator
{
	public final int mode;
	public ChainedMillimeterValidator next, previous;
	public final ListItem host3;

	/**
	 * Public Constructor
	 */
	public ChainedMillimeterValidator(final ListItem h, int layoutId, final int etid, float def, float min, int mode)
	{
		super(h, layoutId, etid, def, min);
		this.mode = mode;
		host3 = h;
	}

	/**
	 * Mode 0 stores the neighbour as previous and other modes store it as next; the other link
	 * must be set on the field directly.
	 */
	public void linkNeighbor(final ChainedMillimeterValidator n)
	{
		switch (mode)
		{
			case 0 :
				this.previous = n;
				break;
			default :
				this.next = n;
		}
	}

	@Override
	public boolean isValid()
	{
		switch (mode)
		{
			case 0 :
				if (valid && !hasError && next != null && next.valid && previous != null && previous.valid)
				{
					// Parts below their minimum count as that minimum. Example: total 110, parts
					// 10 and 10 and a total minimum of 100 leave 90, so hasError is set.
					float outer = next.value - Math.max(this.value, this.minValue);
					hasError = outer - Math.max(previous.value, previous.minValue) < next.minValue;
					if (hasError)
					{
						errorMessage = ((Context)host3.context).getString(R.string.error_page_size, FormatUtils.formatDecimal(next.value),
								FormatUtils.formatDecimal(Math.max(this.value, this.minValue)),
								FormatUtils.formatDecimal(Math.max(previous.value, previous.minValue)), FormatUtils.formatDecimal(next.minValue));
					}
				}
				break;
			default :
				if (valid && !hasError && previous != null && previous.valid && next != null && next.valid)
				{
					float inner = this.value - Math.max(previous.value, previous.minValue);
					hasError = inner - Math.max(next.value, next.minValue) < this.minValue;
					if (hasError)
					{
						errorMessage = ((Context)host3.context).getString(R.string.error_page_size, FormatUtils.formatDecimal(this.value),
								FormatUtils.formatDecimal(Math.max(previous.value, previous.minValue)),
								FormatUtils.formatDecimal(Math.max(next.value, next.minValue)), FormatUtils.formatDecimal(this.minValue));
					}
				}
		}
		return super.isValid();
	}
}
