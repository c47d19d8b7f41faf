/*
 * Plays a URL typed by the user and records it in the local channel history. The play button
 * checks that the trimmed text starts with "http", then isYoutubeUrl chooses the route. YouTube
 * links have their video id pulled out by a regex and go to YoutubePlayerActivity. Any other link
 * goes to URLPlayActivity as the intent's data. Before either launch, the trimmed URL is saved
 * through DatabaseHelper.addChannel with the name " ", guarded by PrefManager's flag. The back
 * arrow and the back key both finish with the same slide-out animation.
 */
package com.it.tv.live.streaming.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.DatabaseHelper;
import com.it.tv.live.streaming.common.PrefManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectPlayUrlActivity extends AppCompatActivity {

    EditText et_url;
    Button btn_play;
    DatabaseHelper databaseHelper;
    /**
     * Sent as the "v_id" extra to YoutubePlayerActivity; set below only from a parsed YouTube id.
     */
    String video_id = "";
    private Context context;
    PrefManager prefManager;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_play_url);
        getSupportActionBar().hide();

        context = this;
        databaseHelper = new DatabaseHelper(getApplicationContext());
        et_url = findViewById(R.id.etURl);
        btn_play = findViewById(R.id.btn_play);
        iv_back = findViewById(R.id.iv_back);
        prefManager = new PrefManager(context);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text gets the "Please Enter Url!" toast, and text that does not start with
                // "http" after trimming gets "Invalid Url!!". The empty test runs on the untrimmed
                // text, so a field holding only spaces reaches the "http" test and is reported as
                // invalid.
                if (!et_url.getText().toString().equals("")) {
                    if (et_url.getText().toString().trim().startsWith("http") || et_url.getText().toString().trim().startsWith("https")) {
                        if (isYoutubeUrl(et_url.getText().toString().trim())) {
                            if (et_url.getText().toString().trim() != null && et_url.getText().toString().trim().length() > 0 && et_url.getText().toString().trim().startsWith("http")) {
                                String youtubeUrl = et_url.getText().toString().trim();

                                String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";

                                Pattern compiledPattern = Pattern.compile(
                                        pattern,
                                        Pattern.CASE_INSENSITIVE
                                );

                                Matcher matcher = compiledPattern.matcher(youtubeUrl);

                                if (matcher.matches()) {
                                    String id = matcher.group(7);
                                    // An id of any other length, or a null group, leaves video_id
                                    // as it was.
                                    if (id != null && id.length() == 11) {
                                        video_id = id;
                                    }
                                }

                            }

                            Intent intent = new Intent(context, YoutubePlayerActivity.class);
                            intent.putExtra("name", "");
                            intent.putExtra("v_id", video_id);
                            // checkUrl and addChannel both take the trimmed text, so a URL typed
                            // with surrounding spaces is found again by the duplicate check.
                            if (prefManager.checkFirstOrNot()) {
                                // When checkFirstOrNot returns true, the URL is added only if
                                // checkUrl does not find it. Otherwise it is added without a check
                                // and setFirst is called, so later saves take the checked branch.
                                if (!databaseHelper.checkUrl(et_url.getText().toString().trim())) {
                                    databaseHelper.addChannel(" ", et_url.getText().toString().trim());
                                }

                            } else {
                                databaseHelper.addChannel(" ", et_url.getText().toString().trim());
                                prefManager.setFirst();
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                        } else {
                            // Non-YouTube links go to URLPlayActivity with position 0, an empty
                            // image and name, and the same extra keys HelpActivity sends, except
                            // that no "mylist" entry is included.
                            Intent intent = new Intent(context, URLPlayActivity.class);
                            String url = et_url.getText().toString().trim();
                            int position = 0;
                            Bundle bundle = new Bundle();
                            bundle.putInt("pos", position);
                            bundle.putString("img", "");
                            bundle.putString("name", "");
                            bundle.putInt("selected_position", 0);
                            intent.putExtras(bundle);
                            intent.putExtra("prefer_extension_decoders", false);
                            intent.putExtra("abr_algorithm", "default");
                            intent.setData(Uri.parse(url));
                            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                            // Same save rule as the YouTube branch above.
                            if (prefManager.checkFirstOrNot()) {
                                if (!databaseHelper.checkUrl(et_url.getText().toString().trim())) {
                                    databaseHelper.addChannel(" ", et_url.getText().toString().trim());
                                }

                            } else {
                                databaseHelper.addChannel(" ", et_url.getText().toString().trim());
                                prefManager.setFirst();
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                        }

                    } else {
                        Toast.makeText(DirectPlayUrlActivity.this, "Invalid Url!!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(DirectPlayUrlActivity.this, "Please Enter Url! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
            }
        });
    }


    public boolean isYoutubeUrl(String youTubeURl) {
        boolean success;
        String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";
        if (!youTubeURl.isEmpty() && youTubeURl.matches(pattern)) {
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    @Override
    public void onBackPressed() {
        // Plays the same slide-out animation as the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }

    /**
     * Focuses the field and shows an inline error when Common.isNotNullEditTextBox rejects it.
     * Otherwise it clears any earlier error and returns true.
     */
    private boolean checkValidation() {
        if (!Common.isNotNullEditTextBox(et_url)) {
            et_url.requestFocus();
            et_url.setError("Please enter your url!");
            return false;
        }
        et_url.setError(null);

        return true;
    }


}
