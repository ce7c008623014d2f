/*
 * Lets the user write a message to one actor, sends it to the server, then closes with a result
 * saying whether it was sent. The launching intent supplies a theme code, "m" or "f", that picks
 * the style and colours, and an int id that goes with the message. onCreate binds the annotated
 * views and strings. send runs validate, which copies the four fields into instance state, then
 * queues an asynchronous call whose callback either finishes the screen or turns the button back
 * on. Cancel finishes at once with "send" set to false.
 */
package com.velvovan.inte.voices.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.network.ServiceGenerator;
import com.velvovan.inte.voices.app.network.clients.VoicesClient;
import com.velvovan.inte.voices.app.util.Util;

import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ContactActorActivity extends AppCompatActivity {

    private static final String TAG = ContactActorActivity.class.getSimpleName();

    /**
     * Expected to be "m" or "f". Any other value keeps the manifest theme and skips the whole
     * colour block in onCreate.
     */
    private String theme;
    /**
     * Defaults to 0 when the intent has no "id" extra, and is passed as the first argument of
     * sendMessage.
     */
    private int id;
    /**
     * These four values are refilled by validate from the input fields on every send tap, and the
     * request then reads them.
     */
    private String name;
    private String email;
    private String phone;
    private String message;

    @BindString(R.string.client_id) String clientId;
    @BindString(R.string.client_secret) String clientSecret;
    @BindString(R.string.scope_all_users) String scope;
    @BindString(R.string.grant_type) String grantType;
    /**
     * Shown as a short toast only when the request fails in transport, not when the server answers
     * with an error code.
     */
    @BindString(R.string.unexpected_error) String unexpectedError;
    @BindString(R.string.contact_me) String toolbarTitle;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private ActionBar actionBar;

    @Bind(R.id.contact_bg)
    LinearLayout container;

    /**
     * The hint wrappers are looked up by hand in onCreate rather than through binding, and their
     * hints are set there.
     */
    private TextInputLayout textInputLayoutName;
    @Bind(R.id.contact_name)
    EditText contactName;
    private TextInputLayout textInputLayoutEmail;
    @Bind(R.id.contact_mail)
    EditText contactEmail;
    private TextInputLayout textInputLayoutPhone;
    @Bind(R.id.contact_phone)
    EditText contactPhone;
    private TextInputLayout textInputLayoutMessage;
    @Bind(R.id.contact_message)
    EditText contactMessage;

    @Bind(R.id.contact_send_button)
    ImageView sendButton;
    @Bind(R.id.contact_cancel_button)
    ImageView cancelButton;

    private VoicesClient voicesClient;
    private Call<Map<String, String>> sendMessageCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be applied before super.onCreate and setContentView build any views, so
        // the intent is read first.
        theme = getIntent().getStringExtra("theme");
        id = getIntent().getIntExtra("id", 0);

        if (theme.equals("m")) {
            setTheme(R.style.Theme_Voices_Male);
        } else if (theme.equals("f")) {
            setTheme(R.style.Theme_Voices_Female);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_actor);

        // Binds Views
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because toolbar is still null until binding has run.
        setSupportActionBar(toolbar);

        // Toolbar things
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(toolbarTitle);
        }

        // Text connections
        textInputLayoutName = (TextInputLayout) findViewById(R.id.text_input_layout_name);
        // Hints are set on the TextInputLayout wrappers, which show them as floating labels above
        // each EditText.
        textInputLayoutName.setHint(getString(R.string.hint_name));

        textInputLayoutEmail = (TextInputLayout) findViewById(R.id.text_input_layout_email);
        textInputLayoutEmail.setHint(getString(R.string.hint_mail));

        textInputLayoutPhone = (TextInputLayout) findViewById(R.id.text_input_layout_phone);
        textInputLayoutPhone.setHint(getString(R.string.hint_phone));

        textInputLayoutMessage = (TextInputLayout) findViewById(R.id.text_input_layout_message);
        textInputLayoutMessage.setHint(getString(R.string.hint_message));

        if (theme.equals("m")) {

            // Toolbar Color
            ColorDrawable toolbarColor = new ColorDrawable(ContextCompat.getColor(this,
                    R.color.colorMalePrimary));
            actionBar.setBackgroundDrawable(toolbarColor);

            // Button Color
            sendButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.layout_bg_male));
            cancelButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.layout_bg_male));

            // Background color selection
            ColorDrawable containerColor = new ColorDrawable(ContextCompat.getColor(this,
                    R.color.dark_blue));
            container.setBackground(containerColor);

            // Statusbar color
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                //status bar
                int statusbarColor = ContextCompat.getColor(this, R.color.colorMalePrimaryDark);
                getWindow().setStatusBarColor(statusbarColor);
            }
            // KitKat has no status bar colour API. So the bar is made translucent and
            // SystemBarTintManager draws a coloured view behind it. Versions below KitKat get
            // neither treatment and keep the default bar.
            if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT){
                //status bar
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorMalePrimaryDark));
            }
        } else if (theme.equals("f")) {

            // Toolbar Color
            ColorDrawable toolbarColor = new ColorDrawable(ContextCompat.getColor(this,
                    R.color.colorFemalePrimary));
            actionBar.setBackgroundDrawable(toolbarColor);

            // Button Color
            sendButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.layout_bg_female));
            cancelButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.layout_bg_female));

            // Background color selection
            ColorDrawable containerColor = new ColorDrawable(ContextCompat.getColor(this,
                    R.color.dark_pink));
            container.setBackground(containerColor);

            // Statusbar color
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                //status bar
                int statusbarColor = ContextCompat.getColor(this, R.color.colorFemalePrimaryDark);
                getWindow().setStatusBarColor(statusbarColor);
            }
            if(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT){
                //status bar
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorFemalePrimaryDark));
            }
        }

        // Each field's keyboard Next action moves focus down the chain name, email, phone,
        // message. Returning true consumes the action, and any other action returns false so the
        // default handling still runs.
        contactName.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                contactEmail.setFocusable(true);
                contactEmail.requestFocus();
                return true;
            }
            return false;
        });

        contactEmail.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                contactPhone.setFocusable(true);
                contactPhone.requestFocus();
                return true;
            }
            return false;
        });

        contactPhone.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                contactMessage.setFocusable(true);
                contactMessage.requestFocus();
                return true;
            }
            return false;
        });

        // One client is built per activity and reused for every send attempt.
        voicesClient = ServiceGenerator.createService(VoicesClient.class);
    }

    @OnClick(R.id.contact_send_button)
    public void send() {

        if (validate()) {

            // Each valid tap builds a new call and overwrites this field. The button stays off
            // while the call is in flight, so a message is sent once.
            sendMessageCall = voicesClient.sendMessage(id, name, email, phone, message);
            // Switched off before the request is queued, so a tap that arrives during the request
            // does nothing until a callback turns the button back on.
            sendButton.setEnabled(false);

            sendMessageCall.enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Response<Map<String, String>> response, Retrofit retrofit) {

                    // Retrofit reports success for 2xx status codes, and only then does the screen
                    // close.
                    if (response.isSuccess()) {

                        Log.d(TAG, response.toString());

                        // The caller reads the boolean "send" extra to tell a delivered message
                        // from a cancelled one.
                        Intent intent = new Intent();
                        intent.putExtra("send", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // The button is turned back on so the user can retry. The status is only
                        // logged here, with no toast.
                        sendButton.setEnabled(true);
                        Log.e(TAG, "Error: " + response.message()
                                        + " Code: " + response.code()
                        );
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.e(TAG, "Something went wrong while getting user data, message: "
                            + t.getMessage()
                            + " cause: " + t.getCause()
                    );

                    sendButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), unexpectedError, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.contact_cancel_button)
    public void cancel() {

        // Finishes with RESULT_OK even when cancelled, so callers must check the "send" extra
        // rather than the result code.
        Intent intent = new Intent();
        intent.putExtra("send", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every check runs without stopping early, so all field errors show at once. Returns true only
     * when none of them failed.
     */
    private boolean validate() {

        boolean valid = true;

        name = contactName.getText().toString();
        phone = contactPhone.getText().toString();
        email = contactEmail.getText().toString();
        message = contactMessage.getText().toString();

        if (name.isEmpty()) {
            contactName.setError(getResources().getString(R.string.error_name));
            valid = false;
        } else {
            contactName.setError(null);
        }

        if (phone.isEmpty()) {
            contactPhone.setError(getResources().getString(R.string.error_phone));
            valid = false;
        } else {
            contactPhone.setError(null);
        }

        // This check runs after the empty check and overwrites its error. Patterns.PHONE needs
        // digits, so an empty phone ends up showing the invalid-phone message instead.
        if (!Patterns.PHONE.matcher(phone).matches()) {
            contactPhone.setError(getResources().getString(R.string.error_phone_invalid));
            valid = false;
        } else {
            contactPhone.setError(null);
        }

        if (email.isEmpty()) {
            contactEmail.setError(getResources().getString(R.string.error_email));
            valid = false;
        } else {
            contactEmail.setError(null);
        }

        // As with the phone, this replaces the empty-email message, because an empty string cannot
        // match Patterns.EMAIL_ADDRESS.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            contactEmail.setError(getResources().getString(R.string.error_email_invalid));
            valid = false;
        } else {
            contactEmail.setError(null);
        }

        // The message must be non-empty and Util.countWords must report at least 5. If it reports
        // 4, the error is set and the send is blocked.
        if (message.isEmpty() || Util.countWords(message) < 5) {
            contactMessage.setError(getResources().getString(R.string.error_message));
            valid = false;
        } else {
            contactMessage.setError(null);
        }

        return valid;
    }
}
