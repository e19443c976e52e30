// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served). The camera is a device:
// it delivers the images it is given (deliverFrame) to the analyzers of the ImageAnalysis use
// cases bound to a started lifecycle. getInstance gives a future with addListener and get, as
// the Guava ListenableFuture of the real one does (the listenablefuture jar is not on the class
// path). lock and source are the provider's initialisation state.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** Guards the start of CameraX's initialisation. */
    public final Object lock = new Object();
    /** The future of CameraX's initialisation, once it was started; null before. */
    public b9.a_2 source;

    private final List<UseCase> boundUseCases = new ArrayList<>();
    private final List<LifecycleOwner> owners = new ArrayList<>();

    public static InstanceFuture getInstance(Context context) {
        return new InstanceFuture(INSTANCE);
    }

    public synchronized void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        for (UseCase useCase : useCases) {
            if (boundUseCases.contains(useCase)) {
                throw new IllegalStateException("Use case " + useCase + " already bound to a different lifecycle.");
            }
            boundUseCases.add(useCase);
            owners.add(lifecycleOwner);
        }
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            int index = boundUseCases.indexOf(useCase);
            if (index >= 0) {
                boundUseCases.remove(index);
                owners.remove(index);
            }
        }
    }

    /** Gives the image to every bound ImageAnalysis whose lifecycle is started; else the image is closed. */
    public synchronized void deliverFrame(ImageProxy image) {
        boolean delivered = false;
        for (int index = 0; index < boundUseCases.size(); index++) {
            UseCase useCase = boundUseCases.get(index);
            if (useCase instanceof androidx.camera.core.ImageAnalysis
                    && owners.get(index).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((androidx.camera.core.ImageAnalysis) useCase).analyze(image);
                delivered = true;
            }
        }
        if (!delivered) {
            image.close();
        }
    }

    public static final class InstanceFuture {
        private final ProcessCameraProvider provider;

        InstanceFuture(ProcessCameraProvider provider) {
            this.provider = provider;
        }

        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return provider;
        }
    }
}
