package com.velvovan.inte.voices.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactActorActivityTest extends VoicesRobolectric {

    @Test
    public void theFormShowsTheFieldErrorsAndSendsNothing() throws Exception {
        ContactActorActivity form = form(details("Laura Becker").get());
        int sent = service.messages.size();

        // With every field empty, all four fields get their error.
        click(form, R.id.contact_send_button);
        assertEquals(form.getString(R.string.error_name), error(form, R.id.contact_name));
        assertEquals(form.getString(R.string.error_email_invalid), error(form, R.id.contact_mail));
        assertEquals(form.getString(R.string.error_phone_invalid), error(form, R.id.contact_phone));
        assertEquals(form.getString(R.string.error_message), error(form, R.id.contact_message));

        // Only the name passes here: "jan@" has no domain, "call me" has no digits, and a
        // four-word message is still rejected.
        fill(form, "Jan", "jan@", "call me", "Four words only here");
        click(form, R.id.contact_send_button);
        assertNull(error(form, R.id.contact_name));
        assertEquals(form.getString(R.string.error_email_invalid), error(form, R.id.contact_mail));
        assertEquals(form.getString(R.string.error_phone_invalid), error(form, R.id.contact_phone));
        assertEquals(form.getString(R.string.error_message), error(form, R.id.contact_message));

        idle(1000);
        assertFalse(form.isFinishing());
        assertEquals(sent, service.messages.size());
    }

    @Test
    public void aValidFormSendsTheMessageAndDetailsSaysSoForTwoSeconds() throws Exception {
        ViewActorDetailsActivity details = details("Laura Becker").get();
        ContactActorActivity form = form(details);

        fill(form, "Jan", "jan@example.com", "+31 20 555 0199", "Could you read our new radio spot");
        click(form, R.id.contact_send_button);
        // The send goes over the network on other threads, so the main looper is run until the
        // form finishes.
        waitFor(form::isFinishing);
        assertTrue(service.messages.contains("2: Jan <jan@example.com> +31 20 555 0199: Could you read our new radio spot"));
        Intent result = shadowOf(form).getResultIntent();
        assertTrue(result.getBooleanExtra("send", false));

        // form() only peeked at the started intent, so it is still queued and this call gets the
        // same intent back as the request.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK, result);
        TextSwitcher button = (TextSwitcher) details.findViewById(R.id.detail_contact_button_text);
        assertEquals(details.getString(R.string.detail_contact_button_text), ((TextView) button.getCurrentView()).getText().toString());
        // Just after the result, the button shows detail_contact_button_text. About two seconds
        // later it has switched back to contact_me.
        idle(2100);
        assertEquals(details.getString(R.string.contact_me), ((TextView) button.getCurrentView()).getText().toString());
    }

    @Test
    public void cancelClosesWithNothingSent() throws Exception {
        ContactActorActivity form = form(details("Laura Becker").get());

        click(form, R.id.contact_cancel_button);
        assertTrue(form.isFinishing());
        // The default is true, so false here means the result explicitly says nothing was sent.
        assertFalse(shadowOf(form).getResultIntent().getBooleanExtra("send", true));
    }

    private static ContactActorActivity form(ViewActorDetailsActivity details) throws Exception {
        click(details, R.id.detail_contact_button_container);
        Intent intent = shadowOf(details).peekNextStartedActivity();
        assertEquals(2, intent.getIntExtra("id", 0));
        ContactActorActivity form = Robolectric.buildActivity(ContactActorActivity.class, intent).setup().get();
        layout(form);
        return form;
    }

    /**
     * Sets each field's text directly, without typing. Validation only runs when send is clicked.
     */
    private static void fill(Activity form, String name, String email, String phone, String message) {
        ((EditText) form.findViewById(R.id.contact_name)).setText(name);
        ((EditText) form.findViewById(R.id.contact_mail)).setText(email);
        ((EditText) form.findViewById(R.id.contact_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.contact_message)).setText(message);
    }

    /**
     * Null when the field shows no error; otherwise the error as a String, so it can be compared
     * with the resource texts.
     */
    private static String error(Activity form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
