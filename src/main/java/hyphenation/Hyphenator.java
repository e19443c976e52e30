package hyphenation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Splits words into syllables with Liang's algorithm (the one TeX uses) and the patterns of a
 * language. The patterns of language "xx" are read once from the resource
 * "hyphenation/xx.pat": an optional first line "min PREFIX SUFFIX", then one pattern per line
 * or several separated by blanks; lines starting with '%' are comments. Without that resource
 * a language has no pattern.
 */
public final class Hyphenator {
    private static final HashMap<String, HyphenPattern> PATTERNS = new HashMap<>();
    private static final HashMap<HyphenPattern, Hyphenator> INSTANCES = new HashMap<>();

    public final HyphenPattern pattern;
    public final int minPrefixLength;
    public final int minSuffixLength;

    private Hyphenator(HyphenPattern pattern) {
        this.pattern = pattern;
        this.minPrefixLength = pattern.minPrefixLength;
        this.minSuffixLength = pattern.minSuffixLength;
    }

    /**
     * The patterns for a language code such as "en" or "de", or null when there are none.
     */
    public static synchronized HyphenPattern getPattern(String language) {
        if (language == null || language.trim().isEmpty()) {
            return null;
        }
        String key = language.trim().toLowerCase(Locale.ROOT);
        if (PATTERNS.containsKey(key)) {
            return PATTERNS.get(key);
        }
        HyphenPattern pattern = null;
        try (InputStream input = Hyphenator.class.getClassLoader()
                .getResourceAsStream("hyphenation/" + key + ".pat")) {
            if (input != null) {
                pattern = readPattern(key, input);
            }
        } catch (Exception e) {
            pattern = null;
        }
        PATTERNS.put(key, pattern);
        return pattern;
    }

    public static synchronized Hyphenator getInstance(HyphenPattern pattern) {
        Hyphenator hyphenator = INSTANCES.get(pattern);
        if (hyphenator == null) {
            hyphenator = new Hyphenator(pattern);
            INSTANCES.put(pattern, hyphenator);
        }
        return hyphenator;
    }

    private static HyphenPattern readPattern(String language, InputStream input) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        int minPrefix = 2;
        int minSuffix = 3;
        ArrayList<String> patterns = new ArrayList<>();
        String line;
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (first && line.startsWith("min ")) {
                String[] parts = line.split("\\s+");
                minPrefix = Integer.parseInt(parts[1]);
                minSuffix = Integer.parseInt(parts[2]);
            } else if (!line.isEmpty() && !line.startsWith("%")) {
                for (String part : line.split("\\s+")) {
                    patterns.add(part);
                }
            }
            first = false;
        }
        HyphenPattern pattern = new HyphenPattern(language, minPrefix, minSuffix);
        for (String part : patterns) {
            pattern.addPattern(part);
        }
        return pattern;
    }

    /**
     * The word cut at its break points; the pieces joined give the word back unchanged, spaces and
     * punctuation included. A word without a break point gives one piece, an empty word none.
     */
    public ArrayList<String> hyphenate(String word) {
        ArrayList<String> syllables = new ArrayList<>();
        if (word == null || word.isEmpty()) {
            return syllables;
        }
        // The letters of the word are hyphenated; anything before the first letter or after the
        // last one stays with the first or last syllable.
        int start = 0;
        while (start < word.length() && !Character.isLetter(word.charAt(start))) {
            start++;
        }
        int end = word.length();
        while (end > start && !Character.isLetter(word.charAt(end - 1))) {
            end--;
        }
        String core = word.substring(start, end);
        int length = core.length();
        if (length < minPrefixLength + minSuffixLength || length == 0) {
            syllables.add(word);
            return syllables;
        }
        String dotted = "." + core.toLowerCase(Locale.ROOT) + ".";
        int[] points = new int[dotted.length() + 1];
        for (int i = 0; i < dotted.length(); i++) {
            int last = Math.min(dotted.length(), i + pattern.longestPattern);
            for (int j = i + 1; j <= last; j++) {
                int[] values = pattern.levels.get(dotted.substring(i, j));
                if (values != null) {
                    for (int k = 0; k < values.length; k++) {
                        points[i + k] = Math.max(points[i + k], values[k]);
                    }
                }
            }
        }
        // points[p + 1] belongs to the place before letter p of the core.
        int from = 0;
        for (int p = minPrefixLength; p <= length - minSuffixLength; p++) {
            if (points[p + 1] % 2 == 1) {
                syllables.add(word.substring(from, start + p));
                from = start + p;
            }
        }
        syllables.add(word.substring(from));
        return syllables;
    }
}
