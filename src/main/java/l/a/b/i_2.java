package l.a.b;

import i.O;

import java.io.IOException;

public final class i_2 implements l.e_2 {
    public static final i_2 a = new i_2();

    @Override public Object a(Object value) throws IOException {
        // Text that is not a decimal number from -32768 to 32767 throws NumberFormatException.
        return Short.valueOf(((O) value).m());
    }
}
