/*
 * Lists the URL requests stored under this device's registration id, shown in the reverse of the
 * order the server returns. onCreate wires the back button and, when online, sends one Retrofit
 * request; offline it shows a fixed message instead. The reply either fills rv_request through a
 * RequestedURLAdapter or hides the list and shows tv_request_res, and the progress dialog is
 * dismissed on every outcome. The network callbacks from the base class only show the banner ad.
 */
package com.it.tv.live.streaming.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.adapter.RequestedURLAdapter;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.request.RequestDetail;
import com.it.tv.live.streaming.model.request.RequestURLResponse;
import com.it.tv.live.streaming.rest.API;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestListActivity extends BaseActivity implements OnNetworkChangeListner {

    /**
     * This screen's own views, so a late answer reaches only the screen that asked.
     */
    public RecyclerView rv_request;
    public TextView tv_request_res;
    private LinearLayoutManager linearLayoutManager;
    private RequestedURLAdapter adapter;
    /**
     * Reversed in place before the adapter receives it, so this field holds the displayed order.
     */
    private List<RequestDetail> requestDetails;
    PrefManager prefManager;
    ImageView menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_list);
        getSupportActionBar().hide();

        prefManager = new PrefManager(RequestListActivity.this);
        rv_request = findViewById(R.id.rv_request);
        tv_request_res =findViewById(R.id.tv_request_res);
        menuButton = findViewById(R.id.menuButton);
        // The menu button acts as a back arrow, closing the screen with the same transition as the
        // back key.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
            }
        });

     // Without a connection no request is sent, and the message text replaces the list.
     if(Common.isConnectingToInternet(this))
     {
         getRequestURLData(prefManager.getRegId());
     }
     else{
         tv_request_res.setText("No Internet Connection!!");
         tv_request_res.setVisibility(View.VISIBLE);
         rv_request.setVisibility(View.GONE);

     }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
    }

    /**
     * Shows the progress dialog, then enqueues the request keyed by the registration id read from
     * PrefManager in onCreate.
     */
    private void getRequestURLData(String reg_id) {
        Common.showProgressDialog(RequestListActivity.this);
        Call<RequestURLResponse> call = API.requestURL().getRequestURLResponse(reg_id);
        call.enqueue(new Callback<RequestURLResponse>() {
            @Override
            public void onResponse(Call<RequestURLResponse> call, Response<RequestURLResponse> response) {
                final RequestURLResponse res = response.body();

                // An error status leaves no body; it is answered like an unsuccessful reply.
                if(res != null && res.getSuccess() == 1) {


                    // A non-null list first makes the RecyclerView visible; the size check below
                    // may hide it again when the list is empty.
                    if(res.getRequestDetail() !=null) {

                        Common.dismissDialog();
                        rv_request.setVisibility(View.VISIBLE);
                        tv_request_res.setVisibility(View.GONE);
                        requestDetails = res.getRequestDetail();

                        if (requestDetails != null && requestDetails.size() > 0) {
                            // Example: a reply ordered A, B, C is displayed as C, B, A. The
                            // reverse works on the list object from the reply, so requestDetails
                            // holds that order too.
                            Collections.reverse(requestDetails);
                            adapter = new RequestedURLAdapter(RequestListActivity.this, requestDetails);
                            linearLayoutManager = new LinearLayoutManager(RequestListActivity.this, LinearLayoutManager.VERTICAL, false);
                            rv_request.setLayoutManager(linearLayoutManager);
                            rv_request.setItemAnimator(new DefaultItemAnimator());
                            rv_request.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }
                        else{
                            Common.dismissDialog();
                            rv_request.setVisibility(View.GONE);
                            tv_request_res.setVisibility(View.VISIBLE);
                        }

                    }else {

                        // A successful reply with no list is treated like an empty one: the list
                        // is hidden and the message view is shown.
                        rv_request.setVisibility(View.GONE);
                        tv_request_res.setVisibility(View.VISIBLE);
                        Common.dismissDialog();

                    }


                }else {
                    // Logs the server's success code when a body exists, and the HTTP status code
                    // when it does not.
                    Log.e("list", "onResponse: "+ (res != null ? res.getSuccess() : response.code()));

                    rv_request.setVisibility(View.GONE);
                    tv_request_res.setVisibility(View.VISIBLE);

                    Common.dismissDialog();
                }



            }

            @Override
            public void onFailure(Call<RequestURLResponse> call, Throwable t) {

                // A failure dismisses the dialog and logs the cause, but leaves the views in their
                // initial state.
                Common.dismissDialog();
                Log.e("list", "onResponse: "+ t.getMessage());

            }
        });
    }

    @Override
    public void onInternetConnected() {

        // Unlike the home screen, connecting here only shows the banner and loads no interstitial.
        showBannerAd(7,0);
    }

    @Override
    public void onInternetDisconnected() {

    }

    @Override
    public void onAdDataDownloaded() {

        // Once the ad data has downloaded, the same banner call runs as on connect.
        showBannerAd(7,0);
    }
}
