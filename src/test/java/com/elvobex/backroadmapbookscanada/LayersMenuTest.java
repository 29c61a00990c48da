/*
 * Robolectric tests for the layers menu opened from the map screen. A switch or radio choice
 * changes layer visibility on MainActivity.map's style at once and is stored in preferences. Each
 * test opens the menu twice. Because every open() builds a new map screen, the second round checks
 * that the stored choice restores both the control state and the map's layers.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayersMenuTest {

    // Opens the map screen, then the layers menu from its control, as a user would
    static LayersMenu open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is reached through the map screen's buttonLayers control rather than being
        // built directly.
        return (LayersMenu) SettingsTest.next(main, R.id.buttonLayers, LayersMenu.class);
    }

    static String visibility(String layerId) {
        // Reads the static map of the most recently created map screen. The value is "visible" or
        // "none".
        return MainActivity.map.getStyle().getLayer(layerId).getVisibility().getValue();
    }

    @Test
    public void layerGroupSwitchShowsAndHidesItsLayersAndKeepsItsState() {
        LayersMenu menu = open();
        Switch hunting = menu.findViewById(R.id.switchHuntingAdventures);
        // Defaults: hunting starts off and service providers on.
        assertFalse(hunting.isChecked());
        assertTrue(((Switch) menu.findViewById(R.id.switchServiceProviders)).isChecked());
        assertEquals("none", visibility("hunting-poi"));

        // One switch drives a whole group: hunting-poi and bcmuledeer-poly-labels turn on
        // together, while stocked-poi belongs to another group and stays off.
        hunting.performClick();
        assertEquals("visible", visibility("hunting-poi"));
        assertEquals("visible", visibility("bcmuledeer-poly-labels"));
        assertEquals("none", visibility("stocked-poi"));
        menu.findViewById(R.id.imagebuttonSaveLayers).performClick();
        assertTrue(menu.isFinishing());

        // A new map screen and menu, so the switch and layers now come from the stored
        // huntingState.
        menu = open();
        hunting = menu.findViewById(R.id.switchHuntingAdventures);
        assertTrue(hunting.isChecked());
        assertEquals("visible", visibility("hunting-poi"));
        hunting.performClick();
        assertEquals("none", visibility("hunting-poi"));
        assertEquals("none", visibility("bcmuledeer-poly-labels"));
        // The default passed is true, so false proves the switch wrote its state.
        assertFalse(SettingsTest.prefs().getBoolean("huntingState", true));
    }

    @Test
    public void basemapChoiceSwapsWebMapAndSatellite() {
        LayersMenu menu = open();
        assertTrue(((RadioButton) menu.findViewById(R.id.rb_brmbcanada)).isChecked());
        // Satellite and web-map-layer are swapped as a pair, so exactly one basemap is visible.
        menu.findViewById(R.id.rb_satellite).performClick();
        assertEquals("visible", visibility("satellite"));
        assertEquals("none", visibility("web-map-layer"));
        // The left-arrow close also finishes the menu, and the choice is already stored.
        menu.findViewById(R.id.leftArrowClose).performClick();
        assertTrue(menu.isFinishing());

        menu = open();
        assertTrue(((RadioButton) menu.findViewById(R.id.rb_satellite)).isChecked());
        assertEquals("visible", visibility("satellite"));
        menu.findViewById(R.id.rb_brmbcanada).performClick();
        assertEquals("visible", visibility("web-map-layer"));
        assertEquals("none", visibility("satellite"));
        assertEquals("brmbcanada", SettingsTest.prefs().getString("basemapState", null));
    }
}
