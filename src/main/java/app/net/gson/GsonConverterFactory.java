/*
 * Supplies Retrofit with Gson-based converters: for each body type it asks the shared Gson for a
 * TypeAdapter and wraps it in the request or response converter, which do the actual encoding and
 * decoding.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory converter} which uses GSON to
 * serialize instances of class to JSON and deserialize JSON to instances of
 * class.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    /** A factory with a default Gson instance. */
    public static GsonConverterFactory create() {
        // Uses Gson's default settings; pass a configured Gson to the constructor for anything
        // else.
        return new GsonConverterFactory(new Gson());
    }

    public GsonConverterFactory(Gson gson) {
        // Rejects a null instance here, so a missing one fails at construction instead of at the
        // first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Retrofit uses the first factory that returns a converter, so factories registered after this
     * one never see a type.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Any type is accepted and an adapter is always created, so this factory never declines a
        // type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Annotations are ignored on both paths; the same adapter lookup serves request bodies.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
