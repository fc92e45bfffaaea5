/*
 * Parses a whole response body, read as text, into a Short. Untrimmed text such as 40000 is out of
 * range and throws.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {
    public static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

    @Override public Short convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number from -32768 to 32767 throws NumberFormatException.
        return Short.valueOf(value.string());
    }
}
