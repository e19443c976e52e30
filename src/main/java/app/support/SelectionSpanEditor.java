/*
 * Deletes text around a collapsed cursor in an Editable, widening the deletion to cover every
 * SpanMarker that overlaps the requested range, and rewraps registrar components.
 * deleteSurroundingText first computes a range from the before and after counts, measured in chars
 * or in code points. It then grows that range to the union with all overlapping spans and deletes
 * it inside a batch edit on the InputConnection. It returns false without editing on bad
 * arguments, a real selection, a broken surrogate pair, or when no span overlaps.
 */
package app.support;

import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputConnection;

import com.google.firebase.components.ComponentRegistrar;

import spans.Monitor;
import spans.SpanMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import components.ComponentInfo;
import components.ComponentProvider;
import executors.ExecutorHolder;
import source.RegistrarSource;
import wrappers.ComponentWrapper;

public class SelectionSpanEditor implements RegistrarSource, ComponentProvider {
    public static boolean deleteSurroundingText(
            InputConnection ic, Editable editable, int countBefore, int countAfter, boolean inCodePoints) {
        Object lock = Monitor.LOCK;
        if (countBefore < 0 || countAfter < 0 || editable == null || ic == null)
            return false;

        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor is handled; -1 means the Editable has no selection, and a
        // selection spanning text also returns false.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd)
            return false;

        int spanStart, spanEnd;

        if (inCodePoints) {
            // Walk back by code points; a broken surrogate pair makes the range invalid.
            countBefore = Math.max(countBefore, 0);
            int newStart = selectionStart;
            int endIterators = editable.length();
            int start = -1, end = -1;
            if (selectionStart >= 0 && endIterators >= selectionStart && countBefore >= 0) {
                int inLowSurrogateCount = 0;
                while (true) {
                    if (countBefore == 0) {
                        start = newStart;
                        break;
                    }

                    // Example: for the letter a, an emoji pair at 1 and 2, then the letter b, with
                    // the cursor at 3 and countBefore 1, the low surrogate at 2 sets the flag, the
                    // high surrogate at 1 completes the pair, and start becomes 1.
                    --newStart;

                    if (newStart < 0) {
                        // Reaching the text start with an unmatched low surrogate leaves start at
                        // -1, so the call returns false.
                        if (inLowSurrogateCount == 0) {
                            start = 0;
                        }
                        break;
                    }

                    char c = editable.charAt(newStart);
                    if (inLowSurrogateCount != 0) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }

                        --countBefore;
                        inLowSurrogateCount = 0;
                    } else if (!Character.isSurrogate(c)) {
                        countBefore--;
                    } else if (Character.isHighSurrogate(c)) {
                        break;
                    } else {
                        inLowSurrogateCount = 1;
                    }
                }
            }

            // Walk forward by code points in the same way.
            countAfter = Math.max(countAfter, 0);
            endIterators = editable.length();
            if (selectionEnd >= 0 && endIterators >= selectionEnd && countAfter >= 0) {
                int inHighSurrogateCount = 0;
                // Here selectionEnd itself serves as the forward cursor; a high surrogate counts
                // only once its low surrogate follows, and a lone low surrogate stops the walk
                // with end still -1.
                while (true) {
                    if (countAfter == 0) {
                        end = selectionEnd;
                        break;
                    }

                    if (selectionEnd >= endIterators) {
                        if (inHighSurrogateCount == 0) {
                            end = endIterators;
                        }
                        break;
                    }

                    char c = editable.charAt(selectionEnd);
                    if (inHighSurrogateCount != 0) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }

                        countAfter--;
                        selectionEnd++;
                        inHighSurrogateCount = 0;
                    } else if (!Character.isSurrogate(c)) {
                        countAfter--;
                        selectionEnd++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        selectionEnd++;
                        inHighSurrogateCount = 1;
                    }
                }
            }

            if (start == -1 || end == -1) {
                return false;
            }

            selectionStart = start;
            selectionEnd = end;
        } else {
            // Char mode only clamps to the text bounds, so cursor 2 with countBefore 5 gives start
            // 0, and the range may split a surrogate pair.
            selectionStart = Math.max(selectionStart - countBefore, 0);
            selectionEnd = Math.min(selectionEnd + countAfter, editable.length());
        }


        SpanMarker spans[] = editable.getSpans(selectionStart, selectionEnd, SpanMarker.class);
        // Without any overlapping SpanMarker nothing is deleted, even when the counts alone would
        // cover text.
        if (spans == null || spans.length <= 0) return false;

        // 遍历游标范围内的所有span，找出范围最大的
        for (SpanMarker span : spans) {
            spanStart = editable.getSpanStart(span);
            spanEnd = editable.getSpanEnd(span);
            // Example: a computed range of 5 to 6 and a span over 2 to 8 result in deleting 2 to
            // 8.
            selectionStart = Math.min(spanStart, selectionStart);
            selectionEnd = Math.max(spanEnd, selectionEnd);
        }
        selectionStart = Math.max(selectionStart, 0);
        selectionEnd = Math.min(selectionEnd, editable.length());
        // The deletion sits between beginBatchEdit and endBatchEdit so the input connection treats
        // it as one grouped edit.
        ic.beginBatchEdit();
        editable.delete(selectionStart, selectionEnd);
        ic.endBatchEdit();

        return true;
    }

    @Override
    public List processComponents(ComponentRegistrar registrar) {
        List components = registrar.getComponents();
        List list = new ArrayList<>();
        // Keeps the registrar's order. Named components are rebuilt with a ComponentWrapper
        // factory and all other fields copied, unnamed ones are added unchanged, and an element
        // that is not a ComponentInfo throws ClassCastException.
        for (Object objectComponent : components) {
            ComponentInfo component = (ComponentInfo) objectComponent;
            String name = component.name;
            if (name != null) {
                ComponentWrapper factory = new ComponentWrapper(1, component, name);
                ComponentInfo componentToAdd =
                        new ComponentInfo(name, component.types, component.dependencies,
                                component.mode, component.kind, factory, component.events);
                list.add(componentToAdd);
            } else {
                list.add(component);
            }
        }
        return list;
    }

    @Override
    public Object get() {
        // Each call creates a new single-thread executor rather than reusing one.
        return new ExecutorHolder(2, Executors.newSingleThreadExecutor());
    }

    public void onAttach() {
    }

    /** Told the id of the share record that ShareSaveTask saved; the state log needs no more. */
    public void saveResult(Long id) {
    }
}
