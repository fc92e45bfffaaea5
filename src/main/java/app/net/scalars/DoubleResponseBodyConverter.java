/*
 * Parses a whole response body, read as text, into a Double. Double.valueOf trims surrounding
 * whitespace and accepts exponents, so the text 1e3 gives 1000.0.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {
    public static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

    @Override public Double convert(ResponseBody value) throws IOException {
        // Non-numeric text throws NumberFormatException, which is not an IOException.
        return Double.valueOf(value.string());
    }
}
