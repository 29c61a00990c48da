/*
 * Shows the introductory screen that promotes the PRO subscription and sends the user to sign-up,
 * login or straight to the map, with clickable policy links. All wiring happens in onCreate:
 * buttons start SignUp1, Login or MainActivity, and the HTML text views get a link colour and a
 * movement method so their anchors respond to taps.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Intro extends AppCompatActivity {

    private static final String TAG = "BRMBIntro";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        //Close X button
        ImageButton imagebuttonCloseX = (ImageButton) findViewById(R.id.imagebuttonCloseX);
        // Closing only finishes this screen, returning to whatever activity lies beneath it.
        imagebuttonCloseX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Change description text and link
        TextView textIntroDescription = (TextView) findViewById(R.id.textIntroDescription);
        // The HTML string supplies both the line breaks and the anchor; the movement method set
        // below is what makes the anchor respond to taps, and Linkify also scans the visible text
        // for plain web addresses.
        textIntroDescription.setText(Html.fromHtml("With our PRO Subscription you<br />can access all the trail, campsites,<br />fishing hot-spots, parks, paddling routes<br />and much more. <a href='https://www.outdoorguides.example/products/apps-mobile-maps/say-hello-to-our-app/'>Learn more >></a>"));
        textIntroDescription.setLinkTextColor(Color.parseColor("#FFFFFF"));//White
        Linkify.addLinks(textIntroDescription, Linkify.WEB_URLS);
        textIntroDescription.setMovementMethod(LinkMovementMethod.getInstance());

        //Sign up button-Take user to sign up screen
        ImageButton imagebuttonIntroSignup = (ImageButton) findViewById(R.id.imagebuttonIntroSignup);
        imagebuttonIntroSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up is pushed on top of this screen without finishing it, so going back
                // returns here; the login button below does the same.
                Intent takeusertosignup = new Intent(Intro.this, SignUp1.class);
                startActivity(takeusertosignup);
            }
        });

        //Sign in button-Take user to sign in screen
        ImageButton imagebuttonIntroLogin = (ImageButton) findViewById(R.id.imagebuttonIntroLogin);
        imagebuttonIntroLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent takeusertologin = new Intent(Intro.this, Login.class);
                startActivity(takeusertologin);
            }
        });

        //Skip (underline) link - Takes user to main activity screen
        TextView textIntroSkip = (TextView) findViewById(R.id.textIntroSkip);
        textIntroSkip.setText(Html.fromHtml("<u>Skip >></u>"));
        // The u tag already underlines the text through a span; the paint flag underlines the
        // whole view whatever spans the text carries.
        textIntroSkip.setPaintFlags(textIntroSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);  //Underline through the paint property
        textIntroSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent takeuserhome = new Intent(Intro.this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity in the task to the front and removes
                // the activities above it.
                takeuserhome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(takeuserhome);
            }
        });

        //Privacy Policy link
        TextView textIntroPrivacyPolicy = (TextView) findViewById(R.id.textIntroPrivacyPolicy);
        textIntroPrivacyPolicy.setText(Html.fromHtml("<a href='https://www.outdoorapp.example/privacy-policy'>Privacy Policy</a>"));
        // Uses the same three-step setup as the description text (parsed HTML, link colour, then a
        // movement method for taps), here in grey; the terms link below repeats it.
        textIntroPrivacyPolicy.setLinkTextColor(Color.parseColor("#AAAAAA"));//Grey
        Linkify.addLinks(textIntroPrivacyPolicy, Linkify.WEB_URLS);
        textIntroPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        //Terms of Use link
        TextView textIntroTermsOfUse = (TextView) findViewById(R.id.textIntroTermsOfUse);
        textIntroTermsOfUse.setText(Html.fromHtml("<a href='https://www.outdoorapp.example/terms-conditions'>Terms of Use</a>"));
        textIntroTermsOfUse.setLinkTextColor(Color.parseColor("#AAAAAA"));//Grey
        Linkify.addLinks(textIntroTermsOfUse, Linkify.WEB_URLS);
        textIntroTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());


    }//onCreate

}//Intro
