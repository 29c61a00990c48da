/*
 * Robolectric tests for two expanding-list screens: the map legend and the FAQ. Clicking a
 * section's arrow toggles its container between GONE and VISIBLE; for the legend the arrow image
 * also flips. The legend test also waits for an icon whose image arrives after setup.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegendFaqTest {

    @Test
    public void legendSectionOpensAndClosesAndShowsItsIcons() throws Exception {
        Legend legend = Robolectric.buildActivity(Legend.class).setup().get();
        View roads = legend.findViewById(R.id.layoutRoadsContainer);
        ImageView arrow = legend.findViewById(R.id.downarrowRoads);
        assertEquals(View.GONE, roads.getVisibility());
        arrow.performClick();
        assertEquals(View.VISIBLE, roads.getVisibility());
        // The arrow image follows the section's state: uparrow while open, downarrow while closed.
        assertEquals(R.drawable.uparrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(View.GONE, roads.getVisibility());
        assertEquals(R.drawable.downarrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        ImageView icon = legend.findViewById(R.id.iconFreeways);
        // The icon is not ready right after setup. The loop polls up to 100 times at 50 ms, about
        // five seconds, idling the main looper each pass so a posted result can apply.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void faqAnswerOpensAndClosesAndCloseXFinishes() {
        FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        View answer = faq.findViewById(R.id.layoutQ45Container);
        assertEquals(View.GONE, answer.getVisibility());
        faq.findViewById(R.id.downarrowQ45).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // Opening Q45 leaves its neighbour Q44 closed, so each answer toggles on its own.
        assertEquals(View.GONE, faq.findViewById(R.id.layoutQ44Container).getVisibility());
        faq.findViewById(R.id.downarrowQ45).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        // The close button finishes the FAQ screen.
        faq.findViewById(R.id.imagebuttonCloseX).performClick();
        assertTrue(faq.isFinishing());
    }
}
