package app.camera;

import android.content.Context;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.io.File;

import app.ads2.BarcodeUtil;
import app.materials.codes.MaterialCodeAdapter;
import app.materials.codes.MaterialCodeViewHolder;
import app.widgets.LogUtils;

/**
 * Shows the barcode picture of a product code in its row, posted to the image view so that it runs
 * after layout. The small PNG is the one the code list loader writes to the cache directory; a
 * missing file is logged and leaves the view unchanged. kind tells the posting places apart.
 */
public final class ProductImageLoader implements Runnable {
    public final MaterialCodeAdapter adapter;
    public final String productCode;
    public final Context context;
    public final MaterialCodeViewHolder holder;
    public final int kind;

    public ProductImageLoader(MaterialCodeAdapter adapter, String productCode, Context context,
                              MaterialCodeViewHolder holder, int kind) {
        this.adapter = adapter;
        this.productCode = productCode;
        this.context = context;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String fileName = BarcodeUtil.buildFileName(productCode, BarcodeUtil.detectFormat(productCode), false);
        View imageView = holder.productImageView;
        // A code without a known format has no picture, and an unmeasured view gets none either.
        if (fileName == null || imageView.getWidth() <= 0) {
            return;
        }
        File file = new File(context.getCacheDir(), fileName);
        if (file.isFile()) {
            Picasso.get().load(file).into(holder.productImageView);
        } else {
            LogUtils.logError("ProductImageLoader", LogUtils.thumbnailNotFoundMessage(file.getAbsolutePath()));
        }
    }
}
