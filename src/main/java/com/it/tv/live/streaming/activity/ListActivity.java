/*
 * Shows the channels of one category passed in by intent extras. onCreate fills the title and
 * calls getChannelData only when Common reports connectivity; otherwise the list is hidden and
 * tv_no_data shows the no_internet string. getChannelData fetches the category through Retrofit.
 * On a success code of 1 with a non-empty channel list, it binds a vertical SubCategoryAdapter.
 * Every other outcome, including a request failure, hides the list and shows tv_no_data. The
 * toolbar icons go back or open SearchActivity, and the connectivity and ad-data callbacks show a
 * banner and load an interstitial.
 */
package com.it.tv.live.streaming.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.adapter.SubCategoryAdapter;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.channel.ChannelDetail;
import com.it.tv.live.streaming.model.channel.GetChannelResponse;
import com.it.tv.live.streaming.rest.API;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListActivity extends BaseActivity  implements OnNetworkChangeListner {


    RecyclerView rvCetegory;
    TextView txt_title , tv_no_data;
    ImageView iv_back, iv_search;
    String catName, catId;

    SubCategoryAdapter subCategoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    private PrefManager prefManager;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private Dialog dialog;
    /**
     * Holds the channel list of the last response that had success 1 and a non-null list.
     */
    private List<ChannelDetail> getChannelResponseList;
    private FloatingActionButton btn_add;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().hide();

        mContext = ListActivity.this;
        prefManager = new PrefManager(this);

        // "Name" sets the title. "Id" selects the category's channels and goes on to
        // SubCategoryAdapter.
        catName = getIntent().getStringExtra("Name");
        catId = getIntent().getStringExtra("Id");

        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(catName);

        rvCetegory = findViewById(R.id.rvCetegory);
        tv_no_data = findViewById(R.id.tv_no_data);
        iv_back = findViewById(R.id.iv_back);
        iv_search = findViewById(R.id.iv_search);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the arrow gets the same slide-out animation as
                // the back key.
                onBackPressed();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListActivity.this , SearchActivity.class);
                startActivity(intent);
            }
        });

        // Without connectivity no request is sent and no progress dialog is shown.
        if (Common.isConnectingToInternet(mContext)) {

            getChannelData(catId);

        } else {
            tv_no_data.setText(mContext.getResources().getString(R.string.no_internet));
            rvCetegory.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The request sends the category id and "india"; the id also reaches the adapter.
     */
    public void getChannelData(final String id) {
        // Shown before the call is queued; every branch of the callback below dismisses it.
        Common.showProgressDialog(ListActivity.this);
        // enqueue returns at once and runs the request in the background. Retrofit on Android
        // delivers the callbacks on the main thread, which is why they touch views directly.
        Call<GetChannelResponse> getChannelResponseCall = API.
                channel()
                .getChannelResponse(id, "india");

        getChannelResponseCall.enqueue(new Callback<GetChannelResponse>() {
            @Override
            public void onResponse(Call<GetChannelResponse> call, Response<GetChannelResponse>
                    response) {
                GetChannelResponse getChannelResponse = response.body();
                // A null body, as Retrofit returns for an HTTP error status, or any success code
                // other than 1 falls to the final else. tv_no_data then keeps whatever text it
                // already has, since only the offline path sets it.
                if (getChannelResponse != null && getChannelResponse.getSuccess() == 1) {
                    Common.dismissDialog();
                    if (getChannelResponse.getChannelDetail() != null) {
                        Common.dismissDialog();

                        getChannelResponseList = getChannelResponse.getChannelDetail();
                        // A null or empty list goes to the no-data view.
                        if (getChannelResponseList != null && getChannelResponseList.size() > 0) {

                            subCategoryAdapter = new SubCategoryAdapter(mContext,
                                    getChannelResponseList, id);
                            // Vertical and not reversed. The layout manager and animator are
                            // replaced on each successful response.
                            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                            rvCetegory.setLayoutManager(linearLayoutManager);
                            rvCetegory.setItemAnimator(new DefaultItemAnimator());
                            rvCetegory.setAdapter(subCategoryAdapter);
                            subCategoryAdapter.notifyDataSetChanged();

                        } else {
                            Common.dismissDialog();
                            rvCetegory.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rvCetegory.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                        Common.dismissDialog();
                    }
                } else {
                    rvCetegory.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    Common.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<GetChannelResponse> call, Throwable t) {
                // Network errors and response conversion failures arrive here. The list is hidden
                // the same way as for an empty result.
                Common.dismissDialog();
                rvCetegory.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Also reached from the back arrow, so both exits play the push_right_out animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }


    /**
     * The context must be an Activity, or the cast throws.
     */
    public void checkPermissionAgain(Context context, String permission, int code) {
        // Only a denied permission triggers a request. The result arrives in
        // onRequestPermissionsResult with the given code.
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled, and other codes fall through silently. A first result
        // of PERMISSION_GRANTED shows the granted toast, while an empty array, which an
        // interrupted request returns, counts as denied.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//Permission Granted for reading Storage
                    Toast.makeText(ListActivity.this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ListActivity.this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onInternetConnected() {
        // The same pair of ad calls runs when connectivity returns and when ad data finishes
        // downloading.
        showBannerAd(7,0);
        loadInterstitial2();
    }

    @Override
    public void onInternetDisconnected() {

    }

    @Override
    public void onAdDataDownloaded() {
        showBannerAd(7,0);
        loadInterstitial2();
    }
}
