/*
 * First step of account sign-up: checks that username, email, password and confirmation are filled
 * in and that the two passwords match, then asks the server whether the username is free. If it is
 * free, the username and email are saved to the preferences file that SignUp2 reads, and SignUp2
 * is started with both passwords as intent extras. A skip link returns to MainActivity, and two
 * text views open the privacy policy and terms pages. All work happens in onCreate and the
 * listeners it registers, and the server reply arrives later through Volley callbacks.
 */
package com.elvobex.backroadmapbookscanada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp1 extends AppCompatActivity {
    private static final String TAG = "BRMBSignUp1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup1);

        // This screen has one queue, and every Continue tap that passes validation adds a new
        // request to it.
        RequestQueue queue = Volley.newRequestQueue(this);

        // This is the same preferences file the rest of the app uses. SignUp2 reads the
        // signup1Username and signup1Email keys written through this editor.
        SharedPreferences.Editor editor = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();

        final EditText signup1Username = (EditText) findViewById(R.id.signup1Username);
        final EditText signup1Email = (EditText) findViewById(R.id.signup1Email);
        final EditText signup1Password = (EditText) findViewById(R.id.signup1Password);
        final EditText signup1ConfirmPassword = (EditText) findViewById(R.id.signup1ConfirmPassword);

        LinearLayout linearLayoutCongrats = (LinearLayout) findViewById(R.id.linearLayoutCongrats);

        // The congratulation block shows only when the static MainActivity flag is already set at
        // the time this screen is created.
        if (MainActivity.brmbSubscriber) {
            linearLayoutCongrats.setVisibility(View.VISIBLE);
        }

        ImageButton imagebuttonContinue = (ImageButton) findViewById(R.id.imagebuttonContinue);
        imagebuttonContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Username and email are trimmed but passwords are not, so spaces count: "abc "
                // and "abc" fail the match check below.
                final String stringUsername = signup1Username.getText().toString().trim();
                final String stringEmail = signup1Email.getText().toString().trim();
                final String stringPassword = signup1Password.getText().toString();
                final String stringConfirmPassword = signup1ConfirmPassword.getText().toString();

                // Checks run in a fixed order and stop at the first failure, showing one message
                // and moving focus to that field. No request is sent until all of them pass.
                if (stringUsername.isEmpty() == true) {
                    Toast.makeText(SignUp1.this, "Please enter a Username", Toast.LENGTH_LONG).show();
                    signup1Username.requestFocus();
                } else if (stringEmail.isEmpty() == true) {
                    Toast.makeText(SignUp1.this, "Please enter a Email", Toast.LENGTH_LONG).show();
                    signup1Email.requestFocus();
                } else if (stringPassword.isEmpty() == true) {
                    Toast.makeText(SignUp1.this, "Please enter a Password", Toast.LENGTH_LONG).show();
                    signup1Password.requestFocus();
                } else if (stringConfirmPassword.isEmpty() == true) {
                    Toast.makeText(SignUp1.this, "Please confirm your Password", Toast.LENGTH_LONG).show();
                    signup1ConfirmPassword.requestFocus();
                } else if (!stringPassword.equals(stringConfirmPassword)) {
                    Toast.makeText(SignUp1.this, "Your Password does not match, please try again", Toast.LENGTH_LONG).show();
                    signup1Password.requestFocus();
                } else {

                    // Only the username goes to the server at this step.
                    JSONObject jsonBody = new JSONObject();

                    try {
                        jsonBody.put("username", stringUsername);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, "https://www.mapvendor.example/nodeserver/checkUsername", jsonBody,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String data = response.getString("data");
                                        // A data value of "0" is taken as username free, and any
                                        // other value is treated as taken.
                                        if (data.equals("0")) {
                                            // Each commit writes synchronously, so both keys are
                                            // stored before SignUp2 starts and reads them.
                                            editor.putString("signup1Username", stringUsername).commit();
                                            editor.putString("signup1Email", stringEmail).commit();

                                            // The password goes to the next screen in its intent and is never stored
                                            Intent signup2 = new Intent(SignUp1.this, com.elvobex.backroadmapbookscanada.SignUp2.class);
                                            signup2.putExtra("signup1Password", stringPassword);
                                            signup2.putExtra("signup1ConfirmPassword", stringConfirmPassword);
                                            startActivity(signup2);
                                        } else {
                                            Toast.makeText(SignUp1.this, "Username already exists, please try again", Toast.LENGTH_LONG).show();
                                            signup1Username.requestFocus();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP failure is reported as an invalid username. The
                            // form keeps its input so the user can try again.
                            Toast.makeText(SignUp1.this, "Username invalid, please try again", Toast.LENGTH_LONG).show();
                            signup1Username.requestFocus();
                        }
                    }
                    );
                    queue.add(postRequest);

                }

            }
        });

        TextView textSignup1Skip = (TextView) findViewById(R.id.textSignup1Skip);
        // The label is underlined both by the <u> tag and by the paint flag set on the next line.
        textSignup1Skip.setText(Html.fromHtml("<u>" + "Skip >>" + "</u>"));
        textSignup1Skip.setPaintFlags(textSignup1Skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textSignup1Skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
                // activities above it instead of stacking a new copy, which removes this screen
                // from the back stack.
                Intent signup1Skip = new Intent(SignUp1.this, MainActivity.class);
                signup1Skip.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(signup1Skip);
            }
        });

        TextView textSignup1PrivacyPolicy = (TextView)findViewById(R.id.textSignup1PrivacyPolicy);
        // The anchor turns the whole label into a link. LinkMovementMethod, set below, is what
        // lets a tap on it open the page, because a plain TextView does not act on links.
        textSignup1PrivacyPolicy.setText(Html.fromHtml("<a href='https://www.mapvendor.example/privacy-policy'>Privacy Policy</a>"));
        textSignup1PrivacyPolicy.setLinkTextColor(Color.parseColor("#AAAAAA"));
        Linkify.addLinks(textSignup1PrivacyPolicy, Linkify.WEB_URLS);
        textSignup1PrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textSignup1TermsOfUse = (TextView)findViewById(R.id.textSignup1TermsOfUse);
        // The Terms of Use link uses the same setup as the privacy policy link, pointing at the
        // terms page.
        textSignup1TermsOfUse.setText(Html.fromHtml("<a href='https://www.mapvendor.example/terms-conditions'>Terms of Use</a>"));
        textSignup1TermsOfUse.setLinkTextColor(Color.parseColor("#AAAAAA"));
        Linkify.addLinks(textSignup1TermsOfUse, Linkify.WEB_URLS);
        textSignup1TermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
