/*
 * Image-reader callbacks, task completion and cancellation, billing responses, activity results,
 * container lookups and controller requests all arrive here. Each one forwards to its target or
 * acts on it, keeping no state beyond kind and target. Checked exceptions thrown while handling
 * images are rethrown unchecked through sneakyThrow, so the interface methods need not declare
 * them.
 */
package app.counter;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.billing.BillingRepository;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import androidx.camera.core.ImageProxy;
import c0.t_2;
import c0.x0_2;

import backup.o0_2;
import backup.p0_2;

import app.fragments.BaseController;
import app.fragments.ControllerHolder;

import i9.u_2;

import java.util.List;
import java.util.concurrent.Executor;

import l6.x_2;

import app.nearby.NearbyReceivingFragment2;
import nearby.NearbyViewModel;

import app.nearby2.NearbyEndpoint;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import o.y3_2;

import app.camera.k0_2;
import app.camera.l0_2;
import app.camera.o2_2;

/**
 * One object serves many callback interfaces. kind picks the branch, and target must be of the
 * type that branch casts to. onCanceled, onActivityResult, onSkuDetailsResponse and onComplete ignore kind.
 */
public final class MultiCallback implements ControllerHolder, OnCompleteListener, OnCanceledListener, SkuDetailsResponseListener, ActivityResultCallback, i9.f_2, h0.a_2, o0_2 {
    public final Object target;
    public final int kind;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(p0_2 imageReader) {
        // The outer catch rethrows whatever escapes, checked or not, unchanged through
        // sneakyThrow.
        try {
            switch (kind) {
                case 0: {
                    o2_2 zslControl = (o2_2) target;
                    try {
                        // The latest image goes to zslControl.X only when one was available. An
                        // IllegalStateException from acquiring it is logged and swallowed, so the
                        // callback returns normally.
                        ImageProxy image = imageReader.d();
                        if (image != null) {
                            zslControl.X.d(image);
                        }
                    } catch (IllegalStateException e) {
                        d8.r_2.n("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    }
                    break;
                }
                case 1: {
                    x0_2 imageSource = (x0_2) target;
                    // Y is raised while holding q's monitor, so code that reads or changes it
                    // under the same lock sees each increment; k then receives the reader.
                    synchronized (imageSource.q) {
                        imageSource.Y++;
                    }
                    imageSource.k(imageReader);
                    break;
                }
                default: {
                    s.l_2 captureNode = (s.l_2) target;
                    // Each of the three paths calls x_2.b() and a1.f_2.u(captureNode.Y). An image
                    // that was acquired anyway is logged and then closed so it is not left open.
                    try {
                        AutoCloseable closeable = imageReader.d();
                        if (closeable != null) {
                            x_2.b();
                            a1.f_2.u(captureNode.Y);
                            d8.r_2.m("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                            closeable.close();
                        } else {
                            new c0.p0_2("Failed to acquire latest image", null);
                            x_2.b();
                            a1.f_2.u(captureNode.Y);
                        }
                    } catch (IllegalStateException e) {
                        new c0.p0_2("Failed to acquire latest image", e);
                        x_2.b();
                        a1.f_2.u(captureNode.Y);
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public b9.a_2 apply(Object obj) {
        switch (kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                // Anything other than Boolean.TRUE, including null, returns h0.f_2.d(null).
                if (!Boolean.TRUE.equals(bool)) {
                    return h0.f_2.d(null);
                }
                i9.r_2 listener = new i9.r_2(1);
                new k0_2(0L, listener);
                throw null;
            }
            case 1: {
                i9.r_2 listener2 = new i9.r_2(3);
                long delay = l0_2.a;
                new k0_2(delay, listener2);
                throw null;
            }
            default: {
                // Any other kind reads target as t_2 and returns its j field.
                t_2 captureRequest = (t_2) target;
                return captureRequest.j;
            }
        }
    }

    @Override
    public void onCanceled() {
        NearbyEndpoint nearbyEndpoint = (NearbyEndpoint) target;
        nearbyEndpoint.setState(4);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Intent intent = result.getData();
        if (intent != null) {
            intent.getIntExtra("request", -1);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as unchecked, so callers can
     * rethrow checked exceptions without declaring them. It never returns, and the
     * RuntimeException return type only allows the form throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * The list is forwarded only when the response code is 0; otherwise it is dropped.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List arrayList) {
        BillingRepository billingRepository = (BillingRepository) target;
        // Response code 0 is the billing library's OK code.
        if (billingResult.getResponseCode() == 0) {
            billingRepository.storeSkuDetails(arrayList);
        }
    }

    @Override
    public Object e(y3_2 container) {
        return switch (kind) {
            // Kinds 0 and 1 return target itself without reading container.
            case 0, 1 -> target;
            default -> {
                // Other kinds build a q9.c_2 from values taken from container, with the Executor
                // looked up by the u_2 key held in target.
                u_2 executorKey = (u_2) target;
                yield new q9.c_2((Context) container.a(Context.class), ((d9.g_2) container.a(d9.g_2.class)).c(),
                        container.i(q9.d_2.class), container.e(x9.b_2.class), (Executor) container.d(executorKey));
            }
        };
    }

    @Override
    public BaseController getController() {
        // Kind 0 hands on the picture manager's view model. Any other kind expects a
        // NearbyReceivingFragment2.
        return switch (kind) {
            case 0 -> {
                PictureManagerFragment pictureManagerFragment = (PictureManagerFragment) target;
                yield pictureManagerFragment.getViewModel();
            }
            default -> {
                NearbyReceivingFragment2 nearbyReceivingFragment = (NearbyReceivingFragment2) target;
                yield (NearbyViewModel) nearbyReceivingFragment.getViewModelLazy().getValue();
            }
        };
    }

    @Override
    public void onComplete(Task task) {
        try {
            // Closes the ImageProxy in target once the task completes, whether it succeeded,
            // failed or was cancelled.
            AutoCloseable closeable = (ImageProxy) target;
            closeable.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
