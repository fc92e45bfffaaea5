package l.a.b;

import i.C;
import i.L;

import java.io.IOException;
import java.nio.charset.Charset;

/** Converter which sets the object's {@code toString()} to the body. */
public final class a_2<T> implements l.e_2 {
    public static final a_2<Object> a = new a_2<>();

    public static final C b = C.a("text/plain; charset=UTF-8");

    @Override public Object a(Object value) throws IOException {
        C mediaType = b;
        // String.valueOf turns a null value into the text "null" instead of throwing.
        String content = String.valueOf(value);
        Charset charset = i.a.e_2.i_3;
        if (mediaType != null) {
            // Null is the fallback, so a media type that declares no charset gives null here.
            charset = mediaType.a((Charset) null);
            // No charset in the media type: fall back to UTF-8 and state it
            if (charset == null) {
                charset = i.a.e_2.i_3;
                mediaType = C.a(mediaType + "; charset=utf-8");
            }
        }
        return L.a(mediaType, content.getBytes(charset));
    }
}
