/*
 * Captures a RequestBuilder's settings in final fields: the constructor reads each builder field
 * of the same name and casts it to the declared type. A value of another type throws
 * ClassCastException during construction, while null values pass through unchanged.
 */
package app.ads2;

import builders.RequestBuilder;

public final class RequestConfig {
    public final String name;
    public final String title;
    public final String url;
    public final String token;
    public final ItemList type;
    public final String label;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean cached;
    public final Integer width;
    public final Integer height;

    public RequestConfig(RequestBuilder builder) {
        name = (String) builder.name;
        title = (String) builder.title;
        url = (String) builder.url;
        token = (String) builder.token;
        type = (ItemList) builder.type;
        label = (String) builder.label;
        enabled = (Boolean) builder.enabled;
        visible = (Boolean) builder.visible;
        cached = (Boolean) builder.cached;
        width = (Integer) builder.width;
        height = (Integer) builder.height;
    }
}
