/*
 * Shows a screen of 45 collapsible questions, where tapping a question's arrow button shows or
 * hides its answer panel. onCreate inflates the layout, sets every per-question flag to collapsed,
 * and reads a keep-screen-on setting from the app's shared preferences. It then wires a close
 * button and 45 identical click handlers. Each handler reads and flips one boolean field, so the
 * field, the panel's visibility and the arrow image stay in step. The flags live only in this
 * activity instance, so each new creation starts with every answer collapsed.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds one expanded/collapsed flag per question as instance fields. The anonymous click listeners
 * created in onCreate read and assign these fields, which they can do because the fields belong to
 * the enclosing FAQ object. Captured local variables would have to be final and could not be
 * changed.
 */
public class FAQ extends AppCompatActivity {

    /**
     * statusQ1 through statusQ45 each record whether the matching answer container is currently
     * shown (true) or hidden (false). The handlers decide what to do from this flag alone and
     * never ask the view for its visibility. A flag is changed only inside its own question's
     * listener, apart from the reset in onCreate.
     */
    private boolean statusQ1;
    private boolean statusQ2;
    private boolean statusQ3;
    private boolean statusQ4;
    private boolean statusQ5;
    private boolean statusQ6;
    private boolean statusQ7;
    private boolean statusQ8;
    private boolean statusQ9;
    private boolean statusQ10;
    private boolean statusQ11;
    private boolean statusQ12;
    private boolean statusQ13;
    private boolean statusQ14;
    private boolean statusQ15;
    private boolean statusQ16;
    private boolean statusQ17;
    private boolean statusQ18;
    private boolean statusQ19;
    private boolean statusQ20;
    private boolean statusQ21;
    private boolean statusQ22;
    private boolean statusQ23;
    private boolean statusQ24;
    private boolean statusQ25;
    private boolean statusQ26;
    private boolean statusQ27;
    private boolean statusQ28;
    private boolean statusQ29;
    private boolean statusQ30;
    private boolean statusQ31;
    private boolean statusQ32;
    private boolean statusQ33;
    private boolean statusQ34;
    private boolean statusQ35;
    private boolean statusQ36;
    private boolean statusQ37;
    private boolean statusQ38;
    private boolean statusQ39;
    private boolean statusQ40;
    private boolean statusQ41;
    private boolean statusQ42;
    private boolean statusQ43;
    private boolean statusQ44;
    /**
     * statusQ45 is the last flag. The number of flags has to match the number of
     * downarrow/container id pairs looked up and wired in onCreate, which is 45 here. A new
     * question needs its own field, its own pair of ids in the layout, and its own listener.
     */
    private boolean statusQ45;



    /**
     * Runs in a fixed order. It inflates the layout, resets the flags, applies the keep-screen-on
     * setting, wires the close button, looks up the 90 question views, and attaches one listener
     * per arrow. Nothing is restored from savedInstanceState, so a recreation (for example after
     * rotation) runs this again and shows every answer collapsed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call. Until the layout is set, the lookups below find
        // nothing and return null, and the first setOnClickListener call would then throw a
        // NullPointerException.
        setContentView(R.layout.activity_faq);
        // Java already starts boolean fields at false, and these assignments state that starting
        // point explicitly for each creation. The handlers depend on it: with a flag at false, the
        // first tap on that arrow takes the "show" branch.
        statusQ1 = false;
        statusQ2 = false;
        statusQ3 = false;
        statusQ4 = false;
        statusQ5 = false;
        statusQ6 = false;
        statusQ7 = false;
        statusQ8 = false;
        statusQ9 = false;
        statusQ10 = false;
        statusQ11 = false;
        statusQ12 = false;
        statusQ13 = false;
        statusQ14 = false;
        statusQ15 = false;
        statusQ16 = false;
        statusQ17 = false;
        statusQ18 = false;
        statusQ19 = false;
        statusQ20 = false;
        statusQ21 = false;
        statusQ22 = false;
        statusQ23 = false;
        statusQ24 = false;
        statusQ25 = false;
        statusQ26 = false;
        statusQ27 = false;
        statusQ28 = false;
        statusQ29 = false;
        statusQ30 = false;
        statusQ31 = false;
        statusQ32 = false;
        statusQ33 = false;
        statusQ34 = false;
        statusQ35 = false;
        statusQ36 = false;
        statusQ37 = false;
        statusQ38 = false;
        statusQ39 = false;
        statusQ40 = false;
        statusQ41 = false;
        statusQ42 = false;
        statusQ43 = false;
        statusQ44 = false;
        // After this line all 45 flags are false, so every question starts in the collapsed state
        // from the handlers' point of view.
        statusQ45 = false;

        //GET GLOBAL VARIABLES STORED WITH SHARED PREFERENCES
        SharedPreferences myPreferenceReadFAQ = getSharedPreferences("com.elvobex.backroadmapbookscanada", MODE_PRIVATE);


        //Check global variable for keeping the screen on
        Boolean keepscreenonState = myPreferenceReadFAQ.getBoolean("keepscreenonState", false);
        // The setting is read with a default of false, so if nothing ever stored
        // "keepscreenonState" in this preferences file, the flag is not added. The value comes
        // from the same named, MODE_PRIVATE preferences file that other screens would have to
        // write it to.
        if (keepscreenonState) {
            // FLAG_KEEP_SCREEN_ON belongs to this activity's window, so it applies only while this
            // screen is showing. It lapses when the activity finishes, which is why this code
            // never clears it. Because the check runs in every onCreate, a changed setting takes
            // effect the next time the screen is created.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // findViewById returns null if R.layout.activity_faq has no view with this id. In that
        // case the next line throws when the activity is created.
        ImageButton imageButtonCloseX = findViewById(R.id.imagebuttonCloseX);
        imageButtonCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this activity and returns to whatever screen is below it in the
                // back stack. No result is set and no state is saved first.
                finish();
            }
        });


        // Each question has one arrow button and one answer container, looked up in pairs. They
        // are declared final so the anonymous listeners below can capture them. Any id missing
        // from the layout gives null here and a NullPointerException at that question's
        // setOnClickListener call.
        final ImageButton downarrowQ1 = findViewById(R.id.downarrowQ1);
        final RelativeLayout layoutQ1Container = findViewById(R.id.layoutQ1Container);
        final ImageButton downarrowQ2 = findViewById(R.id.downarrowQ2);
        final RelativeLayout layoutQ2Container = findViewById(R.id.layoutQ2Container);
        final ImageButton downarrowQ3 = findViewById(R.id.downarrowQ3);
        final RelativeLayout layoutQ3Container = findViewById(R.id.layoutQ3Container);
        final ImageButton downarrowQ4 = findViewById(R.id.downarrowQ4);
        final RelativeLayout layoutQ4Container = findViewById(R.id.layoutQ4Container);
        final ImageButton downarrowQ5 = findViewById(R.id.downarrowQ5);
        final RelativeLayout layoutQ5Container = findViewById(R.id.layoutQ5Container);
        final ImageButton downarrowQ6 = findViewById(R.id.downarrowQ6);
        final RelativeLayout layoutQ6Container = findViewById(R.id.layoutQ6Container);
        final ImageButton downarrowQ7 = findViewById(R.id.downarrowQ7);
        final RelativeLayout layoutQ7Container = findViewById(R.id.layoutQ7Container);
        final ImageButton downarrowQ8 = findViewById(R.id.downarrowQ8);
        final RelativeLayout layoutQ8Container = findViewById(R.id.layoutQ8Container);
        final ImageButton downarrowQ9 = findViewById(R.id.downarrowQ9);
        final RelativeLayout layoutQ9Container = findViewById(R.id.layoutQ9Container);
        final ImageButton downarrowQ10 = findViewById(R.id.downarrowQ10);
        final RelativeLayout layoutQ10Container = findViewById(R.id.layoutQ10Container);
        final ImageButton downarrowQ11 = findViewById(R.id.downarrowQ11);
        final RelativeLayout layoutQ11Container = findViewById(R.id.layoutQ11Container);
        final ImageButton downarrowQ12 = findViewById(R.id.downarrowQ12);
        final RelativeLayout layoutQ12Container = findViewById(R.id.layoutQ12Container);
        final ImageButton downarrowQ13 = findViewById(R.id.downarrowQ13);
        final RelativeLayout layoutQ13Container = findViewById(R.id.layoutQ13Container);
        final ImageButton downarrowQ14 = findViewById(R.id.downarrowQ14);
        final RelativeLayout layoutQ14Container = findViewById(R.id.layoutQ14Container);
        final ImageButton downarrowQ15 = findViewById(R.id.downarrowQ15);
        final RelativeLayout layoutQ15Container = findViewById(R.id.layoutQ15Container);
        final ImageButton downarrowQ16 = findViewById(R.id.downarrowQ16);
        final RelativeLayout layoutQ16Container = findViewById(R.id.layoutQ16Container);
        final ImageButton downarrowQ17 = findViewById(R.id.downarrowQ17);
        final RelativeLayout layoutQ17Container = findViewById(R.id.layoutQ17Container);
        final ImageButton downarrowQ18 = findViewById(R.id.downarrowQ18);
        final RelativeLayout layoutQ18Container = findViewById(R.id.layoutQ18Container);
        final ImageButton downarrowQ19 = findViewById(R.id.downarrowQ19);
        final RelativeLayout layoutQ19Container = findViewById(R.id.layoutQ19Container);
        final ImageButton downarrowQ20 = findViewById(R.id.downarrowQ20);
        final RelativeLayout layoutQ20Container = findViewById(R.id.layoutQ20Container);
        final ImageButton downarrowQ21 = findViewById(R.id.downarrowQ21);
        final RelativeLayout layoutQ21Container = findViewById(R.id.layoutQ21Container);
        final ImageButton downarrowQ22 = findViewById(R.id.downarrowQ22);
        final RelativeLayout layoutQ22Container = findViewById(R.id.layoutQ22Container);
        final ImageButton downarrowQ23 = findViewById(R.id.downarrowQ23);
        final RelativeLayout layoutQ23Container = findViewById(R.id.layoutQ23Container);
        final ImageButton downarrowQ24 = findViewById(R.id.downarrowQ24);
        final RelativeLayout layoutQ24Container = findViewById(R.id.layoutQ24Container);
        final ImageButton downarrowQ25 = findViewById(R.id.downarrowQ25);
        final RelativeLayout layoutQ25Container = findViewById(R.id.layoutQ25Container);
        final ImageButton downarrowQ26 = findViewById(R.id.downarrowQ26);
        final RelativeLayout layoutQ26Container = findViewById(R.id.layoutQ26Container);
        final ImageButton downarrowQ27 = findViewById(R.id.downarrowQ27);
        final RelativeLayout layoutQ27Container = findViewById(R.id.layoutQ27Container);
        final ImageButton downarrowQ28 = findViewById(R.id.downarrowQ28);
        final RelativeLayout layoutQ28Container = findViewById(R.id.layoutQ28Container);
        final ImageButton downarrowQ29 = findViewById(R.id.downarrowQ29);
        final RelativeLayout layoutQ29Container = findViewById(R.id.layoutQ29Container);
        final ImageButton downarrowQ30 = findViewById(R.id.downarrowQ30);
        final RelativeLayout layoutQ30Container = findViewById(R.id.layoutQ30Container);
        final ImageButton downarrowQ31 = findViewById(R.id.downarrowQ31);
        final RelativeLayout layoutQ31Container = findViewById(R.id.layoutQ31Container);
        final ImageButton downarrowQ32 = findViewById(R.id.downarrowQ32);
        final RelativeLayout layoutQ32Container = findViewById(R.id.layoutQ32Container);
        final ImageButton downarrowQ33 = findViewById(R.id.downarrowQ33);
        final RelativeLayout layoutQ33Container = findViewById(R.id.layoutQ33Container);
        final ImageButton downarrowQ34 = findViewById(R.id.downarrowQ34);
        final RelativeLayout layoutQ34Container = findViewById(R.id.layoutQ34Container);
        final ImageButton downarrowQ35 = findViewById(R.id.downarrowQ35);
        final RelativeLayout layoutQ35Container = findViewById(R.id.layoutQ35Container);
        final ImageButton downarrowQ36 = findViewById(R.id.downarrowQ36);
        final RelativeLayout layoutQ36Container = findViewById(R.id.layoutQ36Container);
        final ImageButton downarrowQ37 = findViewById(R.id.downarrowQ37);
        final RelativeLayout layoutQ37Container = findViewById(R.id.layoutQ37Container);
        final ImageButton downarrowQ38 = findViewById(R.id.downarrowQ38);
        final RelativeLayout layoutQ38Container = findViewById(R.id.layoutQ38Container);
        final ImageButton downarrowQ39 = findViewById(R.id.downarrowQ39);
        final RelativeLayout layoutQ39Container = findViewById(R.id.layoutQ39Container);
        final ImageButton downarrowQ40 = findViewById(R.id.downarrowQ40);
        final RelativeLayout layoutQ40Container = findViewById(R.id.layoutQ40Container);
        final ImageButton downarrowQ41 = findViewById(R.id.downarrowQ41);
        final RelativeLayout layoutQ41Container = findViewById(R.id.layoutQ41Container);
        final ImageButton downarrowQ42 = findViewById(R.id.downarrowQ42);
        final RelativeLayout layoutQ42Container = findViewById(R.id.layoutQ42Container);
        final ImageButton downarrowQ43 = findViewById(R.id.downarrowQ43);
        final RelativeLayout layoutQ43Container = findViewById(R.id.layoutQ43Container);
        final ImageButton downarrowQ44 = findViewById(R.id.downarrowQ44);
        final RelativeLayout layoutQ44Container = findViewById(R.id.layoutQ44Container);
        final ImageButton downarrowQ45 = findViewById(R.id.downarrowQ45);
        // This is the last pair. The Q45 listener below captures both references, so it must be
        // registered after these lookups.
        final RelativeLayout layoutQ45Container = findViewById(R.id.layoutQ45Container);


        // With statusQ1 at false from onCreate, the first tap shows layoutQ1Container, sets the
        // flag true and swaps the icon to uparrow. A second tap takes the true branch, hides it
        // with GONE, and puts downarrow back. The 44 listeners that follow repeat this pattern
        // with their own flag, container and button.
        downarrowQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ1 == true) {
                    // GONE, unlike INVISIBLE, removes the container from layout, so the space it
                    // used closes up and the questions below move up.
                    layoutQ1Container.setVisibility(View.GONE);
                    statusQ1 = false;
                    downarrowQ1.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ1Container.setVisibility(View.VISIBLE);
                    statusQ1 = true;
                    downarrowQ1.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q2's handler touches only statusQ2 and its own two views. Opening Q2 leaves Q1 or any
        // other open answer as it is, so several answers can be expanded at the same time.
        downarrowQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ2 == true) {
                    layoutQ2Container.setVisibility(View.GONE);
                    statusQ2 = false;
                    downarrowQ2.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ2Container.setVisibility(View.VISIBLE);
                    statusQ2 = true;
                    downarrowQ2.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The decision rests only on statusQ3, not on layoutQ3Container's actual visibility. Both
        // branches therefore change the visibility and the flag together. If one of them were
        // dropped, the next tap would repeat the same branch instead of toggling.
        downarrowQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ3 == true) {
                    layoutQ3Container.setVisibility(View.GONE);
                    statusQ3 = false;
                    downarrowQ3.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ3Container.setVisibility(View.VISIBLE);
                    statusQ3 = true;
                    downarrowQ3.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The icon mirrors the flag. downarrow goes with false (answer hidden) and uparrow goes
        // with true (answer shown), so the arrow points the way the next tap will move the panel.
        downarrowQ4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ4 == true) {
                    layoutQ4Container.setVisibility(View.GONE);
                    statusQ4 = false;
                    downarrowQ4.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ4Container.setVisibility(View.VISIBLE);
                    statusQ4 = true;
                    downarrowQ4.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The state after n taps follows from parity. Starting from false, an odd count such as 3
        // leaves Q5 open with uparrow, and an even count such as 4 leaves it closed with
        // downarrow.
        downarrowQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ5 == true) {
                    layoutQ5Container.setVisibility(View.GONE);
                    statusQ5 = false;
                    downarrowQ5.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ5Container.setVisibility(View.VISIBLE);
                    statusQ5 = true;
                    downarrowQ5.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // downarrowQ6 and layoutQ6Container are the final locals from onCreate, captured by this
        // anonymous class. statusQ6 is reached through the enclosing FAQ instance, which is why it
        // can be reassigned here.
        downarrowQ6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ6 == true) {
                    layoutQ6Container.setVisibility(View.GONE);
                    statusQ6 = false;
                    downarrowQ6.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ6Container.setVisibility(View.VISIBLE);
                    statusQ6 = true;
                    downarrowQ6.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Click listeners run on the main thread one at a time. The read of statusQ7 and the write
        // that follows cannot interleave with another click, so two quick taps give show and then
        // hide.
        downarrowQ7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ7 == true) {
                    layoutQ7Container.setVisibility(View.GONE);
                    statusQ7 = false;
                    downarrowQ7.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ7Container.setVisibility(View.VISIBLE);
                    statusQ7 = true;
                    downarrowQ7.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // This code sets a listener only on the arrow button. Tapping layoutQ8Container or the
        // rest of the question row does not toggle the answer here.
        downarrowQ8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ8 == true) {
                    layoutQ8Container.setVisibility(View.GONE);
                    statusQ8 = false;
                    downarrowQ8.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ8Container.setVisibility(View.VISIBLE);
                    statusQ8 = true;
                    downarrowQ8.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // If the activity is recreated, the fresh onCreate sets statusQ9 back to false and
        // attaches a new listener to newly inflated views. This handler's state does not carry
        // over.
        downarrowQ9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ9 == true) {
                    layoutQ9Container.setVisibility(View.GONE);
                    statusQ9 = false;
                    downarrowQ9.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ9Container.setVisibility(View.VISIBLE);
                    statusQ9 = true;
                    downarrowQ9.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The true branch undoes the false branch step by step: GONE reverses VISIBLE, false
        // reverses true, and downarrow reverses uparrow. Any extra step added to one branch needs
        // a matching step in the other to keep the toggle symmetric.
        downarrowQ10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ10 == true) {
                    layoutQ10Container.setVisibility(View.GONE);
                    statusQ10 = false;
                    downarrowQ10.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ10Container.setVisibility(View.VISIBLE);
                    statusQ10 = true;
                    downarrowQ10.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // For Q11, as for every question, the expanded state is kept in a field rather than read
        // from the container. Code elsewhere that hides or shows layoutQ11Container directly would
        // leave statusQ11 out of step with the view.
        downarrowQ11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ11 == true) {
                    layoutQ11Container.setVisibility(View.GONE);
                    statusQ11 = false;
                    downarrowQ11.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ11Container.setVisibility(View.VISIBLE);
                    statusQ11 = true;
                    downarrowQ11.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // A tap while Q12 is open (statusQ12 true) hides the answer, clears the flag, and restores
        // downarrow. The next tap then reopens it.
        downarrowQ12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ12 == true) {
                    layoutQ12Container.setVisibility(View.GONE);
                    statusQ12 = false;
                    downarrowQ12.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ12Container.setVisibility(View.VISIBLE);
                    statusQ12 = true;
                    downarrowQ12.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Same toggle for Q13. The three effects in each branch are applied in one click callback,
        // so the screen is redrawn after all three have run, never between them.
        downarrowQ13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ13 == true) {
                    layoutQ13Container.setVisibility(View.GONE);
                    statusQ13 = false;
                    downarrowQ13.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ13Container.setVisibility(View.VISIBLE);
                    statusQ13 = true;
                    downarrowQ13.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q14's handler refers only to downarrowQ14, layoutQ14Container and statusQ14. If a number
        // is mistyped when copying this block, one arrow will drive another question's panel.
        downarrowQ14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ14 == true) {
                    layoutQ14Container.setVisibility(View.GONE);
                    statusQ14 = false;
                    downarrowQ14.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ14Container.setVisibility(View.VISIBLE);
                    statusQ14 = true;
                    downarrowQ14.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // From the initial false, tapping Q15's arrow once shows its answer and sets uparrow. The
        // answer stays open until this same arrow is tapped again, because no other code here
        // closes it.
        downarrowQ15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ15 == true) {
                    layoutQ15Container.setVisibility(View.GONE);
                    statusQ15 = false;
                    downarrowQ15.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ15Container.setVisibility(View.VISIBLE);
                    statusQ15 = true;
                    downarrowQ15.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q16 toggles independently. Collapsing it does not change the flag or visibility of any
        // neighbouring question.
        downarrowQ16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ16 == true) {
                    layoutQ16Container.setVisibility(View.GONE);
                    statusQ16 = false;
                    downarrowQ16.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ16Container.setVisibility(View.VISIBLE);
                    statusQ16 = true;
                    downarrowQ16.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The true branch for Q17 collapses the panel with GONE, so the layout reflows and the
        // questions below move back up by the container's height.
        downarrowQ17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ17 == true) {
                    layoutQ17Container.setVisibility(View.GONE);
                    statusQ17 = false;
                    downarrowQ17.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ17Container.setVisibility(View.VISIBLE);
                    statusQ17 = true;
                    downarrowQ17.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The else branch covers statusQ18 being false. That is the state after onCreate and after
        // every even number of taps, so it is the branch a first tap always takes.
        downarrowQ18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ18 == true) {
                    layoutQ18Container.setVisibility(View.GONE);
                    statusQ18 = false;
                    downarrowQ18.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ18Container.setVisibility(View.VISIBLE);
                    statusQ18 = true;
                    downarrowQ18.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // statusQ19 changes only in this listener and in onCreate. As long as that holds, its
        // value equals whether layoutQ19Container was last set to VISIBLE.
        downarrowQ19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ19 == true) {
                    layoutQ19Container.setVisibility(View.GONE);
                    statusQ19 = false;
                    downarrowQ19.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ19Container.setVisibility(View.VISIBLE);
                    statusQ19 = true;
                    downarrowQ19.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // A tap on Q20's arrow replaces the arrow image each time. setImageResource swaps the
        // drawable shown by the button and leaves its click listener in place.
        downarrowQ20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ20 == true) {
                    layoutQ20Container.setVisibility(View.GONE);
                    statusQ20 = false;
                    downarrowQ20.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ20Container.setVisibility(View.VISIBLE);
                    statusQ20 = true;
                    downarrowQ20.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Two taps on Q21 (false → true → false) return the panel, the flag and the icon to their
        // onCreate state.
        downarrowQ21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ21 == true) {
                    layoutQ21Container.setVisibility(View.GONE);
                    statusQ21 = false;
                    downarrowQ21.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ21Container.setVisibility(View.VISIBLE);
                    statusQ21 = true;
                    downarrowQ21.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q22 follows the same two-state toggle. The container's visibility alternates only
        // between VISIBLE and GONE, and INVISIBLE is never used.
        downarrowQ22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ22 == true) {
                    layoutQ22Container.setVisibility(View.GONE);
                    statusQ22 = false;
                    downarrowQ22.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ22Container.setVisibility(View.VISIBLE);
                    statusQ22 = true;
                    downarrowQ22.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The comparison with true behaves the same as testing statusQ23 directly. When it is
        // true, the answer is open and this tap closes it.
        downarrowQ23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ23 == true) {
                    layoutQ23Container.setVisibility(View.GONE);
                    statusQ23 = false;
                    downarrowQ23.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ23Container.setVisibility(View.VISIBLE);
                    statusQ23 = true;
                    downarrowQ23.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Opening Q24 sets uparrow on downarrowQ24 only. Other questions' arrows keep their own
        // images because each handler changes just its own button.
        downarrowQ24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ24 == true) {
                    layoutQ24Container.setVisibility(View.GONE);
                    statusQ24 = false;
                    downarrowQ24.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ24Container.setVisibility(View.VISIBLE);
                    statusQ24 = true;
                    downarrowQ24.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // For Q25 the sequence is tap (open, uparrow), tap (closed, downarrow), tap (open,
        // uparrow). The third tap matches the first because the flag alternates on every click.
        downarrowQ25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ25 == true) {
                    layoutQ25Container.setVisibility(View.GONE);
                    statusQ25 = false;
                    downarrowQ25.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ25Container.setVisibility(View.VISIBLE);
                    statusQ25 = true;
                    downarrowQ25.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q26's listener captures its views when onCreate runs. If the layout were replaced later
        // with another setContentView, this handler would still act on the views found here.
        downarrowQ26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ26 == true) {
                    layoutQ26Container.setVisibility(View.GONE);
                    statusQ26 = false;
                    downarrowQ26.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ26Container.setVisibility(View.VISIBLE);
                    statusQ26 = true;
                    downarrowQ26.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Closing Q27 leaves its answer content in the view hierarchy and only marks it GONE, so
        // reopening shows the same views without inflating them again.
        downarrowQ27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ27 == true) {
                    layoutQ27Container.setVisibility(View.GONE);
                    statusQ27 = false;
                    downarrowQ27.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ27Container.setVisibility(View.VISIBLE);
                    statusQ27 = true;
                    downarrowQ27.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // For Q28 both branches set the flag right after the visibility, so statusQ28 always
        // describes the state this handler last applied.
        downarrowQ28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ28 == true) {
                    layoutQ28Container.setVisibility(View.GONE);
                    statusQ28 = false;
                    downarrowQ28.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ28Container.setVisibility(View.VISIBLE);
                    statusQ28 = true;
                    downarrowQ28.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q29 starts collapsed because onCreate assigns false before this listener is attached.
        // The reset must stay before the listeners, or a click could not arrive before it anyway.
        downarrowQ29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ29 == true) {
                    layoutQ29Container.setVisibility(View.GONE);
                    statusQ29 = false;
                    downarrowQ29.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ29Container.setVisibility(View.VISIBLE);
                    statusQ29 = true;
                    downarrowQ29.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The uparrow drawable is set only when Q30 opens and downarrow only when it closes. The
        // starting image comes from the layout, not from this code.
        downarrowQ30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ30 == true) {
                    layoutQ30Container.setVisibility(View.GONE);
                    statusQ30 = false;
                    downarrowQ30.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ30Container.setVisibility(View.VISIBLE);
                    statusQ30 = true;
                    downarrowQ30.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q31 can be open while Q30 and Q32 are closed, or in any other mix, because the 45 flags
        // are separate fields with no shared counter or selection.
        downarrowQ31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ31 == true) {
                    layoutQ31Container.setVisibility(View.GONE);
                    statusQ31 = false;
                    downarrowQ31.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ31Container.setVisibility(View.VISIBLE);
                    statusQ31 = true;
                    downarrowQ31.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Repeated taps on Q32 just keep alternating. The boolean cannot overflow or run past a
        // limit however often the arrow is pressed.
        downarrowQ32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ32 == true) {
                    layoutQ32Container.setVisibility(View.GONE);
                    statusQ32 = false;
                    downarrowQ32.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ32Container.setVisibility(View.VISIBLE);
                    statusQ32 = true;
                    downarrowQ32.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // The true branch for Q33 hides the answer. With statusQ33 at false afterwards, the next
        // click goes back to the else branch.
        downarrowQ33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ33 == true) {
                    layoutQ33Container.setVisibility(View.GONE);
                    statusQ33 = false;
                    downarrowQ33.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ33Container.setVisibility(View.VISIBLE);
                    statusQ33 = true;
                    downarrowQ33.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // For Q34, opening uses VISIBLE, which puts the container back into layout, so the
        // questions below shift down by its height.
        downarrowQ34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ34 == true) {
                    layoutQ34Container.setVisibility(View.GONE);
                    statusQ34 = false;
                    downarrowQ34.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ34Container.setVisibility(View.VISIBLE);
                    statusQ34 = true;
                    downarrowQ34.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q35's handler is registered once per onCreate. Each new creation of the activity gets a
        // new listener bound to that creation's views and fields.
        downarrowQ35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ35 == true) {
                    layoutQ35Container.setVisibility(View.GONE);
                    statusQ35 = false;
                    downarrowQ35.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ35Container.setVisibility(View.VISIBLE);
                    statusQ35 = true;
                    downarrowQ35.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q36 keeps the one-flag-per-question rule. The handler never looks at statusQ35 or
        // statusQ37.
        downarrowQ36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ36 == true) {
                    layoutQ36Container.setVisibility(View.GONE);
                    statusQ36 = false;
                    downarrowQ36.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ36Container.setVisibility(View.VISIBLE);
                    statusQ36 = true;
                    downarrowQ36.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // One tap with statusQ37 true results in GONE, false and downarrow. One tap with it false
        // results in VISIBLE, true and uparrow.
        downarrowQ37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ37 == true) {
                    layoutQ37Container.setVisibility(View.GONE);
                    statusQ37 = false;
                    downarrowQ37.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ37Container.setVisibility(View.VISIBLE);
                    statusQ37 = true;
                    downarrowQ37.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // For Q38, the arrow image is the only visible cue of the current state. It stays correct
        // because it is set in the same branch that changes the flag.
        downarrowQ38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ38 == true) {
                    layoutQ38Container.setVisibility(View.GONE);
                    statusQ38 = false;
                    downarrowQ38.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ38Container.setVisibility(View.VISIBLE);
                    statusQ38 = true;
                    downarrowQ38.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q39 relies on layoutQ39Container existing in activity_faq. The handler itself does no
        // null check, because the lookup in onCreate would already have failed at registration
        // time.
        downarrowQ39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ39 == true) {
                    layoutQ39Container.setVisibility(View.GONE);
                    statusQ39 = false;
                    downarrowQ39.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ39Container.setVisibility(View.VISIBLE);
                    statusQ39 = true;
                    downarrowQ39.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q40 toggles like the rest. After an odd number of taps its answer is shown, and after an
        // even number it is hidden.
        downarrowQ40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ40 == true) {
                    layoutQ40Container.setVisibility(View.GONE);
                    statusQ40 = false;
                    downarrowQ40.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ40Container.setVisibility(View.VISIBLE);
                    statusQ40 = true;
                    downarrowQ40.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Closing Q41 collapses only its own container. Other open answers stay expanded until
        // their own arrows are tapped.
        downarrowQ41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ41 == true) {
                    layoutQ41Container.setVisibility(View.GONE);
                    statusQ41 = false;
                    downarrowQ41.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ41Container.setVisibility(View.VISIBLE);
                    statusQ41 = true;
                    downarrowQ41.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q42's else branch opens the answer and marks the flag true, so the next tap on this
        // arrow takes the closing branch.
        downarrowQ42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ42 == true) {
                    layoutQ42Container.setVisibility(View.GONE);
                    statusQ42 = false;
                    downarrowQ42.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ42Container.setVisibility(View.VISIBLE);
                    statusQ42 = true;
                    downarrowQ42.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q43 keeps flag, visibility and icon together in both branches, so the
        // true/uparrow/VISIBLE and false/downarrow/GONE pairings never mix.
        downarrowQ43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ43 == true) {
                    layoutQ43Container.setVisibility(View.GONE);
                    statusQ43 = false;
                    downarrowQ43.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ43Container.setVisibility(View.VISIBLE);
                    statusQ43 = true;
                    downarrowQ43.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q44's state is not saved. Leaving and recreating the activity brings it back collapsed
        // through the reset in onCreate.
        downarrowQ44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ44 == true) {
                    layoutQ44Container.setVisibility(View.GONE);
                    statusQ44 = false;
                    downarrowQ44.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ44Container.setVisibility(View.VISIBLE);
                    statusQ44 = true;
                    downarrowQ44.setImageResource(R.drawable.uparrow);
                }
            }
        });

        // Q45 is the last question wired. Its listener uses the final pair looked up in onCreate
        // and the statusQ45 field, and follows the same open-on-false, close-on-true rule as the
        // 44 above it.
        downarrowQ45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusQ45 == true) {
                    layoutQ45Container.setVisibility(View.GONE);
                    statusQ45 = false;
                    downarrowQ45.setImageResource(R.drawable.downarrow);
                } else {
                    layoutQ45Container.setVisibility(View.VISIBLE);
                    statusQ45 = true;
                    downarrowQ45.setImageResource(R.drawable.uparrow);
                }
            }
        });

    }
}
