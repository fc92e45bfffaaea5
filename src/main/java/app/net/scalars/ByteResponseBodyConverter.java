/*
 * Parses a whole response body, read as text, as a decimal Byte. The factory returns this one
 * instance for both Byte and byte return types.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {
    public static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

    @Override public Byte convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number from -128 to 127 throws NumberFormatException.
        return Byte.valueOf(value.string());
    }
}
