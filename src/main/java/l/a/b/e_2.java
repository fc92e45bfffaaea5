package l.a.b;

import i.O;

import java.io.IOException;

public final class e_2 implements l.e_2 {
    public static final e_2 a = new e_2();

    @Override public Object a(Object value) throws IOException {
        // Non-numeric text throws NumberFormatException, which is not an IOException.
        return Double.valueOf(((O) value).m());
    }
}
