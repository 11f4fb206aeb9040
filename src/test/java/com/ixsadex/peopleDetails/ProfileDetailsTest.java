/*
 * Robolectric tests of the profile editing screens, run in native graphics mode so real bitmaps
 * are encoded, decoded and cropped. BasicProfile saves names, company and a photo that is picked
 * through a chooser and cropped by CropImageActivity. ContactInfo saves email, gender and a date
 * of birth from a picker. UpdateMobileNumber changes the number only after an SMS code. Each test
 * starts signed in with seeded preferences and checks both the preferences and the server's stored
 * user. When ServerFaults.refuse blocks a save, the save button comes back and the preferences
 * keep their old values.
 */
package com.ixsadex.peopleDetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.UserDatabases;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import eventsapi.ServerFaults;

/** Real pictures: the crop reads, cuts and writes one, as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileDetailsTest extends ServerTestBase {

    @Before
    public void signInAsAsha() {
        signIn("101", "Asha");
        prefs().setString(PrefConstants.COMPANY, "Acme Corp");
        prefs().setString(PrefConstants.MOBILE, "9876543210");
        prefs().setString(PrefConstants.GENDER, "Female");
        prefs().setString(PrefConstants.DOB, "10/01/1990");
    }

    /** Opens the profile details and taps the button; returns the intent of the screen it starts. */
    private static Intent fromProfileDetails(int button) {
        // Builds a ProfileDetails screen and taps the button; the returned intent carries whatever
        // extras the next screen needs.
        ProfileDetails details = Robolectric.buildActivity(ProfileDetails.class).setup().get();
        details.findViewById(button).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private JsonObject asha() {
        // The server's record of the signed-in user, read after each save.
        return server.store.user("101");
    }

    @Test
    public void basicProfileSavesNamesAndAPhotoPickedCroppedAndUploaded() throws Exception {
        BasicProfile profile = Robolectric.buildActivity(BasicProfile.class,
                fromProfileDetails(R.id.profile_details_basic_profile)).setup().get();
        // The company seeded in signInAsAsha fills the field.
        assertEquals("Acme Corp", text(profile, R.id.company_profile));
        type(profile, R.id.lastname_profile, "Rao-Iyer");
        type(profile, R.id.company_profile, "Initech");

        // The gallery answers with a 60x40 picture; the crop screen keeps its centred 40x40 square.
        File picked = new File(context().getCacheDir(), "picked.png");
        // Writes a 60x40 PNG into the cache for the gallery to return; try-with-resources closes
        // the stream before the file is read.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(profile);
        click(profile, R.id.upload_photo);
        // The photo button starts a chooser for a result.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returning the file's URI as the chooser's result makes the profile start the crop screen
        // for a result.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        assertEquals("Crop Image", text(crop, android.R.id.title));
        // button1 confirms the crop.
        click(crop, android.R.id.button1);
        // Passing the crop's result back gives the profile the path of the cropped file.
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        File cropped = new File(CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri().getPath());
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        // 60x40 becomes a square on the shorter side: 40x40.
        assertEquals("40x40", square.getWidth() + "x" + square.getHeight());

        click(profile, R.id.saveButton_profile);
        // The photo URL in preferences starts with the server's address once the upload has
        // finished.
        waitFor(() -> prefs().getString(PrefConstants.PHOTOURL, "").startsWith(server.url()));
        // The display name joins the signed-in first name with the new last name.
        assertEquals("Asha Rao-Iyer", asha().get("displayname").getAsString());
        assertEquals("Initech", prefs().getString(PrefConstants.COMPANY, ""));
        assertEquals(asha().get("photo").getAsString(), prefs().getString(PrefConstants.PHOTOURL, ""));
        // The served photo has the same bytes as the cropped file.
        try (InputStream served = new URL(asha().get("photo").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
        }

        // Without a new photo the form goes alone, company included.
        type(profile, R.id.company_profile, "Globex");
        click(profile, R.id.saveButton_profile);
        waitFor(() -> prefs().getString(PrefConstants.COMPANY, "").equals("Globex"));
        assertEquals("Globex", asha().get("business_company").getAsString());
    }

    @Test
    public void aRefusedSaveGivesTheSaveButtonBackWithOrWithoutAPhoto() throws Exception {
        // Every user update is refused, so both saves below fail.
        ServerFaults.refuse(server, "userbio/update_user/");
        BasicProfile profile = Robolectric.buildActivity(BasicProfile.class).setup().get();
        type(profile, R.id.company_profile, "Initech");
        click(profile, R.id.saveButton_profile);
        // A shown save button marks the failed save as handled.
        waitFor(() -> profile.findViewById(R.id.saveButton_profile).isShown());
        File photo = new File(context().getCacheDir(), "photo.png");
        // A one-byte file plus the static photoUpdateFlag make the second save go the photo-upload
        // way.
        Files.write(photo.toPath(), new byte[]{1});
        profile.imagePath = photo.getPath();
        UserDatabases.photoUpdateFlag = "true";
        click(profile, R.id.saveButton_profile);
        waitFor(() -> profile.findViewById(R.id.saveButton_profile).isShown());
        // The company in preferences stays as seeded after both failures.
        assertEquals("Acme Corp", prefs().getString(PrefConstants.COMPANY, ""));
    }

    @Test
    public void contactInfoSavesItsFieldsAndTheMobileNumberChangesWithACode() {
        ActivityController<ContactInfo> controller = Robolectric.buildActivity(ContactInfo.class,
                fromProfileDetails(R.id.profile_details_contact_info)).setup();
        ContactInfo contact = controller.get();
        assertEquals("9876543210", text(contact, R.id.profile_mobile_number));
        // The gender "Female" seeded in preferences checks the matching radio button.
        assertTrue(((RadioButton) contact.findViewById(R.id.radioButton_female)).isChecked());
        assertEquals("10/01/1990", text(contact, R.id.dobbutton_profile));

        type(contact, R.id.email_profile, "asha@initech.example");
        ((RadioButton) contact.findViewById(R.id.radioButton_male)).setChecked(true);
        click(contact, R.id.dobbutton_profile);
        idle();
        // The picker is a DialogFragment under the tag "Date Picker".
        DialogFragment picker = (DialogFragment) contact.getSupportFragmentManager().findFragmentByTag("Date Picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months start at 0, so 4 is the fifth month; the saved text is
        // day/month/year with no leading zeros.
        dialog.updateDate(1991, 4, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(contact, R.id.savebtn_profile2);
        waitFor(() -> prefs().getString(PrefConstants.DOB, "").equals("5/5/1991"));
        // The server keeps the email, the gender and the date of birth the screen sent.
        assertEquals("asha@initech.example|Male|5/5/1991", asha().get("email").getAsString() + "|"
                + asha().get("gender").getAsString() + "|" + asha().get("dob").getAsString());
        assertEquals("Male", prefs().getString(PrefConstants.GENDER, ""));

        // The edit button starts UpdateMobileNumber.
        click(contact, R.id.profile_mobile_edit);
        UpdateMobileNumber update = Robolectric.buildActivity(UpdateMobileNumber.class,
                shadowOf(contact).getNextStartedActivity()).setup().get();
        type(update, R.id.update_mobile_number, "9000000001");
        click(update, R.id.update_mobile_send_btn);
        waitFor(() -> update.findViewById(R.id.update_mobile_code_layout).isShown());
        String sms = server.outbox.last("sms", "9000000001").data.get("text");
        // The code is the last 6 characters of the SMS text.
        type(update, R.id.update_mobile_code, sms.substring(sms.length() - 6));
        click(update, R.id.update_mobile_verify_btn);
        waitFor(update::isFinishing);
        assertEquals("9000000001", prefs().getString(PrefConstants.MOBILE, ""));
        // Pausing and resuming makes the contact screen read the mobile number from preferences
        // again.
        controller.pause().resume();
        assertEquals("9000000001", text(contact, R.id.profile_mobile_number));
    }

    @Test
    public void contactInfoShowsADateOfBirthInAnotherFormAsStored() {
        // A date of birth stored in another format is shown exactly as stored.
        prefs().setString(PrefConstants.DOB, "1990-01-10");
        ContactInfo contact = Robolectric.buildActivity(ContactInfo.class).setup().get();
        assertEquals("1990-01-10", text(contact, R.id.dobbutton_profile));
    }

    @Test
    public void aRefusedContactSaveGivesTheSaveButtonBack() {
        // A refused save shows the button again and keeps the stored gender.
        ServerFaults.refuse(server, "userbio/update_user/");
        ContactInfo contact = Robolectric.buildActivity(ContactInfo.class).setup().get();
        click(contact, R.id.savebtn_profile2);
        waitFor(() -> contact.findViewById(R.id.savebtn_profile2).isShown());
        assertEquals("Female", prefs().getString(PrefConstants.GENDER, ""));
    }

    @Test
    public void aNewNumberMustBeFreeAndNeedsTheRightCode() {
        UpdateMobileNumber update = Robolectric.buildActivity(UpdateMobileNumber.class).setup().get();
        // This number is already in use, so no SMS is sent and the code field stays hidden.
        type(update, R.id.update_mobile_number, "9876543211");
        click(update, R.id.update_mobile_send_btn);
        waitFor(() -> "This number is already in use".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.findViewById(R.id.update_mobile_code_layout).isShown());
        assertTrue(server.outbox.all().isEmpty());

        type(update, R.id.update_mobile_number, "9000000002");
        click(update, R.id.update_mobile_send_btn);
        waitFor(() -> update.findViewById(R.id.update_mobile_code_layout).isShown());
        // A wrong code keeps the screen open and leaves the stored mobile number unchanged.
        type(update, R.id.update_mobile_code, "0");
        click(update, R.id.update_mobile_verify_btn);
        waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        assertEquals("9876543210", prefs().getString(PrefConstants.MOBILE, ""));
    }
}
