package l.a.a;

import c.b.c.E;
import c.b.c.p;

import i.L;
import i.O;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.e_2;
import l.w;

/**
 * A {@link e_2.a_2 converter} which uses GSON to
 * serialize instances of class to JSON and deserialize JSON to instances of
 * class.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
public final class a_2 extends e_2.a_2 {
    public final p a;

    public a_2(p gson) {
        // Rejects a null instance here, so a missing one fails at construction instead of at the
        // first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.a = gson;
    }

    @Override
    public e_2<O, ?> a(Type type, Annotation[] annotations, w retrofit) {
        // Any type is accepted and an adapter is always created, so this factory never declines a
        // type.
        E<?> adapter = a.a(new c.b.c.c.a_2<>(type));
        return new c_2<>(a, adapter);
    }

    @Override
    public e_2<?, L> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, w retrofit) {
        E<?> adapter = a.a(new c.b.c.c.a_2<>(type));
        return new b_2<>(a, adapter);
    }
}
