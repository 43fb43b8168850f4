package com.dallenor.core.common.http;

import java.io.IOException;

/**
 * The app's HTTP client. Each call returns the raw body of a successful reply (mostly a
 * serialized protobuf message); a failed call or a reply outside 2xx throws IOException, and an
 * unknown host throws java.net.UnknownHostException.
 */
public interface IHttpRequestClient {

    /**
     * Accepted type of a reply in JSON, for {@link #get(String, String)}.
     */
    String TYPE_JSON = "application/json";

    byte[] get(String url) throws IOException;

    /**
     * GET that asks for a reply of the given media type.
     */
    byte[] get(String url, String type) throws IOException;

    byte[] post(String url, byte[] body) throws IOException;

    byte[] put(String url) throws IOException;

    byte[] put(String url, byte[] body) throws IOException;

    byte[] delete(String url) throws IOException;

    byte[] delete(String url, byte[] body) throws IOException;

    /**
     * Uploads the file at a local path as the multipart form part "file".
     */
    byte[] postFile(String url, String path) throws IOException;
}
