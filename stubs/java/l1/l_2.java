// Stands in for kotlinx.coroutines' internal Symbol (obfuscated l1.l_2): a named marker object.
package l1;

public class l_2 {
    public final String symbol;

    public l_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }
}
