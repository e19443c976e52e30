package hyphenation;

import java.util.HashMap;

/**
 * The hyphenation patterns of one language in the TeX form that Liang's algorithm uses: letters
 * with digits between them, "." marking a word's start or end (e.g. ".ach4", "1ba", "n2at").
 * An odd digit allows a break at its place, an even one forbids it; the highest digit wins.
 */
public final class HyphenPattern {
    public final String language;
    /**
     * Fewest letters before the first break and after the last one.
     */
    public final int minPrefixLength;
    public final int minSuffixLength;
    /**
     * The letters of each pattern mapped to its digits: one digit for each place before, between
     * and after the letters, so "n2at" gives "nat" with {0, 2, 0, 0}.
     */
    public final HashMap<String, int[]> levels = new HashMap<>();
    public int longestPattern;

    public HyphenPattern(String language, int minPrefixLength, int minSuffixLength) {
        this.language = language;
        this.minPrefixLength = minPrefixLength;
        this.minSuffixLength = minSuffixLength;
    }

    /**
     * Adds one pattern; blank ones are ignored.
     */
    public void addPattern(String pattern) {
        pattern = pattern.trim();
        if (pattern.isEmpty()) {
            return;
        }
        StringBuilder letters = new StringBuilder();
        int[] digits = new int[pattern.length() + 1];
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c >= '0' && c <= '9') {
                digits[letters.length()] = c - '0';
            } else {
                letters.append(c);
            }
        }
        int[] values = new int[letters.length() + 1];
        System.arraycopy(digits, 0, values, 0, values.length);
        String key = letters.toString();
        levels.put(key, values);
        longestPattern = Math.max(longestPattern, key.length());
    }
}
