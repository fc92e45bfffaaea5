package l.a.b;

import i.O;

import java.io.IOException;

public final class c_2 implements l.e_2 {
    public static final c_2 a = new c_2();

    @Override public Object a(Object value) throws IOException {
        // Text that is not a decimal number from -128 to 127 throws NumberFormatException.
        return Byte.valueOf(((O) value).m());
    }
}
