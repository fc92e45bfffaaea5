/*
 * Turns any value into a plain-text request body from its string form, encoded in the charset that
 * its media type declares.
 */
package app.net.scalars;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import retrofit2.Converter;

/** Converter which sets the object's {@code toString()} to the body. */
public final class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Typed for Object, so one instance can be returned for every supported parameter type.
     */
    public static final ScalarRequestBodyConverter<Object> INSTANCE = new ScalarRequestBodyConverter<>();

    /**
     * Declares UTF-8, so convert reads that charset from it and the media type goes out unchanged.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override public RequestBody convert(T value) throws IOException {
        MediaType mediaType = MEDIA_TYPE;
        // String.valueOf turns a null value into the text "null" instead of throwing.
        String content = String.valueOf(value);
        Charset charset = StandardCharsets.UTF_8;
        if (mediaType != null) {
            // Null is the fallback, so a media type that declares no charset gives null here.
            charset = mediaType.charset(null);
            // No charset in the media type: fall back to UTF-8 and state it
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                // For example, text/plain becomes text/plain; charset=utf-8, so the header names
                // the charset used for the bytes.
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            }
        }
        // The Integer 42, for example, becomes a two-byte body holding the characters 4 and 2.
        return RequestBody.create(mediaType, content.getBytes(charset));
    }
}
