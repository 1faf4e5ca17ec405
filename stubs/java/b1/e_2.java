// Stands in for a library callback under the obfuscated name b1.e_2; the code only calls e() on it.
package b1;

public interface e_2 {
    void e();
}
