// Stand-in for the emoji library's background default loader (the emoji library is not served):
// the context it looks the font provider up with.
package app.emoji;

import android.content.Context;

public final class EmojiCompatLoader {
    public final Context context;

    public EmojiCompatLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
