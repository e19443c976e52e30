/*
 * Runs one request through an interceptor chain built in a fixed order. That order is client
 * interceptors, retry, a bridge with the cookie jar, two ChainElement stages, network interceptors
 * (skipped for web sockets) and the server call. The chain then proceeds from index 0 with the
 * original request and the client's timeouts. clone creates a new call for the same request and
 * takes its transmitter from the dispatcher's state.
 */
package app.http;

import app.source.ChainElement;

import java.io.IOException;
import java.util.ArrayList;

import interceptors.BridgeInterceptor;
import interceptors.CallServerInterceptor;
import interceptors.RealInterceptorChain;
import interceptors.RetryInterceptor;

public final class HttpCall implements Cloneable {

    public final HttpClient client;
    public boolean executed;
    public final boolean forWebSocket;
    public final RetryInterceptor retryInterceptor;
    public final Request originalRequest;
    public Transmitter transmitter;

    public HttpCall(HttpClient client, Request request, boolean forWebSocket) {
        this.client = client;
        this.originalRequest = request;
        this.forWebSocket = forWebSocket;
        this.retryInterceptor = new RetryInterceptor(client, forWebSocket);
    }

    public final Response getResponse() throws IOException {
        ArrayList allInterceptors = new ArrayList<>();
        allInterceptors.addAll(client.interceptors);
        allInterceptors.add(retryInterceptor);
        allInterceptors.add(new BridgeInterceptor(client.cookieJar));
        allInterceptors.add(new ChainElement(0, client.cache != null ? client.cache.request : null));
        allInterceptors.add(new ChainElement(1, client));

        if (!forWebSocket) {
            allInterceptors.addAll(client.networkInterceptors);
        }

        // Added last, so every earlier interceptor in the list wraps it.
        allInterceptors.add(new CallServerInterceptor(forWebSocket));

        // The chain starts at index 0 with the same originalRequest passed to proceed. transmitter
        // stays null unless this call came from clone.
        RealInterceptorChain chain = new RealInterceptorChain(allInterceptors, null, null, null, 0, originalRequest, this, transmitter, client.connectTimeout, client.readTimeout, client.writeTimeout);
        return chain.proceed(originalRequest);
    }

    @Override
    public final Object clone() {
        HttpClient client = this.client;
        HttpCall call = new HttpCall(client, originalRequest, forWebSocket);
        call.transmitter = (Transmitter) client.dispatcher.state;
        return call;
    }
}
