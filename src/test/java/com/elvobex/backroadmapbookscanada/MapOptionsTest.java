/*
 * Checks on Robolectric that the map options screen starts with the degrees-minutes-seconds button
 * checked, stores a decimal-degrees pick under coordinateUnitsState as soon as it is clicked,
 * closes on OK, and checks that button again in a newly built instance.
 */
package com.elvobex.backroadmapbookscanada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapOptionsTest {

    @Test
    public void decimalDegreesChoiceIsStoredAndShownAgain() {
        ActivityController<MapOptions> controller = Robolectric.buildActivity(MapOptions.class).setup();
        MapOptions activity = controller.get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_dms)).isChecked());

        activity.findViewById(R.id.rb_dd).performClick();
        // The default "dms" passed here means the assert passes only if the click itself wrote
        // "dd"; pressing OK is not needed for the value to be stored.
        assertEquals("dd", activity.getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE)
                .getString("coordinateUnitsState", "dms"));
        activity.findViewById(R.id.buttonMapOptionsOk).performClick();
        assertTrue(activity.isFinishing());

        // The second instance shares no views with the first, so its checked button can only come
        // from the stored preference.
        MapOptions again = Robolectric.buildActivity(MapOptions.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_dd)).isChecked());
    }
}
