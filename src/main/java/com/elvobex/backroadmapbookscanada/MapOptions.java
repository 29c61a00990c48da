/*
 * Stores which of two coordinate formats the user picks, the string "dms" or "dd", in the app's
 * private preferences under "coordinateUnitsState". onCreate reads the stored value to set the
 * radio buttons, and onRadioButtonClicked writes each new choice at once. The OK button only
 * closes the screen, so a choice is kept even if the user leaves another way.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

public class MapOptions extends AppCompatActivity {
    private static final String TAG = "MapOptionsDebug";
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_options);

        sharedPrefs = getSharedPreferences( "com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        SharedPreferences pref = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        editor = pref.edit();

        // A missing key counts as "dms", so only the "dd" case needs a button checked by code
        // below.
        String coordinateUnitsState = sharedPrefs.getString("coordinateUnitsState", "dms");

        RadioButton rbDD = (RadioButton) findViewById(R.id.rb_dd);

        if (coordinateUnitsState.equals("dd")) {
            rbDD.setChecked(true);
        }

        Button buttonMapOptionsOk = (Button)findViewById(R.id.buttonMapOptionsOk);

        buttonMapOptionsOk.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v) {
                finish();
            }
        });
    }

    /**
     * Puts the tapped button's value and commits synchronously. A tap that leaves the button
     * unchecked puts nothing, so that commit keeps the stored value.
     */
    public void onRadioButtonClicked(View view){
        boolean checked = ((RadioButton) view).isChecked();

        switch(view.getId()){
            case R.id.rb_dms:
                if(checked){
                    editor.putString("coordinateUnitsState", "dms");
                }
                editor.commit();
                break;

            case R.id.rb_dd:
                if(checked){
                    editor.putString("coordinateUnitsState", "dd");
                }
                editor.commit();
                break;
        }
    }
}
