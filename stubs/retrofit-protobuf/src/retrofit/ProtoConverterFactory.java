/*
 * Stand-in for com.squareup.retrofit:converter-protobuf (not served at 2.0.0-beta2): converts
 * protobuf messages to and from HTTP bodies through Retrofit 2.0.0-beta2's Converter.Factory.
 */
package retrofit;

import com.google.protobuf.MessageLite;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class ProtoConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

    public static ProtoConverterFactory create() {
        return new ProtoConverterFactory();
    }

    private ProtoConverterFactory() {
    }

    /** Bodies of a generated message type are parsed with its static parseFrom(InputStream). */
    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Method parseFrom;
        try {
            parseFrom = ((Class<?>) type).getMethod("parseFrom", InputStream.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Found a protobuf message but " + type + " has no parseFrom(InputStream)");
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                InputStream in = body.byteStream();
                try {
                    return parseFrom.invoke(null, in);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof IOException) {
                        throw (IOException) cause;
                    }
                    throw new RuntimeException(cause);
                } finally {
                    in.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new Converter<MessageLite, RequestBody>() {
            @Override
            public RequestBody convert(MessageLite value) {
                return RequestBody.create(MEDIA_TYPE, value.toByteArray());
            }
        };
    }
}
