/*
 * An immutable request built from a RequestBuilder. It copies url, method, body and tag, turns the
 * headers builder into a Headers object, and uses the request itself as the tag when none is
 * given.
 */
package app.http;

import patterns.HyphenPattern;

import builders.RequestBuilder;

import headers.HeadersBuilder;

public final class Request {

    /**
     * cacheControl is the one volatile, non-final field, so a value written after construction is
     * visible across threads.
     */
    public volatile CacheControl cacheControl;
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final HyphenPattern body;
    public final Object tag;

    public Request(RequestBuilder builder) {
        this.url = (HttpUrl) builder.url;
        this.method = (String) builder.method;
        this.headers = new Headers((HeadersBuilder) builder.headers);
        this.body = (HyphenPattern) builder.body;
        Object tag = builder.tag;
        if (tag == null) {
            tag = this;
        }
        this.tag = tag;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Request{method=");
        sb.append(this.method);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", tag=");
        Object obj = this.tag;
        // A self tag means no tag was given; printing it would make toString call itself without
        // end, so null is shown instead.
        if (obj == this) {
            obj = null;
        }
        sb.append(obj);
        sb.append('}');
        return sb.toString();
    }
}
