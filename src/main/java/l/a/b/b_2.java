package l.a.b;

import i.O;

import java.io.IOException;

public final class b_2 implements l.e_2 {
    public static final b_2 a = new b_2();

    @Override public Object a(Object value) throws IOException {
        // Any text other than "true", ignoring case, gives false rather than an error.
        return Boolean.valueOf(((O) value).m());
    }
}
