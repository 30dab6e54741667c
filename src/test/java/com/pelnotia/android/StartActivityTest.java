/*
 * Checks the two ways StartActivity leaves for MainActivity, decided by the show_guide flag in the
 * guide preferences. With no flag stored, a three-page guide waits for its last page's button and
 * then turns the flag off. With the flag off, a timed splash starts MainActivity by itself.
 * findButton finds that button by walking the page's view tree.
 */
package com.pelnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelnotia.android.views.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestHost.connect();
    }

    /**
     * Depth-first search that returns the first Button in child order, or null when the subtree
     * has none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageEntersMain() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.pager);
        assertNotNull(pager);
        // The guide is expected to hold three pages.
        assertEquals(3, pager.getChildCount());
        // Even after five seconds, the guide starts nothing on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the guide waits for its button", shadowOf(activity).getNextStartedActivity() == null);

        pager.setCurrentItem(2);
        Button enter = findButton(pager.getChildAt(2));
        enter.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Entering from the guide stores show_guide as false, which is the state the later-run
        // test sets up by hand.
        assertFalse(activity.getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("show_guide", true));
    }

    @Test
    public void laterRunPassesTheSplashToMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", Context.MODE_PRIVATE).edit()
                .putBoolean("show_guide", false).commit();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        // With the guide off, no pager is inflated.
        assertTrue(activity.findViewById(R.id.pager) == null);
        // Nothing has started at 700 ms, but MainActivity has by 900 ms, so the splash delay falls
        // in that window here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
