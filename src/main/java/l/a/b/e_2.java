package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class e_2 implements Converter<ResponseBody, Double> {
    public static final e_2 a = new e_2();

    @Override public Double convert(ResponseBody value) throws IOException {
        // Non-numeric text throws NumberFormatException, which is not an IOException.
        return Double.valueOf(value.string());
    }
}
