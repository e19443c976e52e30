// Stand-in for CameraX's ImageAnalysis (CameraX is not served): the use case whose analyzer gets
// every camera image, on the analyzer's executor.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private final Size targetResolution;
    private final int targetAspectRatio;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Size targetResolution, int targetAspectRatio) {
        this.targetResolution = targetResolution;
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Hands one image to the analyzer on its executor; without an analyzer the image is closed. */
    public void analyze(final ImageProxy image) {
        final Analyzer currentAnalyzer = analyzer;
        if (currentAnalyzer == null) {
            image.close();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                currentAnalyzer.analyze(image);
            }
        });
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size targetResolution;
        private int targetAspectRatio = -1;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public ImageAnalysis build() {
            if (targetResolution != null && targetAspectRatio != -1) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
            return new ImageAnalysis(targetResolution, targetAspectRatio);
        }
    }
}
