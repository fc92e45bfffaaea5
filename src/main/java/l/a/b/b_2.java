package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class b_2 implements Converter<ResponseBody, Boolean> {
    public static final b_2 a = new b_2();

    @Override public Boolean convert(ResponseBody value) throws IOException {
        // Any text other than "true", ignoring case, gives false rather than an error.
        return Boolean.valueOf(value.string());
    }
}
