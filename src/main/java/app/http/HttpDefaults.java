package app.http;

import app.codec.EmptyRequestBody;

public interface HttpDefaults {

    /**
     * One shared empty request body instance.
     */
    EmptyRequestBody NO_BODY = new EmptyRequestBody();
}
