// Stand-in for retrofit2.Call under the obfuscated package the code uses.
package ba;

public interface Call<T> extends retrofit2.Call<T> {
}
