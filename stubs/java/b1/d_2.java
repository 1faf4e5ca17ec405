// Stands in for an interface of the sqlite library (b1.d_2) that the code only implements; no member is called.
package b1;

public interface d_2 {
}
