package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class j_2 implements Converter<ResponseBody, String> {
    public static final j_2 a = new j_2();

    @Override public String convert(ResponseBody value) throws IOException {
        // The body text is returned as is, without any parsing or trimming.
        return value.string();
    }
}
