/*
 * Checks that BezierEvaluator passes through its end points and bends toward its control point,
 * and that a LinkSpan click reaches its listener with the clicked view.
 */
package com.elnevan.mobilecircle.tool;

import static org.junit.Assert.*;

import android.graphics.PointF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BezierAndLinkSpanTest {
    @Test
    public void bezierGivesStartEndAndControlWeightedMiddle() {
        BezierEvaluator evaluator = new BezierEvaluator(new PointF(5, 10));
        PointF start = new PointF(0, 0), end = new PointF(10, 0);
        assertEquals(start, evaluator.evaluate(0, start, end));
        assertEquals(end, evaluator.evaluate(1, start, end));
        // The expected (5,5) fits the quadratic form 0.25·(0,0) + 2·0.5·0.5·(5,10) + 0.25·(10,0).
        assertEquals(new PointF(5, 5), evaluator.evaluate(0.5f, start, end));
    }

    @Test
    public void linkSpanClickCallsListener() {
        // A one-slot array lets the lambda record its argument.
        View[] clicked = new View[1];
        View view = new View(RuntimeEnvironment.getApplication());
        new LinkSpan(v -> clicked[0] = v).onClick(view);
        assertSame(view, clicked[0]);
    }
}
