/*
 * Byte-array-backed i0_2. equals rejects on length first, treats two empty values as equal, uses q
 * as a shortcut when both sides hold a non-zero value, and then compares bytes one by one.
 */
package com.google.android.gms.internal.auth;

public class j0_2 extends i0_2
{
    public final byte[] Y;

    public j0_2(byte[] bytes)
    {
    	q = 0;
        // getClass makes a null array fail here with a NullPointerException rather than later.
        bytes.getClass();
        this.Y = bytes;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean equal = true;

        if (obj == this)
        {
            return true;
        }
        else if (!(obj instanceof i0_2))
        {
            return false;
        }
        else if (i() != ((i0_2) obj).i())
        {
            return false;
        }
        else if (i() == 0)
        {
            return true;
        }
        else if (obj instanceof j0_2)
        {
            j0_2 other = (j0_2) obj;
            int thisHash = this.q;
            int otherHash = other.q;
            // A zero in q on either side skips this shortcut; only two differing non-zero values
            // prove the contents differ.
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash)
            {
                return false;
            }
            int size = i();
            if (size > other.i())
            {
                throw new IllegalArgumentException("Length too large: " + size + i());
            }
            else if (size > other.i())
            {
                throw new IllegalArgumentException(app.parcel.AppHelpers.concatWithInts("Ran off end of other: 0, ", size, ", ", other.i()));
            }
            else
            {
                other.n();
                int i = 0, j = 0;
                while (i < size)
                {
                    if (Y[i] != other.Y[j])
                    {
                        equal = false;
                        break;
                    }
                    i++;
					j++;
                }

                return equal;
            }

        }
        else
        {
            // For an i0_2 of another kind, the decision is left to that object's equals.
            return obj.equals(this);
        }
    }

    @Override
    public byte g(int i)
    {
        // g and h both return the byte at index i; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return Y[i];
    }

    @Override
    public byte h(int i)
    {
        return Y[i];
    }

    @Override
    public int i()
    {
        return Y.length;
    }

    public void n()
    {
    }
}
