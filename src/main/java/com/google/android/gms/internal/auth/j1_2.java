/*
 * Holds a u1_2, an l0_2 and a c0_2 and answers equality and hashing for o0_2 messages by looking
 * only at their zzc fields. e delegates merging to r1_2.a with the held u1_2, and zzd produces a
 * new message from the held c0_2.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.ads.h6_2;

public final class j1_2 implements q1_2
{
    public final u1_2 b;
    public final l0_2 c;
    public final c0_2 a;

    public j1_2(u1_2 b, l0_2 c, c0_2 a)
    {
        this.b = b;
        this.c = c;
        this.a = a; 
    }

    @Override
    public final void a(Object obj)
    {
        b.getClass();
		u1_2.a(obj);
        c.getClass();
		app.alias.ColumnAliasHelper.checkCast(obj);
        throw null;
    }

    @Override
    public final boolean b(Object obj)
    {
        c.getClass();
        app.alias.ColumnAliasHelper.checkCast(obj);
        throw null;
    }

    @Override
    public final boolean c(Object obj, Object obj2)
    {
        b.getClass();
        t1_2 unknownFields = ((o0_2) obj).zzc;
        b.getClass();
        // Two messages count as equal here exactly when their zzc values are equal.
        if (!unknownFields.equals(((o0_2) obj2).zzc))
        {
            return false;
        }

        return true;
    }

    @Override
    public final int zza(Object obj)
    {
        b.getClass();
        // Hashes only zzc, so it stays consistent with c.
        return ((o0_2) obj).zzc.hashCode();
    }

    @Override
    public final void e(Object obj, Object obj2)
    {
        r1_2.a(b, obj, obj2);
    }

	@Override
	public final o0_2 zzd()
    {
		c0_2 messageLite = a;
		if (messageLite instanceof o0_2)
		{
			// When the held c0_2 is an o0_2, its b() supplies the new message.
			return ((o0_2) messageLite).b();
		}
		else
		{
			e2_2 protoBuilder = (e2_2) ((o0_2) messageLite).h(5);
			return protoBuilder.b();
		}
	}

    @Override
    public final void d(Object obj, byte[] data, int offset, int limit, h6_2 registers)
    {
        o0_2 generatedMessage = (o0_2) obj;
        // A message still holding the shared t1_2.e gets the result of t1_2.a() instead, so the
        // shared object is not the one it keeps.
        if (generatedMessage.zzc == t1_2.e)
        {
			generatedMessage.zzc = t1_2.a();
        }
        app.alias.ColumnAliasHelper.checkCast(obj);
        throw null;
    }
}
