// Stand-in for the emoji library's font-request configuration (the emoji library is not served):
// the metadata loader it loads with.
package app.emoji;

public final class FontRequestResult {
    public final EmojiCompatState loader;

    public FontRequestResult(EmojiCompatState loader) {
        this.loader = loader;
    }
}
