/*
 * Decodes a Retrofit response body into T with the stored adapter, reading characters straight
 * from the body's stream.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        // Converts a response body with the adapter and always closes the body.
        // Reuse the body's cached reader or create and cache a new one
        Reader reader = body.charStream();
        // newJsonReader applies the Gson instance's leniency setting.
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            // Only one JSON value is read; content after it is not checked here.
            return adapter.read(jsonReader);
        } finally {
            // The body is closed whether the read succeeds or throws, so it must not be read again
            // afterwards.
            body.close();
        }
    }
}
