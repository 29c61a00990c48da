/*
 * A stateless activity that only inflates its layout; the close button calls finish(), which
 * returns to the screen below it.
 */
package com.elvobex.backroadmapbookscanada;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About screen, opened from Settings. It shows the app's name and closes with its X button.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The cast assumes activity_about holds an ImageButton with this id.
        ImageButton imagebuttonCloseX = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        imagebuttonCloseX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
