package l.a.a;

import c.b.c.E;
import c.b.c.d.d_2;
import c.b.c.p;

import i.C;
import i.J;

import j.g_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import l.e_2;

/**
 * Request body converter that writes the value as UTF-8 JSON into an in-memory buffer.
 */
public final class b_2<T> implements e_2 {
    public static final C a = C.a("application/json; charset=UTF-8");
    public static final Charset b = Charset.forName("UTF-8");

    public final p c;
    public final E<T> d;

    public b_2(p gson, E<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        g_2 buffer = new g_2();
        // Encodes as UTF-8 to match the charset declared in the media type a.
        OutputStreamWriter writer = new OutputStreamWriter(new j.e_2(buffer), b);
        d_2 jsonWriter = c.a(writer);
        d.a(jsonWriter, (T) value);
        // Must run before the buffer is read, so that output still held in the writers reaches it.
        jsonWriter.close();
        return new J(a, buffer.n());
    }
}
