// Stand-in for the emoji library's default configuration factory (the emoji library is not
// served): a configuration when a system app provides emoji fonts, else null.
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import app.emoji.EmojiCompatState;
import app.emoji.FontRequestResult;

public final class FontProviderRegistry {
    private FontProviderRegistry() {
    }

    public static FontRequestResult create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontRequestResult(new EmojiCompatState());
            }
        }
        return null;
    }
}
