/*
 * Defines five boolean flags under the Uri from o_2.a() through one FlagBuilder, with the second
 * and third constructor arguments both true; only the first flag, defaulting to false, is stored
 * in a.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

public final class i2_2 implements h2_2
{
	public static final p_2 a;

	static
	{
		Uri uri = o_2.a();
		flags.FlagBuilder flagBuilder = new flags.FlagBuilder(uri, true, true);
		a = flagBuilder.createFlag("Aang__create_auth_exception_with_pending_intent", false);
		flagBuilder.createFlag("Aang__enable_add_account_restrictions", false);
		flagBuilder.createFlag("Aang__log_missing_gaia_id_event", true);
		flagBuilder.createFlag("Aang__log_obfuscated_gaiaid_status", true);
		flagBuilder.createFlag("Aang__switch_clear_token_to_aang", false);
	}
}
