package app.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectEvaluatorTest {
    @Test
    public void interpolatesEachEdge() {
        Rect r = (Rect) new RectEvaluator().evaluate(0.5f, new Rect(0, 0, 10, 20), new Rect(10, 20, 30, 40));
        assertEquals(new Rect(5, 10, 20, 30), r);
    }
}
