/*
 * Returns a whole response body as a String. The factory hands out this instance only for a String
 * return type.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    public static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

    @Override public String convert(ResponseBody value) throws IOException {
        // The body text is returned as is, without any parsing or trimming.
        return value.string();
    }
}
