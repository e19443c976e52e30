/*
 * Holds one shared ParcelSpec instance, built once when this class loads.
 */
package app.defaults;

import app.parcel.ParcelSpec;

public abstract class Defaults
{
	public static final ParcelSpec pool = new ParcelSpec(13);
}
