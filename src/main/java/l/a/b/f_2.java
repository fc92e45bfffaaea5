package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class f_2 implements Converter<ResponseBody, Float> {
    public static final f_2 a = new f_2();

    @Override public Float convert(ResponseBody value) throws IOException {
        // Non-numeric text throws NumberFormatException, which is not an IOException.
        return Float.valueOf(value.string());
    }
}
