/*
 * Lets a user report a channel. The channel name and uploader come prefilled from the launching
 * intent, and the reporter name comes from PrefManager. A click on the report button first checks
 * that the channel name box is not empty, then checks connectivity, and only then calls
 * reportChannel. A successful reply toasts the server message, starts MainActivity and closes this
 * screen, while back and the back arrow just close it with the slide-out animation.
 */
package com.it.tv.live.streaming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.categoty.CategoryDetail;
import com.it.tv.live.streaming.model.channel.ReportChannelResponse;
import com.it.tv.live.streaming.rest.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActvity extends AppCompatActivity {

    private Context mContext;
    private List<CategoryDetail> getChannelResponseList;
    private EditText etChannelName, et_uploaded,  et_reported, et_category;
    private Spinner cat_Spinner;
    private ImageView iv_back;
    private PrefManager prefManager;
    private Button btn_report;
    /**
     * The request sends these intent values, not the text currently in etChannelName.
     */
    private String channelName,chId;
    private int index;
    private Switch option;
    private boolean pripub;

    private String upload_option,id,name,uploadUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_actvity);
        // The action bar is hidden, and the screen is closed through its own iv_back arrow.
        getSupportActionBar().hide();

        mContext = this;
        prefManager = new PrefManager(mContext);

        etChannelName = findViewById(R.id.etChannelName);

        et_uploaded = findViewById(R.id.et_uploaded);
        et_reported = findViewById(R.id.et_reported);
        et_category = findViewById(R.id.et_category);

        btn_report = findViewById(R.id.btn_report);
        iv_back = findViewById(R.id.iv_back);
        uploadUser = getIntent().getStringExtra("uploadUser");
        channelName = getIntent().getStringExtra("channelName");
        chId = getIntent().getStringExtra("chId");
        etChannelName.setText(channelName);
        et_uploaded.setText(uploadUser);
        // The reporter box shows the stored first name, but the request itself sends the
        // registration id from prefManager.
        et_reported.setText(prefManager.getfName());

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the connectivity check, so an empty name gets its own
                // toast even when the device is offline.
                if(checkValidation())
                {

                    if(Common.isConnectingToInternet(mContext))
                    {
                        reportChannel();
                    }
                    else {
                        Common.showToast(mContext, mContext.getResources().getString(R.string.no_internet_available));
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



    /**
     * Shows the progress dialog, then enqueues one request; the callbacks run on the main thread,
     * so they can start activities and show toasts directly.
     */
    private void reportChannel() {
        Common.showProgressDialog(mContext);
        // Arguments are passed in the order channel name, registration id, channel id.
        Call<ReportChannelResponse> call = API.channel().reportChannel(channelName,prefManager.getRegId(),chId);
        call.enqueue(new Callback<ReportChannelResponse>() {
            @Override
            public void onResponse(Call<ReportChannelResponse> call, Response<ReportChannelResponse> response) {
                final ReportChannelResponse res = response.body();
                // Only success code 1 gives feedback: a toast, then a new MainActivity, then this
                // screen closes. Any other code, an error status with no body, or a failure only
                // removes the progress dialog.
                if(res != null && res.getSuccess() == 1 )
                {
                    Common.dismissDialog();
                    Common.showToast(mContext, res.getMessage());
                    // A fresh MainActivity is started before this screen finishes, so the user
                    // lands on the home list after reporting.
                    Intent intent = new Intent(mContext,MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.nothing,R.anim.push_right_out);
                }
                else{
                    Common.dismissDialog();
                }

            }

            @Override
            public void onFailure(Call<ReportChannelResponse> call, Throwable t) {

                Common.dismissDialog();

            }
        });

    }


    /**
     * Only the channel name is checked. On failure the box gets focus and a toast explains what is
     * missing, and the false result stops the request from being sent.
     */
    private boolean checkValidation()
    {
        boolean ret = true;

        if (!Common.isNotNullEditTextBox(etChannelName))
        {
            ret = false;
            etChannelName.requestFocus();
            Common.showToast(mContext, "Please Enter Channel Name");
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the override exists to apply the
        // slide-out transition after it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nothing,R.anim.push_right_out);
    }
}
