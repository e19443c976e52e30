package app.http;

import okhttp3.RequestBody;

public interface HttpDefaults {

    /**
     * One shared empty request body instance.
     */
    RequestBody NO_BODY = RequestBody.create(null, new byte[0]);
}
