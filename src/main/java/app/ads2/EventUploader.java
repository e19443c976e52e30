/*
 * Sends a ChartWrapper's bytes through one of two senders, chosen by UploadConfig.format. The
 * constructor builds a shared factory from the context. It always creates protoSender, with mode
 * 3, but creates jsonSender, with mode 2, only when q4.a_2.d contains a p4.b_2 built from "json".
 * upload reads the payload bytes at the configured format and tags them with the DEFAULT constant
 * when payload.flag is non-zero, and with VERY_LOW otherwise.
 */
package app.ads2;

import android.content.Context;
import app.camera.ChartWrapper;
import l6.SenderFactory;

public final class EventUploader implements Uploader {
    public final UploadConfig config;
    public i9.p_2 jsonSender;
    public final i9.p_2 protoSender;

    public EventUploader(Context context, UploadConfig config) {
        this.config = config;
        q4.a_2 encoder = q4.a_2.e;
        s4.r_2.b(context);
        android.support.v4.media.session.h_2 factory = s4.r_2.a().c(encoder);
        if (q4.a_2.d.contains(new p4.b_2("json"))) {
            this.jsonSender = new i9.p_2(new SenderFactory(factory, 2));
        }
        this.protoSender = new i9.p_2(new SenderFactory(factory, 3));
    }

    @Override
    public final void upload(ChartWrapper payload) {
        UploadConfig cfg = this.config;
        int sampleCount = cfg.format;
        p4.c_2 sendPriority = p4.c_2.VERY_LOW;
        p4.c_2 defaultPriority = p4.c_2.DEFAULT;
        int samples = cfg.format;
        // Format 0 routes to jsonSender, and if that sender was never created the payload is
        // dropped without error. Any other format value, negative included, goes to protoSender.
        if (sampleCount == 0) {
            i9.p_2 provider = this.jsonSender;
            if (provider != null) {
                ((s4.p_2) provider.get()).a(payload.flag != 0 ? new p4.a_2(payload.readBytes(samples), defaultPriority) : new p4.a_2(payload.readBytes(samples), sendPriority));
            }
            return;
        }
        ((s4.p_2) this.protoSender.get()).a(payload.flag != 0 ? new p4.a_2(payload.readBytes(samples), defaultPriority) : new p4.a_2(payload.readBytes(samples), sendPriority));
    }
}
