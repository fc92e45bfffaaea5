/*
 * Reads a whole response body as text and returns its single char, so that a Character or char
 * return type can be filled. Any other length fails as an IOException, which Retrofit reports as a
 * failed call.
 */
package app.net.scalars;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {
    public static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

    @Override public Character convert(ResponseBody value) throws IOException {
        String body = value.string();
        // Rejects both empty and multi-character bodies, so only exactly one char converts.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }
        // One char is one UTF-16 unit, so a character stored as two units has length 2 and is
        // rejected above.
        return body.charAt(0);
    }
}
