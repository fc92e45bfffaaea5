package l.a.b;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class d_2 implements Converter<ResponseBody, Character> {
    public static final d_2 a = new d_2();

    @Override public Character convert(ResponseBody value) throws IOException {
        String body = value.string();
        // Rejects both empty and multi-character bodies, so only exactly one char converts.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }
        return body.charAt(0);
    }
}
