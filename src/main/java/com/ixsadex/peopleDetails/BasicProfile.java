/*
 * Lets the user edit their first name, last name, organization, designation and profile photo.
 * onCreate fills every field and the photo from PrefManager. Tapping the photo area opens the
 * CropImage chooser. The picked image may first need a READ_EXTERNAL_STORAGE request, then goes to
 * a square crop. A successful crop sets the preview, stores a file path in imagePath and sets the
 * shared UserDatabases.photoUpdateFlag to "true". Save first broadcasts the typed text with action
 * "UPDATE_PROFILE". saveData then sends either a multipart request with the photo or a plain map
 * without it. Both callbacks restore the Save button and cache the values only when the reply
 * status is "1".
 */
package com.ixsadex.peopleDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.UserDatabases;
import com.ixsadex.imageUploader.AppException;
import com.ixsadex.imageUploader.Utility;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves the back, save and photo taps; it tells them apart by comparing the clicked
 * view against the fields captured in initialiseViews.
 */
public class BasicProfile extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private Button saveButton;
    CircularImageView proPic;
    EditText firstName, lastName, organization, designation;
    Uri uri;
    PrefManager prefManager;
    private FrameLayout uploadImage;
    LinearLayout saveProgress;
    /**
     * Local file path of the last cropped image, written in onActivityResult and read by
     * updateUserWithImage; starts empty and keeps its old value if a later path lookup throws.
     */
    String imagePath = "";
    ProgressDialog progressDialog;

    /**
     * Must run after setContentView, because findViewById resolves against the inflated layout; it
     * also creates prefManager, which onCreate reads right afterwards.
     */
    private void initialiseViews() {

        prefManager = new PrefManager(this);
        backButton = findViewById(R.id.index_basic_profile_backButton);
        backButton.setOnClickListener(this);


        saveButton = findViewById(R.id.saveButton_profile);
        saveProgress = findViewById(R.id.basic_profile_progress);
        saveButton.setOnClickListener(this);

        proPic = findViewById(R.id.profile_image);
        firstName = findViewById(R.id.firstname_profile);
        lastName = findViewById(R.id.lastname_profile);
        organization = findViewById(R.id.company_profile);
        designation = findViewById(R.id.designation_profile);
        uploadImage = findViewById(R.id.upload_photo);
        uploadImage.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_profile);
        initialiseViews();
        // A missing PHOTOURL reads as the empty default and falls through to a fixed default
        // image; either way Picasso shows user_profile while loading and on error, resized to 250
        // by 200.
        if (!prefManager.getString(PrefConstants.PHOTOURL,"").equals("")) {
            Log.d("profilePic","Success...");
            Picasso.get().load(prefManager.getString(PrefConstants.PHOTOURL,"").trim())
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .resize(250,200)
                    .into(proPic);
        } else {
            Picasso.get().load("https://images.example/ios_images/userpic.jpg")
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .resize(250, 200)
                    .into(proPic);
        }
        // Fields always start from the cached preferences, so text typed but not saved on an
        // earlier visit is not shown again.
        firstName.setText(prefManager.getString(PrefConstants.FNAME,""));
        lastName.setText(prefManager.getString(PrefConstants.LNAME,""));
        organization.setText(prefManager.getString(PrefConstants.COMPANY,""));
        designation.setText(prefManager.getString(PrefConstants.DESIGNATION,""));


        Log.e("USERID",""+prefManager.getString(PrefConstants.USERID,""));
        Log.e("FNAME",""+prefManager.getString(PrefConstants.FNAME,""));
        Log.e("LASTNAME",""+prefManager.getString(PrefConstants.LNAME,""));
        Log.e("COMPANY",""+prefManager.getString(PrefConstants.COMPANY,""));
        Log.e("DESIGNATION",""+prefManager.getString(PrefConstants.DESIGNATION,""));
        Log.e("PHOTOURL",""+prefManager.getString(PrefConstants.PHOTOURL,""));

    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because each listener was set on exactly these view
        // instances.
        if (v == backButton) {
            finish();
        }


            else if (v == saveButton) {

                // The broadcast is sent before saveData and regardless of the server's answer, so
                // receivers get the typed values even when the later request fails or returns
                // another status.
                Intent intent = new Intent();
                intent.setAction("UPDATE_PROFILE");
                intent.putExtra("fname",firstName.getText().toString());
                intent.putExtra("lname",lastName.getText().toString());
                intent.putExtra("org",organization.getText().toString());
                intent.putExtra("designation",designation.getText().toString());
                sendBroadcast(intent);

                saveData();



        }
        else if (v == uploadImage) {

            // Opens the library's image chooser; its answer comes back to onActivityResult with
            // PICK_IMAGE_CHOOSER_REQUEST_CODE.
            CropImage.startPickImageActivity(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two stages share this callback: a chooser result starts the crop, and a crop result
        // stores the image for the next save.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK ) {

            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            Log.e("Uri", "" + imageUri);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                // The answer arrives in onRequestPermissionsResult, which starts the crop from
                // mCropImageUri if the permission was granted.
                this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // The crop result is read before resultCode is checked because the error branch needs
        // result.getError() for its message.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ((ImageView) findViewById(R.id.profile_image)).setImageURI(result.getUri());
                Log.i("IMAGEURICROP1", "" + result.getUri());

                try {
                    // The flag is set before the path lookup, so it is already "true" even if
                    // Utility.getPath throws and imagePath keeps its previous value.
                    UserDatabases.photoUpdateFlag = "true";
                    // updateUserWithImage turns it back into a Uri and then a File.
                    imagePath = "" + Utility.getPath(this, result.getUri());
                } catch (AppException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Result with requested permissions {@link Manifest.permission#READ_EXTERNAL_STORAGE}.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Crops only when a Uri was stored and the first result is a grant; an empty results
        // array, as on a cancelled request, counts as a refusal and shows the toast.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends the text fields as a plain map. Preferences are updated only when the HTTP call
     * succeeds and the body's status is "1"; any reply gives the Save button back.
     */
    private void updateDetailsWithoutImage(String UserId, String firstName, String lastName, String company, String designation) {

        // Save is swapped for the progress view while the request runs, so it cannot be tapped
        // again; both callbacks swap them back.
        saveProgress.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        Map<String, String> basicDetails = new HashMap<>();
        basicDetails.put("user_id", UserId);
        basicDetails.put("first_name", firstName);
        basicDetails.put("last_name", lastName);
        basicDetails.put("company", company);
        basicDetails.put("designation", designation);
        basicDetails.put("skey", "YOUR_SKEY");
        RetrofitApiServices service = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<BasicInfo> Update = service.getUpdateUser(basicDetails);

        Update.enqueue(new Callback<BasicInfo>() {
            @Override
            public void onResponse(Call<BasicInfo> call, Response<BasicInfo> response) {

                saveProgress.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                saveButton.setText("Save");
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {

                    Log.d("Success", "success");
                    // BasicProfile.this is needed because the parameters firstName, lastName and
                    // designation shadow the fields; organization is not shadowed. The values
                    // cached are the EditText contents at reply time, not the strings that were
                    // sent.
                    prefManager.setString(PrefConstants.FNAME, BasicProfile.this.firstName.getText().toString());
                    prefManager.setString(PrefConstants.LNAME, BasicProfile.this.lastName.getText().toString());
                    prefManager.setString(PrefConstants.COMPANY, organization.getText().toString());
                    prefManager.setString(PrefConstants.DESIGNATION, BasicProfile.this.designation.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<BasicInfo> call, Throwable t) {
                // A failure only restores the button: nothing is cached and no message is shown.
                saveProgress.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Holds the picked image while READ_EXTERNAL_STORAGE is being requested, so
     * onRequestPermissionsResult can start the crop afterwards.
     */
    private Uri mCropImageUri;

    /**
     * Sends every field plus the photo as separate multipart parts, each text value as a
     * text/plain body; first and last names are trimmed here, while organization and designation
     * are sent as typed.
     */
    private void updateUserWithImage() {
        saveButton.setVisibility(View.GONE);
        saveProgress.setVisibility(View.VISIBLE);
        RetrofitApiServices service = RetrofitApiManager.getSec().create(RetrofitApiServices.class);

        RequestBody skeyUpload = RequestBody.create(MediaType.parse("text/plain"), "YOUR_SKEY");
        // An unset USERID is sent as an empty string.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), prefManager.getString(PrefConstants.USERID,""));
        RequestBody users_fname = RequestBody.create(MediaType.parse("text/plain"), firstName.getText().toString().trim());
        RequestBody user_lname = RequestBody.create(MediaType.parse("text/plain"), lastName.getText().toString().trim());
        RequestBody user_orgName = RequestBody.create(MediaType.parse("text/plain"), organization.getText().toString());
        RequestBody user_designation = RequestBody.create(MediaType.parse("text/plain"), designation.getText().toString());

        Uri selectedImage;

        // imagePath holds a plain file path, so Uri.parse gives a Uri whose getPath returns that
        // same path; for example "/storage/pic.jpg" goes in and comes back out as
        // "/storage/pic.jpg".
        selectedImage = imagePath != null? Uri.parse(imagePath) : null;
        MultipartBody.Part imageUpload = null;
        if (selectedImage!= null){
            File file = new File(selectedImage.getPath());
            RequestBody mFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The file goes in a part named "photo" under its own file name; when no Uri was
            // built, the part stays null and is passed to the call as null.
            imageUpload = MultipartBody.Part.createFormData("photo", file.getName(), mFile);
        }

        Call<BasicInfo> updateUser = service.getUpdateUserImage(skeyUpload, userId, users_fname, user_lname, user_orgName, user_designation, imageUpload);
        updateUser.enqueue(new Callback<BasicInfo>() {
            @Override
            public void onResponse(Call<BasicInfo> call, Response<BasicInfo> response) {
                // Any reply gives the Save button back; only status "1" stores the details.
                saveProgress.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                saveButton.setText("Save");
                // On status "1" the cached PHOTOURL takes the server's photo value, which onCreate
                // loads on the next visit.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {

                    Log.e("Success", "Done");
                    Log.e("PhotoUrl", "" + response.body().getData());


                    prefManager.setString(PrefConstants.FNAME, firstName.getText().toString());
                    prefManager.setString(PrefConstants.LNAME, lastName.getText().toString());
                    prefManager.setString(PrefConstants.COMPANY, organization.getText().toString());
                    prefManager.setString(PrefConstants.DESIGNATION, designation.getText().toString());
                    prefManager.setString(PrefConstants.PHOTOURL,""+response.body().getData().getPhoto());
                    Log.e("PicUrl",""+response.body().getData().getPhoto());


                }
            }

            @Override
            public void onFailure(Call<BasicInfo> call, Throwable t) {
                saveProgress.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Locks the crop to a fixed square with guidelines shown; the result returns to
     * onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setActivityTitle("Crop Image")
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
        Log.i("IMAGEURICROP2", "" + imageUri);
    }

    /**
     * The flag is reset as soon as the upload is enqueued, not when it succeeds. Later saves
     * therefore take the text-only path until another crop sets the flag again.
     */
    private void saveData() {
        if (UserDatabases.photoUpdateFlag.equals("true")) {
            updateUserWithImage();
            UserDatabases.photoUpdateFlag = "false";
        } else {
            // The user id comes from preferences, and the text values are passed untrimmed to the
            // plain-map request.
            updateDetailsWithoutImage(prefManager.getString(PrefConstants.USERID,""), firstName.getText().toString(), lastName.getText().toString(), organization.getText().toString(), designation.getText().toString());
        }

    }


}
