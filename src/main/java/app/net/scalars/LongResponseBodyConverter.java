/*
 * Parses a whole response body, read as text, into a Long. Surrounding whitespace is not trimmed,
 * and a trailing L also throws.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {
    public static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

    @Override public Long convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number within long range throws NumberFormatException.
        return Long.valueOf(value.string());
    }
}
