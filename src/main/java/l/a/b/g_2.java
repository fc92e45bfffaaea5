package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class g_2 implements Converter<ResponseBody, Integer> {
    public static final g_2 a = new g_2();

    @Override public Integer convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number within int range throws NumberFormatException.
        return Integer.valueOf(value.string());
    }
}
