/*
 * Parses a whole response body, read as text, into an Integer. Integer.valueOf does not trim, so a
 * body of 42 followed by a newline throws.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {
    public static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

    @Override public Integer convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number within int range throws NumberFormatException.
        return Integer.valueOf(value.string());
    }
}
