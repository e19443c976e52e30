package app.net.publicsuffix;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import util.thread.Util;

import app.io.BufferedInput;
import app.io.DataReader;
import app.io.SourceFactory;

/**
 * A list of public domain suffixes read from a resource.
 */
public final class PublicSuffixList
{
    /**
     * The wildcard label as bytes.
     */
    public static final byte[] WILDCARD_BYTES = new byte[] { '*' };
    /**
     * An empty string array.
     */
    public static final String[] NO_STRINGS = new String[0];
    /**
     * The labels of the wildcard rule.
     */
    public static final String[] WILDCARD_LABELS = new String[] { "*" };
    /**
     * The singleton instance.
     */
    public static final PublicSuffixList INSTANCE = new PublicSuffixList();
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Released once the rules have been read.
     */
    public final CountDownLatch loadedLatch = new CountDownLatch(1);
    /**
     * The newline separated rules.
     */
    public byte[] ruleData;
    /** The newline separated exception rules. */
    public byte[] exceptionData;

    /**
     * Returns the matching rule for {@code labels} in {@code rules}, or null if
     * no rule matches.
     */
    public static String findRule(byte[] rules, byte[][] labels, int startingLabelIndex)
    {
        // Binary search over a byte array of sorted rules, each ended by '\n'; lo and hi are byte
        // offsets, not rule indexes.
        int lo = 0;

        int hi = rules.length;

        while (lo < hi)
        {
            // Match starting at this label.
            int labelIndex = startingLabelIndex;

            int mid = (lo + hi) / 2;

            // Steps back to the start of the rule holding mid; at offset 0 the loop stops at -1
            // and the increment gives 0.
            while (mid > -1 && rules[mid] != '\n')
                --mid;

            mid++;

            // Find the end of the rule.
            int end = 1;

            // Requires every rule, including the last, to end with '\n'.
            while (rules[mid + end] != '\n')
                end++;

            int ruleLength = mid + end - mid;

            int ruleLabelIndex = 0;

            int ruleLabelOffset = 0;

            // Match the rule against the labels in the domain. There are three
            // possible outcomes:
            //  (1) The domain is exhausted at its last label.
            //  (2) The rule and domain are unequal at ruleLabelOffset.
            //  (3) The rule is exhausted (ruleLabelOffset == ruleLength).
            int compareResult = 0;

            boolean isDot = false;

            while (true)
            {
                int ruleByte;

                if (isDot)
                {
                    isDot = false;

                    ruleByte = '.';
                }
                else
                {
                    // Masked to compare bytes as unsigned values, the same way the rule bytes are
                    // read.
                    ruleByte = labels[labelIndex][ruleLabelIndex] & 0xff;
                }

                int rulePosition = rules[mid + ruleLabelOffset] & 0xff;

                compareResult = ruleByte - rulePosition;

                if (compareResult == 0)
                {
                    // Byte match, move to the next byte.

                    ruleLabelOffset++;
                    ruleLabelIndex++;

                    if (ruleLabelOffset == ruleLength)
                        break; // (3)

                    // Is ruleLabelIndex at a dot?

                    if (labels[labelIndex].length == ruleLabelIndex)
                    {
                        // At a dot in the domain. If at the last label, we have overrun (1).

                        if (labelIndex == labels.length - 1)
                            break;

                        labelIndex++;
                        isDot = true;
                        // Set to -1 so the increment after matching the emitted '.' leaves it at
                        // 0, the first byte of the next label.
                        ruleLabelIndex = -1;
                    }
                }

                else
                    break; // (2)

            }

            // A negative result means the domain sorts before this rule, so the search continues
            // in the lower half.
            if (compareResult < 0)
            {
                hi = mid - 1;
            }
            else if (compareResult > 0)
            {
                lo = mid + end + 1;
            }
            else
            {
                // Compare the bytes left in the domain with the bytes left in
                // the rule.

                int domainLabel = labels[labelIndex].length
                        - ruleLabelIndex;

                for (int i = labelIndex + 1; i < labels.length; i++)
                    domainLabel += labels[i].length;

                // The dots between labels are not counted on either side. For example, with 3
                // domain bytes left and 3 rule bytes left the lengths are equal, so this rule is
                // returned.
                int ruleLabelConsumed = ruleLength - ruleLabelOffset;

                if (domainLabel < ruleLabelConsumed)
                    hi = mid - 1;
                else if (domainLabel > ruleLabelConsumed)
                    lo = mid + end + 1;
                else
                    return new String(rules, mid, ruleLength, Util.CHARSET);
            }
        }

        // Reached once the search range is empty.
        return null;
    }

    /**
     * Reads the rules and the exception rules from the resource
     * {@code publicsuffixes.gz}. Each is a newline separated list that is
     * searched with {@link #findRule}. Releases {@link #loadedLatch} when done.
     */
    public void loadRules() throws EOFException
    {
        InputStream resource = PublicSuffixList.class
                .getResourceAsStream("publicsuffixes.gz");

        // Without the resource, the rules stay unset and loadedLatch is not released.
        if (resource == null)
            return;

        InputStream uncompressed;

        try
        {
            uncompressed = new GZIPInputStream(resource);
        }
        catch (IOException e)
        {
            try
            {
                resource.close();
            }
            catch (IOException ignored)
            {
            }
            throw new RuntimeException(e);
        }

        BufferedInput input = new BufferedInput(SourceFactory.fromStream(uncompressed));
        DataReader source = new DataReader(input);

        // Read the database.
        byte[] newRuleData;
        byte[] newExceptionData;

        try
        {
            // The format is a length followed by that many bytes, first for the rules and then for
            // the exception rules.
            newRuleData = new byte[source.readInt()];
            source.readFully(newRuleData);

            newExceptionData = new byte[source.readInt()];
            source.readFully(newExceptionData);
        }
        finally
        {
            // The stream is closed whether or not the reads succeed. A read failure is thrown
            // before the latch is released.
            Util.closeQuietly(source);
        }
        // Store the data.
        synchronized (this)
        {
            // Both arrays are replaced under the same lock, so readers synchronizing on this
            // object see a matching pair.
            this.ruleData = newRuleData;
            this.exceptionData = newExceptionData;
        }
        // Unblock other threads.
        loadedLatch.countDown();
    }
}
