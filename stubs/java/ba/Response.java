// Stand-in for retrofit2.Response under the obfuscated package the code uses: a is the raw
// response, b the converted body.
package ba;

import o8.d0_2;

public final class Response<T> {
    public final d0_2 a;
    public final T b;

    public Response(d0_2 raw, T body) {
        this.a = raw;
        this.b = body;
    }
}
