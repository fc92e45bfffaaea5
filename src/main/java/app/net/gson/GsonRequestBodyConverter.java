/*
 * Turns one value into a complete RequestBody before anything is sent: the adapter writes JSON
 * through a UTF-8 writer into an okio Buffer, and the buffer's bytes become the body.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * Request body converter that writes the value as UTF-8 JSON into an in-memory buffer.
 */
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by every body this class creates.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Encodes as UTF-8 to match the charset declared in the media type MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // newJsonWriter applies the Gson instance's settings, such as null serialization and
        // indentation.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Must run before the buffer is read, so that output still held in the writers reaches it.
        jsonWriter.close();
        // readByteString empties the buffer into an immutable byte string, so the body can be
        // written more than once.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
