package l.a.b;

import i.O;

import java.io.IOException;

public final class f_2 implements l.e_2 {
    public static final f_2 a = new f_2();

    @Override public Object a(Object value) throws IOException {
        // Non-numeric text throws NumberFormatException, which is not an IOException.
        return Float.valueOf(((O) value).m());
    }
}
