/*
 * Decides at launch whether the device must register or only check in, then moves on to
 * MainActivity. When online, an empty stored registration id sends a registration request, and the
 * user id it returns is saved. A stored id sends the log-table request instead. A qualifying
 * answer starts a worker thread that calls showSplashInterstitial, waits, then starts MainActivity
 * and closes the splash. Offline, or after a failed call, only a toast appears and the splash
 * stays open; the network callbacks call loadSplashInterstitial on reconnect and when ad data
 * arrives.
 */
package com.it.tv.live.streaming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.user.LogTableResponse;
import com.it.tv.live.streaming.model.user.RegistrationResponse;
import com.it.tv.live.streaming.rest.API;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements OnNetworkChangeListner {

    private PrefManager prefManager;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        mContext=this;
        prefManager=new PrefManager(this);
       // FLAG_FULLSCREEN hides the status bar while the splash is shown.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Common.isConnectingToInternet(mContext)){
           // Comparing the stored id with the empty string tells a first launch from a returning
           // one; a saved id skips registration.
           if (prefManager.getRegId().equals("")){
               addRegistration();
           }else {
               getLogtableData();
           }
        }else {
            Common.showToast(mContext,mContext.getResources().getString(R.string.no_internet_available));
        }

    }

    private void addRegistration() {
        // All four request fields are sent as empty strings; the reply supplies the user id that
        // is then stored.
        Call<RegistrationResponse> call = API.user().getRegistrationResponse("","","","");
        call.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                RegistrationResponse registrationResponse= response.body();
                // An error status brings no body: it is told like a failed call.
                if (registrationResponse == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Success here is judged by a non-null message, not by a success code. With a null
                // message nothing is saved, no thread starts, and the splash stays.
                if (registrationResponse.getMessage() != null){
                    Log.e("user_id", "onResponse: "+registrationResponse.getUserid() );
                    // Saving the id here makes the next launch take the getLogtableData path.
                    prefManager.setRegId(registrationResponse.getUserid());

                    new Thread(){
                        public void run() {
                            // The callable passed in only returns null, so it adds no action of
                            // its own when it is invoked.
                            showSplashInterstitial(new Callable<Void>() {
                                @Override
                                public Void call()
                                {
                                    return null;
                                }
                            });

                            try{
                                // The 5000 ms wait runs on this worker thread, not the main
                                // thread; the log-table path waits 2500 ms instead.
                                sleep(5000);
                                Intent mainMenu = new Intent(getApplicationContext(),MainActivity.class);
                                startActivity(mainMenu);
                                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                                finish();
                            }
                            catch (InterruptedException e) {
                                // An interrupted wait only prints the trace: MainActivity is not
                                // started and the splash stays.
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }
                Common.dismissDialog();
            }

            // On failure a toast tells so and the splash stays open, as when offline.
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                Common.showToast(mContext, "Please try again later!!");
            }
        });
    }


    private void getLogtableData() {
        // Sends the saved registration id, which is known to be non-empty on this path because
        // onCreate checked it.
        Call<LogTableResponse> call = API.user().getLogtableResponse(prefManager.getRegId());
        call.enqueue(new Callback<LogTableResponse>() {
            @Override
            public void onResponse(Call<LogTableResponse> call, Response<LogTableResponse> response) {
                LogTableResponse tableResponse = response.body();
                if (tableResponse == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Only a success value of 1 moves on; any other value leaves the splash open with
                // no message shown.
                if (tableResponse.getSuccess() == 1) {
                    Log.e("res", "onResponse: "+tableResponse.getMessage() );

                    new Thread(){
                        public void run() {
                            showSplashInterstitial(new Callable<Void>() {
                                @Override
                                public Void call()
                                {
                                    return null;
                                }
                            });

                            try{
                                sleep(2500);
                                Intent mainMenu =new Intent(mContext,MainActivity.class);
                                startActivity(mainMenu);
                                finish();
                                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                }
            }

            @Override
            public void onFailure(Call<LogTableResponse> call, Throwable t) {
                Common.showToast(mContext, "Please try again later!!");
            }
        });
    }


    /**
     * Losing the connection is ignored; only a reconnection or downloaded ad data trigger loading
     * the interstitial.
     */
    @Override
    public void onInternetDisconnected() {

    }

    @Override
    public void onInternetConnected() {
        loadSplashInterstitial();
    }

    @Override
    public void onAdDataDownloaded() {

        loadSplashInterstitial();
    }
}
