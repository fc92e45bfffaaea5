package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class h_2 implements Converter<ResponseBody, Long> {
    public static final h_2 a = new h_2();

    @Override public Long convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number within long range throws NumberFormatException.
        return Long.valueOf(value.string());
    }
}
