/*
 * Carries out IHttpRequestClient on OkHttp 2. Each method builds a Request, and all of them pass
 * through execute, which runs the call synchronously on the calling thread and returns the whole
 * reply body as bytes. Bodies are sent as protobuf, and file uploads as an octet-stream multipart
 * part.
 */
package com.dallenor.core.common.http.impl;

import com.dallenor.core.common.http.IHttpRequestClient;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * IHttpRequestClient over OkHttp 2. Bodies are sent and accepted as protobuf unless a type is
 * asked for.
 */
public class OkHttpRequestClient implements IHttpRequestClient {

    private static final String TYPE_PROTOBUF = "application/x-protobuf";
    /**
     * Parsed once and reused by every request that sends a body.
     */
    private static final MediaType MEDIA_PROTOBUF = MediaType.parse(TYPE_PROTOBUF);
    private static final MediaType MEDIA_FILE = MediaType.parse("application/octet-stream");

    private final OkHttpClient mClient;

    public OkHttpRequestClient(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public byte[] get(String url) throws IOException {
        // With no type given, the Accept header asks for protobuf.
        return get(url, TYPE_PROTOBUF);
    }

    @Override
    public byte[] get(String url, String type) throws IOException {
        return execute(new Request.Builder().url(url).header("Accept", type).get());
    }

    @Override
    public byte[] post(String url, byte[] body) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(MEDIA_PROTOBUF, body)));
    }

    @Override
    public byte[] put(String url) throws IOException {
        // OkHttp's put needs a body, so an empty one is sent.
        return put(url, new byte[0]);
    }

    @Override
    public byte[] put(String url, byte[] body) throws IOException {
        return execute(new Request.Builder().url(url).put(RequestBody.create(MEDIA_PROTOBUF, body)));
    }

    @Override
    public byte[] delete(String url) throws IOException {
        return execute(new Request.Builder().url(url).delete());
    }

    @Override
    public byte[] delete(String url, byte[] body) throws IOException {
        return execute(new Request.Builder().url(url).delete(RequestBody.create(MEDIA_PROTOBUF, body)));
    }

    @Override
    public byte[] postFile(String url, String path) throws IOException {
        File file = new File(path);
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_FILE, file))
                .build();
        return execute(new Request.Builder().url(url).post(body));
    }

    private byte[] execute(Request.Builder builder) throws IOException {
        // Blocks until the reply headers arrive, so callers must stay off the Android main thread.
        Response response = mClient.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            // Closes the unread body to free its connection before throwing; the message holds the
            // status code and the encoded path.
            response.body().close();
            throw new IOException("HTTP " + response.code() + " " + response.request().httpUrl().encodedPath());
        }
        // bytes() reads the whole body into memory and closes it.
        return response.body().bytes();
    }
}
