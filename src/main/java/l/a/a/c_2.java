package l.a.a;

import c.b.c.E;
import c.b.c.p;

import i.O;

import java.io.IOException;
import java.io.Reader;

import l.e_2;

public final class c_2<T> implements e_2 {
    public final p a;
    public final E<T> b;

    public c_2(p gson, E<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        // Converts a response body with the adapter and always closes the body.
        O body = (O) value;
        // Reuse the body's cached reader or create and cache a new one
        Reader reader = body.a;
        if (reader == null) {
            reader = new O.a_2(body.l(), body.i());
            body.a = reader;
        }
        c.b.c.d.b_2 jsonReader = a.a(reader);
        try {
            return b.a(jsonReader);
        } finally {
            // The body is closed whether the read succeeds or throws, so it must not be read again
            // afterwards.
            body.close();
        }
    }
}
