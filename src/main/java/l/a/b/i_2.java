package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class i_2 implements Converter<ResponseBody, Short> {
    public static final i_2 a = new i_2();

    @Override public Short convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number from -32768 to 32767 throws NumberFormatException.
        return Short.valueOf(value.string());
    }
}
