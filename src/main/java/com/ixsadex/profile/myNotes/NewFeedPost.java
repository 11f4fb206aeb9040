/*
 * The composer keeps its state in fields. Each edit of the text box runs findLink, which asks
 * getUrlInfo for a preview when the first link changes. A gallery pick comes back through
 * onActivityResult to keepImage, which copies the picture into a cache file. Post reads these
 * fields, refuses a post with neither text nor picture, and hands everything to the calling screen
 * in the result Intent instead of sending it itself; back finishes without a result.
 */
package com.ixsadex.profile.myNotes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new feed post: the text, an optional picture from the gallery and, when the text holds
 * a link, the page's preview from getUrlInfo. "Post" returns RESULT_OK with the extras the feed
 * sends to addFeed: userId, eventId, postText, imageUrl (a file Uri) with fileType, and urlTitle,
 * urlImg and urlDesc when a preview was found.
 */
public class NewFeedPost extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags the gallery request so onActivityResult can tell its reply apart.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    private EditText postText;
    private Button backBtn, sendBtn, photoBtn;
    private ImageView imageView, linkImage;
    private LinearLayout linkLayout;
    private TextView linkTitle, linkDesc;
    private PrefManager prefManager;
    /**
     * Set only after a copy succeeds; null means no picture, which together with empty text blocks
     * posting.
     */
    private File imageFile;
    /** The link whose preview was asked for last, "" when the text holds none. */
    private String previewUrl = "";
    /** The preview of previewUrl, null until the server has read the page. */
    private String urlTitle, urlImg, urlDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feed_post);
        prefManager = new PrefManager(this);
        postText = findViewById(R.id.new_post_text);
        backBtn = findViewById(R.id.new_post_back);
        sendBtn = findViewById(R.id.new_post_send);
        photoBtn = findViewById(R.id.new_post_add_photo);
        imageView = findViewById(R.id.new_post_image);
        linkLayout = findViewById(R.id.new_post_link);
        linkImage = findViewById(R.id.new_post_link_image);
        linkTitle = findViewById(R.id.new_post_link_title);
        linkDesc = findViewById(R.id.new_post_link_desc);
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        postText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke; findLink returns early while the link is unchanged, so
                // typing after a link sends no extra requests.
                findLink(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == photoBtn) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        } else if (v == sendBtn) {
            String text = postText.getText().toString().trim();
            // The text is trimmed first, so a post of only spaces with no picture counts as empty.
            if (text.isEmpty() && imageFile == null) {
                Toast.makeText(this, R.string.feed_post_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent result = new Intent();
            result.putExtra("userId", prefManager.getString(PrefConstants.USERID, ""));
            result.putExtra("eventId", prefManager.getString(PrefConstants.EVENT_ID, "29887"));
            result.putExtra("postText", text);
            if (imageFile != null) {
                // A file Uri of the cache copy; fileType tells the receiver that the attachment is
                // an image.
                result.putExtra("imageUrl", Uri.fromFile(imageFile).toString());
                result.putExtra("fileType", "image");
            }
            // A non-null urlTitle means the preview for the current link arrived, so the three
            // extras go together, though urlImg or urlDesc may still be empty.
            if (urlTitle != null) {
                result.putExtra("urlTitle", urlTitle);
                result.putExtra("urlImg", urlImg);
                result.putExtra("urlDesc", urlDesc);
            }
            setResult(RESULT_OK, result);
            finish();
        } else if (v == backBtn) {
            finish();
        }
    }

    /**
     * Asks for the preview of the first link in the text when it is a new one; a text without a
     * link has no preview.
     */
    private void findLink(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        String url = matcher.find() ? matcher.group() : "";
        if (!url.isEmpty() && !url.contains("://")) {
            url = "http://" + url;
        }
        // Stops repeat requests: after "example.com" is typed, adding more words keeps the match
        // the same and returns here, and a text with no link keeps returning here once previewUrl
        // is "".
        if (url.equals(previewUrl)) {
            return;
        }
        previewUrl = url;
        // The old preview is cleared before the new request, so a Post pressed in between sends no
        // preview rather than one for a different link.
        urlTitle = null;
        urlImg = null;
        urlDesc = null;
        linkLayout.setVisibility(View.GONE);
        if (!url.isEmpty()) {
            getUrlInfo(url);
        }
    }

    private void getUrlInfo(final String url) {
        RetrofitApiServices apiService = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        apiService.getUrlInfo("API_KEY_PLACEHOLDER", url).enqueue(new Callback<URLInfoData>() {
            @Override
            public void onResponse(Call<URLInfoData> call, Response<URLInfoData> response) {
                URLInfoData info = response.body();
                // A reply for a link the text no longer holds is dropped.
                if (url.equals(previewUrl) && info != null && "1".equals(info.getStatus())) {
                    // The only place these fields are set from a reply, so Post sends what the
                    // preview box shows.
                    urlTitle = info.getTitle();
                    urlImg = info.getImage();
                    urlDesc = info.getDescription();
                    linkTitle.setText(urlTitle);
                    linkDesc.setText(urlDesc);
                    // Visibility is set both ways because an earlier preview may have shown an
                    // image.
                    linkImage.setVisibility(TextUtils.isEmpty(urlImg) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(urlImg)) {
                        Picasso.get().load(urlImg).into(linkImage);
                    }
                    linkLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<URLInfoData> call, Throwable t) {
                // The post goes without a preview.
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without a Uri leaves any earlier picture in place.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            keepImage(data.getData());
        }
    }

    /**
     * Copies the picked picture into the cache, since the feed uploads it from a file path.
     */
    private void keepImage(Uri picked) {
        // The same cache name is reused, so a second pick overwrites the first picture's file.
        File file = new File(getCacheDir(), "feed_upload");
        try (InputStream in = getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a failed copy, imageFile and the preview view are left unchanged.
            Toast.makeText(this, R.string.feed_image_unreadable, Toast.LENGTH_SHORT).show();
            return;
        }
        imageFile = file;
        // The preview is decoded from the cache copy, the same file that Post hands on.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        imageView.setVisibility(View.VISIBLE);
    }
}
