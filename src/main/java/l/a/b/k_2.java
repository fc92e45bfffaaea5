package l.a.b;

import i.L;
import i.O;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.w;

/**
 * A {@link l.e_2.a_2 converter} which supports converting strings and
 * both primitives and their boxed types to text/plain bodies.
 */
public final class k_2 extends l.e_2.a_2 {
    /**
     * Every supported type, boxed or primitive, shares the one toString-based request converter.
     */
    @Override
    public l.e_2<?, L> a(Type type, Annotation[] annotations, Annotation[] methodAnnotations, w retrofit) {
        // Types are matched by identity, so generic or wrapped types such as List<String> fall
        // through to null.
        if (type == String.class
                || type == Boolean.class
                || type == Byte.class
                || type == Character.class
                || type == Double.class
                || type == Float.class
                || type == Integer.class
                || type == Long.class
                || type == Short.class
                || type == boolean.class
                || type == byte.class
                || type == char.class
                || type == double.class
                || type == float.class
                || type == int.class
                || type == long.class
                || type == short.class) {
            return a_2.a;
        }
        return null;
    }

    /**
     * Each boxed type and its primitive map to the same parser, because both are read from the
     * same text.
     */
    @Override public l.e_2<O, ?> a(Type type, Annotation[] annotations, w retrofit) {
        if (type == String.class) {
            return j_2.a;
        }
        if (type == Boolean.class || type == boolean.class) {
            return b_2.a;
        }
        if (type == Byte.class || type == byte.class) {
            return c_2.a;
        }
        if (type == Character.class || type == char.class) {
            return d_2.a;
        }
        if (type == Double.class || type == double.class) {
            return e_2.a;
        }
        if (type == Float.class || type == float.class) {
            return f_2.a;
        }
        if (type == Integer.class || type == int.class) {
            return g_2.a;
        }
        if (type == Long.class || type == long.class) {
            return h_2.a;
        }
        if (type == Short.class || type == short.class) {
            return i_2.a;
        }
        // For any other type this factory returns no converter.
        return null;
    }
}
