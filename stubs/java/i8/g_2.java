// Stand-in for kotlin.sequences.SequencesKt___SequencesJvmKt, the facade superclass of i8.e_2,
// under its obfuscated name.
package i8;

public class g_2 {
}
