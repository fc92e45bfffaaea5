package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class c_2 implements Converter<ResponseBody, Byte> {
    public static final c_2 a = new c_2();

    @Override public Byte convert(ResponseBody value) throws IOException {
        // Text that is not a decimal number from -128 to 127 throws NumberFormatException.
        return Byte.valueOf(value.string());
    }
}
