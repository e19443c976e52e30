/*
 * Loads a counter's picture from disk into a BitmapDrawable for CounterViewModel's imageLoader,
 * and remembers it in the view model so later calls skip the file system. The four arguments
 * arrive as token, title and two directory paths, and the view model's uuid completes the file
 * name.
 */
package app.counter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * Builds a drawable from the token, the uuid with the title's extension and two directory
 * paths, and stores the result in the view model's image.
 */
public final class PhotoDrawableLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    public final CounterViewModel viewModel;

    public PhotoDrawableLoader(CounterViewModel viewModel) {
        super(4);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        String token = (String) obj;
        String title = (String) obj2;
        String urlDir = (String) obj3;
        String pathDir = (String) obj4;
        // Because the cached drawable is returned first, changes to any input after a successful
        // load have no effect until image is reset.
        BitmapDrawable cachedDrawable = (BitmapDrawable) this.viewModel.image.getValue();
        if (cachedDrawable != null) {
            return cachedDrawable;
        }
        // A missing input gives null without touching the cache, so a later call with all four
        // values can still load the picture.
        if (token == null || title == null || urlDir == null || pathDir == null) {
            return null;
        }
        // Example: token "ab" and uuid "42" give "ab42" followed by whatever extensionOf returns
        // for the title. A null uuid value is concatenated as "null".
        String fileName = kotlin.jvm.internal.Intrinsics.stringPlus(token, this.viewModel.uuid.getValue() + app.ads2.CodecUtils.extensionOf(title));
        // The fourth argument's directory is tried first; the third is tried only if no regular
        // file exists there.
        File file = new File(pathDir, fileName);
        if (!file.isFile()) {
            file = new File(urlDir, fileName);
        }
        if (!file.isFile()) {
            return null;
        }
        BitmapDrawable loadedDrawable = new BitmapDrawable(this.viewModel.getContext().getResources(), BitmapFactory.decodeFile(file.getAbsolutePath()));
        // Stored before returning, so the next call is answered from the cache check at the top.
        this.viewModel.image.setValue(loadedDrawable);
        return loadedDrawable;
    }
}
