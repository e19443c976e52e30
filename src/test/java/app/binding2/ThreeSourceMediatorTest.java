package app.binding2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import nearby.ProgressCalculator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeSourceMediatorTest {

    @Test
    public void statusTextFollowsTheLatestOfItsThreeSources() {
        MutableLiveData<Integer> code = new MutableLiveData<>();
        MutableLiveData<String> waiting = new MutableLiveData<>("waiting");
        MutableLiveData<String> done = new MutableLiveData<>("done");
        ThreeSourceMediator status = new ThreeSourceMediator(code, waiting, done, ProgressCalculator.statusOrEmpty);
        status.observeForever(value -> { });

        assertEquals("", status.getValue());
        code.setValue(2);
        assertEquals("done", status.getValue());
        code.setValue(1);
        waiting.setValue("still waiting");
        assertEquals("still waiting", status.getValue());
    }

    @Test
    public void progressIsRoundedAndZeroWhileAnInputIsMissing() {
        MutableLiveData<Long> speed = new MutableLiveData<>();
        MutableLiveData<Long> total = new MutableLiveData<>(3L);
        MutableLiveData<Integer> chunk = new MutableLiveData<>(10000);
        ThreeSourceMediator progress = new ThreeSourceMediator(speed, total, chunk, ProgressCalculator.roundedProgress);
        progress.observeForever(value -> { });

        assertEquals(0, progress.getValue());
        speed.setValue(5L);
        assertEquals(30000, progress.getValue());
        // No speed yet with data to send: the quotient is infinite and clamps to the int range.
        speed.setValue(0L);
        assertEquals(Integer.MAX_VALUE, progress.getValue());
    }
}
