package l.a.b;

import i.O;

import java.io.IOException;

public final class g_2 implements l.e_2 {
    public static final g_2 a = new g_2();

    @Override public Object a(Object value) throws IOException {
        // Text that is not a decimal number within int range throws NumberFormatException.
        return Integer.valueOf(((O) value).m());
    }
}
