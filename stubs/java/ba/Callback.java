// Stand-in for retrofit2.Callback under the obfuscated package the code uses.
package ba;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
