/*
 * Lets the user submit a stream URL to the server. The submit button runs checkValidation, then a
 * connectivity check, and only then addRequestURL with the field text and the registration id kept
 * by PrefManager. The help text opens HelpActivity, and the back arrow or back key closes the
 * screen with a slide-out. A progress dialog covers the request while it runs.
 */
package com.it.tv.live.streaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.request.AddRequestUrlResponse;
import com.it.tv.live.streaming.rest.API;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadURLActivity extends AppCompatActivity {

    EditText etRequsetName;
    Button btn_submit;
    PrefManager prefManager;
    TextView txt_help;

    private ImageView  iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_url);
        getSupportActionBar().hide();

        etRequsetName=findViewById(R.id.etURl);
        btn_submit=findViewById(R.id.btn_submit);
        iv_back=findViewById(R.id.iv_back);
        txt_help=findViewById(R.id.txt_help);
        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadURLActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });
        prefManager=new PrefManager(this);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()){
                    if (Common.isConnectingToInternet(UploadURLActivity.this)) {
                        // The text is sent exactly as typed, and the user id is whatever
                        // registration id PrefManager currently holds.
                        addRequestURL(etRequsetName.getText().toString(), prefManager.getRegId());
                    } else {
                        Common.showToast(UploadURLActivity.this, getResources().getString(R.string.no_internet_available));
                    }
                }

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing,R.anim.push_right_out);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The back key closes the screen with the same slide-out transition as the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }

    /**
     * Returns true only for non-empty text whose trimmed form starts with http and that
     * Common.isNotNullEditTextBox accepts. Each rejection gives its own toast or field error.
     */
    private boolean checkValidation() {
        // Empty text gets the "Please Enter Url!" toast. Text of only spaces is not empty here, so
        // it goes on to the prefix check.
        if (!etRequsetName.getText().toString().equals("")) {
            if (!etRequsetName.getText().toString().trim().startsWith("http") && !etRequsetName.getText().toString().trim().startsWith("https")) {
                Toast.makeText(this, "Invalid Url!!", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Focus moves to the field and its error is set only when
                // Common.isNotNullEditTextBox rejects it; on acceptance any earlier error is
                // cleared.
                if (!Common.isNotNullEditTextBox(etRequsetName)) {
                    etRequsetName.requestFocus();
                    etRequsetName.setError("Please Enter URL");
                    return false;
                } else {
                    etRequsetName.setError(null);
                }

            }
        } else {
            Toast.makeText(this, "Please Enter Url! ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends the URL and user id. When success is 1, it returns to MainActivity and closes this
     * screen; otherwise it shows the server's message, or asks to try later when there is none.
     */
    private void addRequestURL(String siteurl, String userid) {
        // Both callbacks dismiss this dialog on every path.
        Common.showProgressDialog(this);
        Call<AddRequestUrlResponse> call = API.requestURL().addRequestURLResponse(siteurl,userid);
        call.enqueue(new Callback<AddRequestUrlResponse>() {
            @Override
            public void onResponse(Call<AddRequestUrlResponse> call, Response<AddRequestUrlResponse> response) {
                AddRequestUrlResponse addRequestUrlResponse = response.body();
                if (addRequestUrlResponse != null && addRequestUrlResponse.getSuccess() == 1) {
                    Common.dismissDialog();
                    Intent intent = new Intent(UploadURLActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    Common.dismissDialog();
                    // an error status brings no body, so no message: it is told like a failure
                    Common.showToast(UploadURLActivity.this, addRequestUrlResponse != null ? addRequestUrlResponse.getMessage() : "Please try again later!!");
                }
            }

            @Override
            public void onFailure(Call<AddRequestUrlResponse> call, Throwable t) {
                // A failed call keeps the form open with its text still in place, so the user can
                // submit again.
                Common.showToast(UploadURLActivity.this, "Please try again later!!");
                Common.dismissDialog();
            }
        });

    }
}
