/*
 * Treats the first child of the activity's content frame as a stack of windows whose last child is
 * the one on top, and names that window by its tag followed by the text of its second child. Test
 * subclasses set launcher before any call; clickLink fires a LinkSpan by the text it covers, and
 * waitFor runs main-looper tasks until a condition holds or ten seconds pass.
 */
package com.elnevan.mobilecircle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.tool.LinkSpan;

import java.util.function.BooleanSupplier;

/** What the feed and detail tests read off the Launcher's windows. */
abstract class CirclePages {
    Launcher launcher;

    ViewGroup windows() {
        return (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    ViewGroup top() {
        return (ViewGroup) windows().getChildAt(windows().getChildCount() - 1);
    }

    String page() {
        return top().getTag() + " " + ((TextView) top().getChildAt(1)).getText();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void clickLink(View row, int id, String link) {
        TextView view = row.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // Only the first span whose covered text equals link is clicked; a link that matches no
        // span does nothing and fails nothing.
        for (LinkSpan span : text.getSpans(0, text.length(), LinkSpan.class))
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link)) {
                span.onClick(view);
                return;
            }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }
}
