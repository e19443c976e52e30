/*
 * Provides the mapping functions for MaterialViewModel's derived LiveData, with mode choosing the
 * behaviour. Modes 0 and 1 replace a blank length or weight unit with its default string resource.
 * Any other mode turns a code into an image path and stores that path in the view model's
 * imagePath, the first time the path is empty.
 */
package app.material;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.R;

import java.io.File;

import app.ads2.BarcodeUtil;
import app.ads2.StringUtils;

import kotlin.jvm.functions.Function1;

public final class TextTransform implements Function1 {
  public final int mode;
  public final MaterialViewModel viewModel;

  public TextTransform(MaterialViewModel viewModel, int mode) {
   this.mode = mode;
   this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object arg) {
   switch (mode) {
    case 0: {
     String lengthUnit = (String) arg;
     if (StringUtils.isBlank(lengthUnit))
      lengthUnit = viewModel.getString(R.string.unt_length_def);
     return lengthUnit;
    }
    case 1: {
     String weightUnit = (String) arg;
     if (StringUtils.isBlank(weightUnit))
      weightUnit = viewModel.getString(R.string.unt_weight_def);
     return weightUnit;
    }
    // When imagePath is empty, a path is built from the code's file name inside the directory held
    // by lazyThird, and stored with setValue, so this must run on the main thread. If no file name
    // comes back, an empty string is stored, which is still empty, so the next call tries again.
    default: {
     String barcode = (String) arg;
     final MaterialViewModel viewModel = this.viewModel;
     final MutableLiveData imagePath = viewModel.imagePath;
     String path = (String) imagePath.getValue();
     if (TextUtils.isEmpty(path)) {
      // image path was not set explicitly - create the path and file name by the barcode.
      String baseName = BarcodeUtil.buildFileName(barcode,
       BarcodeUtil.detectFormat(barcode), true);
      if (!TextUtils.isEmpty(baseName)) {
       File dir = (File) viewModel.lazyThird.getValue();
       File fPath = dir;
       path = new File(fPath, baseName).getAbsolutePath();
      } else
       path = "";
      imagePath.setValue(path);
     }
     return (String) imagePath.getValue();
    }
   }
  }
}
