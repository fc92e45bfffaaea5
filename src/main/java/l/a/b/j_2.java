package l.a.b;

import i.O;

import java.io.IOException;

public final class j_2 implements l.e_2 {
    public static final j_2 a = new j_2();

    @Override public Object a(Object value) throws IOException {
        // The body text is returned as is, without any parsing or trimming.
        return ((O) value).m();
    }
}
