package l.a.b;

import i.O;

import java.io.IOException;

public final class d_2 implements l.e_2 {
    public static final d_2 a = new d_2();

    @Override public Object a(Object value) throws IOException {
        String body = ((O) value).m();
        // Rejects both empty and multi-character bodies, so only exactly one char converts.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }
        return body.charAt(0);
    }
}
