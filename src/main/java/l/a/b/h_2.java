package l.a.b;

import i.O;

import java.io.IOException;

public final class h_2 implements l.e_2 {
    public static final h_2 a = new h_2();

    @Override public Object a(Object value) throws IOException {
        // Text that is not a decimal number within long range throws NumberFormatException.
        return Long.valueOf(((O) value).m());
    }
}
