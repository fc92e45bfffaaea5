/*
 * Plugs into Retrofit and picks text converters by the declared Java type. A String, primitive or
 * boxed-scalar parameter is sent as its string form, and such a return type is parsed from the
 * whole response body. Both lookups compare the Type against class literals, so only an exact
 * Class counts. Returning null tells Retrofit to ask the next factory in its list. Every converter
 * handed out is a shared singleton with no state.
 */
package app.net.scalars;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory converter} which supports converting strings and
 * both primitives and their boxed types to text/plain bodies.
 */
public final class ScalarsConverterFactory extends Converter.Factory {
    /** The factory has no state, so each call may return a new one. */
    public static ScalarsConverterFactory create() {
        return new ScalarsConverterFactory();
    }

    /**
     * Every supported type, boxed or primitive, shares the one toString-based request converter.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are matched by identity, so generic or wrapped types such as List<String> fall
        // through to null.
        if (type == String.class
                || type == Boolean.class
                || type == Byte.class
                || type == Character.class
                || type == Double.class
                || type == Float.class
                || type == Integer.class
                || type == Long.class
                || type == Short.class
                || type == boolean.class
                || type == byte.class
                || type == char.class
                || type == double.class
                || type == float.class
                || type == int.class
                || type == long.class
                || type == short.class) {
            // An int parameter of 5, for example, becomes the body 5 with a UTF-8 plain-text media
            // type.
            return ScalarRequestBodyConverter.INSTANCE;
        }
        // Null rather than an exception lets Retrofit try later factories for types such as data
        // objects.
        return null;
    }

    /**
     * Each boxed type and its primitive map to the same parser, because both are read from the
     * same text.
     */
    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // String gets the body text unparsed, with no number check.
        if (type == String.class) {
            return StringResponseBodyConverter.INSTANCE;
        }
        if (type == Boolean.class || type == boolean.class) {
            return BooleanResponseBodyConverter.INSTANCE;
        }
        if (type == Byte.class || type == byte.class) {
            return ByteResponseBodyConverter.INSTANCE;
        }
        if (type == Character.class || type == char.class) {
            // A char return type goes through the length-1 check, so an empty body fails as an
            // IOException.
            return CharacterResponseBodyConverter.INSTANCE;
        }
        if (type == Double.class || type == double.class) {
            return DoubleResponseBodyConverter.INSTANCE;
        }
        if (type == Float.class || type == float.class) {
            return FloatResponseBodyConverter.INSTANCE;
        }
        // Integer and int share a parser, so a body of 7 fills either type.
        if (type == Integer.class || type == int.class) {
            return IntegerResponseBodyConverter.INSTANCE;
        }
        if (type == Long.class || type == long.class) {
            return LongResponseBodyConverter.INSTANCE;
        }
        if (type == Short.class || type == short.class) {
            return ShortResponseBodyConverter.INSTANCE;
        }
        // For any other type this factory returns no converter.
        return null;
    }
}
