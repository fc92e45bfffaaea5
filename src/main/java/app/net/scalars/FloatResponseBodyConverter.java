/*
 * Parses a whole response body, read as text, into a Float. Like Double.valueOf, it trims
 * whitespace and accepts forms such as 2.5f.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {
    public static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

    @Override public Float convert(ResponseBody value) throws IOException {
        // Non-numeric text throws NumberFormatException, which is not an IOException.
        return Float.valueOf(value.string());
    }
}
