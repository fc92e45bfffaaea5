package l.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import retrofit2.Converter;

public final class c_2<T> implements Converter<ResponseBody, T> {
    public final Gson a;
    public final TypeAdapter<T> b;

    public c_2(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        // Converts a response body with the adapter and always closes the body.
        // Reuse the body's cached reader or create and cache a new one
        Reader reader = body.charStream();
        JsonReader jsonReader = a.newJsonReader(reader);
        try {
            return b.read(jsonReader);
        } finally {
            // The body is closed whether the read succeeds or throws, so it must not be read again
            // afterwards.
            body.close();
        }
    }
}
