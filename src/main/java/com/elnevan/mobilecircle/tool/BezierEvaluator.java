package com.elnevan.mobilecircle.tool;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    private PointF control;

    @Override
    public Object evaluate(float f, Object itemObj, Object itemObj2) {
        return interpolate(f, (PointF) itemObj, (PointF) itemObj2);
    }

    public BezierEvaluator(PointF control) {
        this.control = control;
    }

    public PointF interpolate(float f, PointF startPts, PointF endPts) {
        PointF makePt = new PointF();
        float s = 1.0f - f;
        float i = s * s;
        float m = 2.0f * f * s;
        float j = f * f;
        makePt.x = (i * startPts.x) + (this.control.x * m) + (j * endPts.x);
        makePt.y = (i * startPts.y) + (m * this.control.y) + (j * endPts.y);
        return makePt;
    }
}
