/*
 * Callback for progress counts, the current entry name and steps.
 */
package fileutils;

public interface ProgressListener {
    void onProgress(int currentPos, int totalLength);
    void onEntryName(String title);
    void onStep(int currentStep, int totalSteps, boolean closing);
}
