package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeInputFilterTest {

    private final RangeInputFilter filter =
            new RangeInputFilter(10, 1, RuntimeEnvironment.getApplication());

    @Test
    public void keepsAnEditInsideTheBoundsGivenInEitherOrder() {
        // "1" + typed "0" at the end gives "10", the upper bound.
        assertNull(filter.filter("0", 0, 1, new SpannedString("1"), 1, 1));
    }

    @Test
    public void dropsAnEditOutsideTheBoundsAndSaysWhy() {
        assertEquals("", filter.filter("1", 0, 1, new SpannedString("1"), 1, 1));
        assertEquals("11 is out of range (10 to 1).", ShadowToast.getTextOfLatestToast());
        // Text that is no number at all is dropped too.
        assertEquals("", filter.filter("-", 0, 1, new SpannedString(""), 0, 0));
    }
}
