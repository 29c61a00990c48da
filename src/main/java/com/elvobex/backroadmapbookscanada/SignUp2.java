/*
 * Second step of account sign-up: collects name and postal address, then creates the account on
 * the server. It sends the username and email that SignUp1 saved in preferences and the passwords
 * SignUp1 passed as intent extras. Fields are prefilled from earlier attempts saved under signup2
 * keys, where the string "null" marks an empty slot. On success it stores the new account's name
 * and user id, sends a premium plan request when MainActivity.brmbInApp is set, resets the signup
 * keys, and moves to MainActivity or InAppBilling depending on MainActivity.brmbSubscriber.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp2 extends AppCompatActivity {
    private static final String TAG = "BRMBSignUp2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup2);

        // queue carries the create-account request, and queue2 carries the plan update sent from
        // inside that request's success callback.
        RequestQueue queue = Volley.newRequestQueue(this);
        RequestQueue queue2 = Volley.newRequestQueue(this);

        // Reads and writes go to the same file, and one editor is shared by every commit in this
        // method and its callbacks.
        SharedPreferences sharedPreferences = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("com.elvobex.backroadmapbookscanada", Context.MODE_PRIVATE).edit();

        // These two values come from SignUp1's commits. If this screen opens without them, they
        // hold the string "null" and are sent that way.
        final String signup1Username = sharedPreferences.getString("signup1Username", "null");
        final String signup1Email = sharedPreferences.getString("signup1Email", "null");
        // A missing extra gives null, and JSONObject.put with a null value removes the key, so the
        // request would then carry no password entry.
        final String signup1Password = getIntent().getStringExtra("signup1Password");
        final String signup1ConfirmPassword = getIntent().getStringExtra("signup1ConfirmPassword");
        // The string "null", not Java null, marks "nothing saved" for every signup key, which
        // matches the values written when a signup completes.
        String signup2FirstName = sharedPreferences.getString("signup2FirstName", "null");
        String signup2LastName = sharedPreferences.getString("signup2LastName", "null");
        String signup2AddressLine1 = sharedPreferences.getString("signup2AddressLine1", "null");
        String signup2AddressLine2 = sharedPreferences.getString("signup2AddressLine2", "null");
        String signup2City = sharedPreferences.getString("signup2City", "null");
        String signup2Province = sharedPreferences.getString("signup2Province", "null");
        String signup2PostalCode = sharedPreferences.getString("signup2PostalCode", "null");
        String signup2Country = sharedPreferences.getString("signup2Country", "null");

        final EditText signup2FirstNameEdit = (EditText) findViewById(R.id.signup2FirstName);
        final EditText signup2LastNameEdit = (EditText) findViewById(R.id.signup2LastName);
        final EditText signup2AddressLine1Edit = (EditText) findViewById(R.id.signup2AddressLine1);
        final EditText signup2AddressLine2Edit = (EditText) findViewById(R.id.signup2AddressLine2);
        final EditText signup2CityEdit = (EditText) findViewById(R.id.signup2City);
        final Spinner signup2ProvinceSpinner = (Spinner) findViewById(R.id.signup2Province);
        final EditText signup2PostalCodeEdit = (EditText) findViewById(R.id.signup2PostalCode);
        final Spinner signup2CountrySpinner = (Spinner) findViewById(R.id.signup2Country);

        // Only fields with a saved value are prefilled; the others keep the layout's own empty
        // state.
        if (!signup2FirstName.equals("null")) {
            signup2FirstNameEdit.setText(signup2FirstName);
        }

        if (!signup2LastName.equals("null")) {
            signup2LastNameEdit.setText(signup2LastName);
        }

        if (!signup2AddressLine1.equals("null")) {
            signup2AddressLine1Edit.setText(signup2AddressLine1);
        }

        if (!signup2AddressLine2.equals("null")) {
            signup2AddressLine2Edit.setText(signup2AddressLine2);
        }

        if (!signup2City.equals("null")) {
            signup2CityEdit.setText(signup2City);
        }

        if (!signup2PostalCode.equals("null")) {
            signup2PostalCodeEdit.setText(signup2PostalCode);
        }

        // This lookup returns the same widget as signup2ProvinceSpinner, so the setSelection calls
        // below index into the adapter set here. The adapter must be set before those calls.
        Spinner spinnerProvince = findViewById(R.id.signup2Province);
        ArrayAdapter<CharSequence> adapterProvince = ArrayAdapter.createFromResource(this, R.array.province_array, R.layout.styled_spinner_item);
        adapterProvince.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProvince.setAdapter(adapterProvince);

            // The saved value is the spinner's item text, so each case must match an entry of
            // province_array, and its number must match that entry's place in the array. For
            // example, a saved "ON" selects position 9. A value that matches no case leaves the
            // default selection.
            if (!signup2Province.equals("null")) {
                switch(signup2Province) {
                    case "AB":
                        signup2ProvinceSpinner.setSelection(1);
                        break;
                    case "BC":
                        signup2ProvinceSpinner.setSelection(2);
                        break;
                    case "MB":
                        signup2ProvinceSpinner.setSelection(3);
                        break;
                    case "NB":
                        signup2ProvinceSpinner.setSelection(4);
                        break;
                    case "NL":
                        signup2ProvinceSpinner.setSelection(5);
                        break;
                    case "NS":
                        signup2ProvinceSpinner.setSelection(6);
                        break;
                    case "NU":
                        signup2ProvinceSpinner.setSelection(7);
                        break;
                    case "NWT":
                        signup2ProvinceSpinner.setSelection(8);
                        break;
                    case "ON":
                        signup2ProvinceSpinner.setSelection(9);
                        break;
                    case "PEI":
                        signup2ProvinceSpinner.setSelection(10);
                        break;
                    case "QC":
                        signup2ProvinceSpinner.setSelection(11);
                        break;
                    case "SK":
                        signup2ProvinceSpinner.setSelection(12);
                        break;
                    case "YK":
                        signup2ProvinceSpinner.setSelection(13);
                        break;
                    case "Outside of Canada":
                        signup2ProvinceSpinner.setSelection(14);
                        break;
                }
            }

        // The country spinner follows the same pattern: its adapter is set before the saved text
        // is mapped back to a position.
        Spinner spinnerCountry = findViewById(R.id.signup2Country);
        ArrayAdapter<CharSequence> adapterCountry = ArrayAdapter.createFromResource(this, R.array.country_array, R.layout.styled_spinner_item);
        adapterCountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountry.setAdapter(adapterCountry);

            // "Canada" maps to position 1 and "Outside of Canada" to position 2; any other text
            // leaves the default selection.
            if (!signup2Country.equals("null")) {
                switch(signup2Country) {
                    case "Canada":
                        signup2CountrySpinner.setSelection(1);
                        break;
                    case "Outside of Canada":
                        signup2CountrySpinner.setSelection(2);
                        break;
                }
            }

        ImageButton imagebuttonSignUp = (ImageButton) findViewById(R.id.imagebuttonSignUp);
        imagebuttonSignUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Text fields are trimmed, while spinner values are taken as the selected item's
                // text.
                final String stringFirstName = signup2FirstNameEdit.getText().toString().trim();
                final String stringLastName = signup2LastNameEdit.getText().toString().trim();
                final String stringAddressLine1 = signup2AddressLine1Edit.getText().toString().trim();
                final String stringAddressLine2 = signup2AddressLine2Edit.getText().toString().trim();
                final String stringCity = signup2CityEdit.getText().toString().trim();
                // getSelectedItem gives the displayed text, not a code, so the array entries are
                // exactly what is validated, saved and sent.
                final String stringProvince = signup2ProvinceSpinner.getSelectedItem().toString();
                final String stringPostalCode = signup2PostalCodeEdit.getText().toString().trim();
                final String stringCountry = signup2CountrySpinner.getSelectedItem().toString();

                if (stringFirstName.isEmpty() == true) {
                    Toast.makeText(SignUp2.this, "Please enter your First Name", Toast.LENGTH_LONG).show();
                    signup2FirstNameEdit.requestFocus();
                } else if (stringLastName.isEmpty() == true) {
                    Toast.makeText(SignUp2.this, "Please enter your Last Name", Toast.LENGTH_LONG).show();
                    signup2LastNameEdit.requestFocus();
                } else if (stringAddressLine1.isEmpty() == true) {
                    Toast.makeText(SignUp2.this, "Please enter your Address", Toast.LENGTH_LONG).show();
                    signup2AddressLine1Edit.requestFocus();
                } else if (stringCity.isEmpty() == true) {
                    Toast.makeText(SignUp2.this, "Please enter your City", Toast.LENGTH_LONG).show();
                    signup2CityEdit.requestFocus();
                } else if (stringProvince.equals("Province") == true) {
                    Toast.makeText(SignUp2.this, "Please choose your Province", Toast.LENGTH_LONG).show();
                } else if (stringPostalCode.isEmpty() == true) {
                    Toast.makeText(SignUp2.this, "Please enter your Postal Code", Toast.LENGTH_LONG).show();
                    signup2PostalCodeEdit.requestFocus();
                } else if (stringCountry.equals("Country") == true) {
                    Toast.makeText(SignUp2.this, "Please choose your Country", Toast.LENGTH_LONG).show();
                } else {

                    // Account_Type is always "Regular" at creation; any plan is applied by a later
                    // request.
                    JSONObject jsonBody = new JSONObject();

                    try {
                        jsonBody.put("FirstName", stringFirstName);
                        jsonBody.put("LastName", stringLastName);
                        // Email and UserName come from preferences, not from this form, so they
                        // are whatever SignUp1 last committed.
                        jsonBody.put("Email", signup1Email);
                        jsonBody.put("UserName", signup1Username);
                        // Both password fields are forwarded unchanged, and this screen does not
                        // compare them again.
                        jsonBody.put("Password", signup1Password);
                        jsonBody.put("confirmPassword", signup1ConfirmPassword);
                        jsonBody.put("Account_Type", "Regular");
                        jsonBody.put("addr1", stringAddressLine1);
                        if (stringAddressLine2.isEmpty() == true) {
                            jsonBody.put("addr2", "");
                        } else {
                            jsonBody.put("addr2", stringAddressLine2);
                        }
                        jsonBody.put("city", stringCity);
                        // "Outside of Canada" is shortened to "OoC" for both province and country.
                        // Every other choice is sent as its item text, for example "BC".
                        if (stringProvince.equals("Outside of Canada")) {
                            jsonBody.put("prov", "OoC");
                        } else {
                            jsonBody.put("prov", stringProvince);
                        }
                        jsonBody.put("zip", stringPostalCode);
                        if (stringCountry.equals("Outside of Canada")) {
                            jsonBody.put("country", "OoC");
                        } else {
                            jsonBody.put("country", stringCountry);
                        }

                        // The form is saved before the request is queued, so if the request fails
                        // or the email is taken and the screen is opened again, onCreate prefills
                        // these values.
                        editor.putString("signup2FirstName", stringFirstName).commit();
                        editor.putString("signup2LastName", stringLastName).commit();
                        editor.putString("signup2AddressLine1", stringAddressLine1).commit();
                        editor.putString("signup2AddressLine2", stringAddressLine2).commit();
                        editor.putString("signup2City", stringCity).commit();
                        editor.putString("signup2Province", stringProvince).commit();
                        editor.putString("signup2PostalCode", stringPostalCode).commit();
                        editor.putString("signup2Country", stringCountry).commit();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The request completes asynchronously, and Volley runs the handlers below
                    // later on the main thread, after onClick has returned.
                    JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, "https://www.mapvendor.example/nodeserver/Insertuser", jsonBody,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // On success, "data" is read below as an array. Android's
                                        // getString turns any value into text, so this comparison
                                        // works whether data holds the "exists" string or an
                                        // array.
                                        String data = response.getString("data");
                                        // For a taken email, finishing returns to the previous
                                        // screen, and the saved form is ready for prefill.
                                        if (data.equals("exists")) {
                                            Toast.makeText(SignUp2.this, "Email already exists, please try again", Toast.LENGTH_LONG).show();
                                            finish();
                                        } else {
                                            Toast.makeText(SignUp2.this, "Signup Successful!", Toast.LENGTH_LONG).show();

                                            // The new user's id is read from the first element. An
                                            // empty array or a missing id throws a JSONException,
                                            // which is caught below and skips the rest of this
                                            // path after the success toast.
                                            JSONArray dataArray = response.getJSONArray("data");
                                            JSONObject dataIdObject = dataArray.getJSONObject(0);
                                            final String dataId = dataIdObject.getString("id");

                                            // These account identity keys are separate from the
                                            // signup keys, so they survive the reset below.
                                            editor.putString("brmbaccountFirstName", stringFirstName).commit();
                                            editor.putString("brmbaccountLastName", stringLastName).commit();
                                            editor.putString("brmbaccountUsername", signup1Username).commit();
                                            // This line has no commit; the next commit on the same
                                            // editor, in either branch below, writes this value
                                            // too.
                                            editor.putString("brmbaccountUserid", dataId);

                                            // When the static brmbInApp flag is set, the stored
                                            // expiry date is sent to the server against the new
                                            // user id. When it is not set, the account is recorded
                                            // locally as regular with no dates.
                                            if (MainActivity.brmbInApp) {
                                                // This falls back to the string "null" when no
                                                // expiry has been stored.
                                                String stringBRMBAccountExpiryDate = sharedPreferences.getString("brmbaccountExpiryDate", "null");

                                                JSONObject jsonBody2 = new JSONObject();

                                                try {
                                                    // plan_id and auto_payment_option are fixed values;
                                                    // only user_id and plan_expiry change per signup.
                                                    jsonBody2.put("user_id", dataId);
                                                    jsonBody2.put("plan_id", "70");
                                                    jsonBody2.put("plan_expiry", stringBRMBAccountExpiryDate);
                                                    jsonBody2.put("auto_payment_option", "YES");
                                                    jsonBody2.put("specificapp", "android");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // The success reply is ignored and only a failure is
                                                // shown, with the Volley error text. Signup
                                                // continues either way, because the navigation below
                                                // does not wait for this call.
                                                JsonObjectRequest postRequest2 = new JsonObjectRequest(Request.Method.POST, "https://www.mapvendor.example/nodeserver/premium-plan/update", jsonBody2,
                                                        new Response.Listener<JSONObject>() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {
                                                            }
                                                        }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        Toast.makeText(SignUp2.this, "Error updating web: " + error.toString(), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                );
                                                // This request goes on queue2, the second queue
                                                // created in onCreate.
                                                queue2.add(postRequest2);


                                            } else {
                                                // The local account record for a signup without the
                                                // in-app flag has type "regular" and both dates set
                                                // to the "null" marker.
                                                editor.putString("brmbaccountAccountType", "regular").commit();
                                                editor.putString("brmbaccountStartDate", "null").commit();
                                                editor.putString("brmbaccountExpiryDate", "null").commit();
                                            }

                                            // Every signup key is reset to the "null" marker so
                                            // the next signup starts with empty fields.
                                            editor.putString("signup1Username", "null").commit();
                                            editor.putString("signup1Email", "null").commit();
                                            editor.putString("signup1Password", "null").commit();
                                            editor.putString("signup1ConfirmPassword", "null").commit();
                                            editor.putString("signup2FirstName", "null").commit();
                                            editor.putString("signup2LastName", "null").commit();
                                            editor.putString("signup2AddressLine1", "null").commit();
                                            editor.putString("signup2AddressLine2", "null").commit();
                                            editor.putString("signup2City", "null").commit();
                                            editor.putString("signup2Province", "null").commit();
                                            editor.putString("signup2PostalCode", "null").commit();
                                            editor.putString("signup2Country", "null").commit();

                                            sharedPreferences.getString("signup1Username", "null");
                                            sharedPreferences.getString("signup1Email", "null");
                                            sharedPreferences.getString("signup1Password", "null");
                                            sharedPreferences.getString("signup1ConfirmPassword", "null");
                                            sharedPreferences.getString("signup2FirstName", "null");
                                            sharedPreferences.getString("signup2LastName", "null");
                                            sharedPreferences.getString("signup2AddressLine1", "null");
                                            sharedPreferences.getString("signup2AddressLine2", "null");
                                            sharedPreferences.getString("signup2City", "null");
                                            sharedPreferences.getString("signup2Province", "null");
                                            sharedPreferences.getString("signup2PostalCode", "null");
                                            sharedPreferences.getString("signup2Country", "null");

                                            // Subscribers go back to MainActivity, which clears
                                            // the screens above an existing instance. Others are
                                            // sent on to InAppBilling, and this screen stays on
                                            // the back stack.
                                            if (MainActivity.brmbSubscriber == true) {
                                                Intent signup2BRMBSubscriber = new Intent(SignUp2.this, MainActivity.class);
                                                signup2BRMBSubscriber.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(signup2BRMBSubscriber);
                                            } else {
                                                Intent signup2BRMBNonSubscriber = new Intent(SignUp2.this, InAppBilling.class);
                                                startActivity(signup2BRMBNonSubscriber);
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP failure only shows a message; the saved form
                            // stays so the user can try again.
                            Toast.makeText(SignUp2.this, "Signup failed, please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                    );
                    // Adding the request to the queue starts it. A second tap before the reply
                    // arrives queues another create-account call.
                    queue.add(postRequest);


                }
            }
        });

        // Skip leaves signup without creating an account and returns to MainActivity the same way
        // the subscriber path does.
        TextView textSignup2Skip = (TextView) findViewById(R.id.textSignup2Skip);
        textSignup2Skip.setText(Html.fromHtml("<u>" + "Skip >>" + "</u>"));
        textSignup2Skip.setPaintFlags(textSignup2Skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textSignup2Skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent signup2Skip = new Intent(SignUp2.this, MainActivity.class);
                signup2Skip.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(signup2Skip);
            }
        });

        TextView textSignup2PrivacyPolicy = (TextView)findViewById(R.id.textSignup2PrivacyPolicy);
        // The link is set up as in SignUp1: LinkMovementMethod is what makes the anchor respond to
        // taps.
        textSignup2PrivacyPolicy.setText(Html.fromHtml("<a href='https://www.mapvendor.example/privacy-policy'>Privacy Policy</a>"));
        textSignup2PrivacyPolicy.setLinkTextColor(Color.parseColor("#AAAAAA"));
        Linkify.addLinks(textSignup2PrivacyPolicy, Linkify.WEB_URLS);
        textSignup2PrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textSignup2TermsOfUse = (TextView)findViewById(R.id.textSignup2TermsOfUse);
        // The Terms of Use link is built the same way as the privacy policy link.
        textSignup2TermsOfUse.setText(Html.fromHtml("<a href='https://www.mapvendor.example/terms-conditions'>Terms of Use</a>"));
        textSignup2TermsOfUse.setLinkTextColor(Color.parseColor("#AAAAAA"));
        Linkify.addLinks(textSignup2TermsOfUse, Linkify.WEB_URLS);
        textSignup2TermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
