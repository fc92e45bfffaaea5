/*
 * Reads a whole response body as text and turns it into a Boolean. One shared instance with no
 * state serves every call, and the factory hands it out for both Boolean and boolean.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {
    public static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

    @Override public Boolean convert(ResponseBody value) throws IOException {
        // Any text other than "true", ignoring case, gives false rather than an error.
        return Boolean.valueOf(value.string());
    }
}
