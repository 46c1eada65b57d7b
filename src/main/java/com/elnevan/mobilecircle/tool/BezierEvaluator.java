/*
 * Computes points on a quadratic Bezier curve for an Android property animation, bending the path
 * from the animated start point to the end point toward one fixed control point.
 */
package com.elnevan.mobilecircle.tool;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    private PointF control;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF control) {
        this.control = control;
    }

    /**
     * Weights are (1-t)^2, 2t(1-t) and t^2. At t=0.5 with start (0,0), control (100,0) and end
     * (100,100), they are 0.25, 0.5 and 0.25, which gives (75,25).
     */
    public PointF interpolate(float t, PointF start, PointF end) {
        PointF point = new PointF();
        float rest = 1.0f - t;
        float startWeight = rest * rest;
        float controlWeight = 2.0f * t * rest;
        float endWeight = t * t;
        point.x = (startWeight * start.x) + (this.control.x * controlWeight) + (endWeight * end.x);
        point.y = (startWeight * start.y) + (controlWeight * this.control.y) + (endWeight * end.y);
        return point;
    }
}
