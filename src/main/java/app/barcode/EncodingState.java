/*
 * Callers read the message at position, append codewords, and report their codeword count to
 * updateSymbolInfo, which picks the smallest capacity that fits.
 */
package app.barcode;

// The state of one DataMatrix encoding run: the message, the read position, the codewords written and the symbol size chosen.
public class EncodingState {
    /**
     * Ascending, so the first entry at least as large as the count is the smallest fit.
     */
    private static final int[] CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};
    public final String message;
    public final StringBuilder codewords = new StringBuilder();
    public int position;
    public int nextMode = -1;
    public SymbolInfo symbolInfo;

    public EncodingState(String message) {
        this.message = message;
    }

    public boolean hasMoreCharacters() {
        return position < message.length();
    }

    /**
     * Throws StringIndexOutOfBoundsException once hasMoreCharacters is false, so check that first.
     */
    public char currentChar() {
        return message.charAt(position);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public void updateSymbolInfo(int count) {
        // The size only grows: with 12 already chosen, a count of 10 keeps 12, while a count of 13
        // moves on to 18.
        if (symbolInfo != null && count <= symbolInfo.dataCapacity) return;
        for (int capacity : CAPACITIES) {
            if (capacity >= count) {
                symbolInfo = new SymbolInfo(capacity);
                return;
            }
        }
        // Reached only for counts above 1558, the largest capacity.
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + count);
    }

    public static final class SymbolInfo {
        public final int dataCapacity;

        SymbolInfo(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }
}
