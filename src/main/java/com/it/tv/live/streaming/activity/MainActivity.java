/*
 * Shows the home screen: a drawer menu and a vertical list of categories loaded from the server.
 * onCreate first hands the base class a service check and an install check, each with callbacks
 * that open a player, a web page, any app that handles a URL, or a warning screen. It then wires
 * the menu and plus buttons and, when online, starts two independent Retrofit calls.
 * getCategoryData fills the list or shows the empty-text view, while getUrlData only updates the
 * url field that the community menu item reads later. The back key closes an open drawer first and
 * otherwise reaches the exit dialog through an interstitial callback.
 */
package com.it.tv.live.streaming.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.adapter.CategoryAdapter;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.categoty.CategoryDetail;
import com.it.tv.live.streaming.model.categoty.CategoryResponse;
import com.it.tv.live.streaming.model.channel.GetUrlResponse;
import com.it.tv.live.streaming.rest.API;
import com.newadscompanion3.Interfaces.OnCheckServiceListner;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, OnNetworkChangeListner {

    private RecyclerView rvCategory;
    private LinearLayoutManager linearLayoutManager;
    private CategoryAdapter categoryAdapter;
    private Context mContext;
    private TextView tv_no_data;
    private PrefManager prefManager;
    /**
     * Holds the list from the last successful category reply; the same list object is passed to
     * CategoryAdapter.
     */
    private List<CategoryDetail> categoryList;
    ImageView img_menu,action_plus;
    private DrawerLayout drawer;
    /**
     * Starts with the fallback channel name, which getUrlData also sets again when the server
     * message is empty.
     */
    private String url = "examplechannel";
    NavigationView navigationView;
    /**
     * Kept as a field so onDestroy can cancel an exit dialog still on screen; each exitDialog call
     * replaces it with a new Dialog.
     */
    private Dialog dialog;


    /**
     * Builds a new dialog on each call. The transparent background lets the layout draw its own
     * shape, and the window attributes are copied first so that only width, height, gravity and
     * animation change.
     */
    private void exitDialog() {
        dialog = new Dialog(MainActivity.this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);

        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnExit = dialog.findViewById(R.id.btn_exit);

        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Exit finishes the activity without dismissing the dialog; onDestroy then cancels it if
        // it is still showing.
        btnExit.setOnClickListener(view -> finish());

        dialog.show();
    }
    @Override
    public void onBackPressed() {
        // Looks the drawer up again instead of using the drawer field; both refer to the
        // R.id.drawer_layout view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // exitDialog is wrapped in a Callable and given to showInter1AdonClosed, so the dialog
            // appears only when that base method invokes call().
            showInter1AdonClosed(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    exitDialog();
                    return null;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        showConsentDialog(this);

        // Each listener method receives a URL and routes it differently: button 1 to the in-app
        // player with extras, button 2 to WebViewActivity, and button 3 to whatever app handles
        // ACTION_VIEW for it.
        checkAppService("YOUR_SERVICE_APP_ID", "1.0", new OnCheckServiceListner() {
            @Override
            public void onButton1Clicked(String url) {
                // The player gets the URL twice, as the "URL" extra and as the intent data, along
                // with position 0, an empty image string and the name "name".
                Intent intent = new Intent(MainActivity.this, YellowIntroPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 0);
                bundle.putString("img", "");
                bundle.putString("name", "name");
                bundle.putString("URL", url);
                intent.putExtras(bundle);
                Boolean preferExtensionDecoders = false;
                // The cast selects the Serializable overload of putExtra, so the Boolean false is
                // stored as an object rather than a primitive.
                intent.putExtra("prefer_extension_decoders", (Serializable) preferExtensionDecoders);
                final String abrAlgorithm = "default";
                intent.putExtra("abr_algorithm", abrAlgorithm);
                intent.setData(Uri.parse(url));
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intent);
            }

            @Override
            public void onButton2Clicked(String url) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
            }

            @Override
            public void onButton3Clicked(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        // Invalid installs are sent to the warning screen
        validateInstall(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Log.e("validation", "Call back");
                // finish follows so that the main screen does not stay on the back stack under the
                // warning screen.
                startActivity(new Intent(MainActivity.this, WarningActivity.class));
                finish();
                return null;
            }
        });


        mContext = MainActivity.this;
        prefManager = new PrefManager(mContext);
        rvCategory = findViewById(R.id.rvCategory);

        tv_no_data = findViewById(R.id.tv_no_data);
        action_plus = findViewById(R.id.action_plus);
        img_menu =findViewById(R.id.img_menu);

        action_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload screen opens from the callback passed to showInterstitial1 with true,
                // not directly from the click.
                showInterstitial1(true, new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Intent intent = new Intent(MainActivity.this, UploadURLActivity.class);
                        startActivity(intent);
                        return null;
                    }
                });
            }
        });
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Home is marked as checked at start; onResume sets it again whenever the screen returns.
        navigationView.setCheckedItem(R.id.nav_home);

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

       // Both requests start only when Common reports a connection. Offline, the list is hidden
       // and tv_no_data shows a fixed message instead.
       if(Common.isConnectingToInternet(mContext))
       {
           getCategoryData();
           getUrlData();
       }
        else
         {
             rvCategory.setVisibility(View.GONE);
             tv_no_data.setText("No Internet Connection!!");
             tv_no_data.setVisibility(View.VISIBLE);
         }

    }



    /**
     * Shows Common's progress dialog, then enqueues the category request. On Android, Retrofit
     * delivers onResponse and onFailure on the main thread, so the callbacks touch views directly.
     */
    public void getCategoryData()
    {
        Common.showProgressDialog(mContext);
        Call<CategoryResponse> call = API.category().getCategoryResponse();
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                final CategoryResponse res = response.body();

                // An error status leaves no body; it is answered like a failed load.
                if(res != null && res.getSuccess() == 1) {
                    // Each branch of onResponse dismisses the dialog; in the non-empty case this
                    // first call is the only one.
                    Common.dismissDialog();

                    if (res.getCategoryDetail() != null) {
                        categoryList = res.getCategoryDetail();
                        // Example: a reply with three categories builds one adapter over that
                        // three-item list with a vertical layout; an empty list instead hides
                        // rvCategory and shows tv_no_data.
                        if (categoryList != null && categoryList.size() > 0) {
                            categoryAdapter = new CategoryAdapter(mContext, categoryList);
                            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                            rvCategory.setLayoutManager(linearLayoutManager);
                            rvCategory.setItemAnimator(new DefaultItemAnimator());
                            rvCategory.setAdapter(categoryAdapter);
                            categoryAdapter.notifyDataSetChanged();

                        } else {
                            Common.dismissDialog();
                            rvCategory.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null category list only dismisses the dialog and leaves the list and
                        // the empty-text view as they were.
                        Common.dismissDialog();
                    }

                }else {
                    rvCategory.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    Common.dismissDialog();
                }
            }
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // A network or parsing failure only dismisses the dialog and changes no views.
                Common.dismissDialog();
            }
        });
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Each branch starts its own screen or external intent. Most use the push-left transition,
        // while nav_url_list uses the nothing and push-right-out pair.
        int itemId = item.getItemId();
        if (itemId == R.id.nav_request) {
            Intent intent = new Intent(MainActivity.this, RequestListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (itemId == R.id.nav_about) {
            Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(aboutIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (itemId == R.id.nav_play_url) {
            Intent playIntent = new Intent(MainActivity.this, DirectPlayUrlActivity.class);
            startActivity(playIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (itemId == R.id.nav_privacy) {
            startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (itemId == R.id.nav_join_community) {
            if (appInstalledOrNot("org.telegram.messenger")) {
                // url is filled in by getUrlData's response; until then, or when it fails, it
                // holds the fallback channel name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain="+url)));
            } else
            {
                // Home is re-checked and false is returned, so the tapped item is not shown as
                // selected and the drawer highlight stays on the current screen.
                navigationView.setCheckedItem(R.id.nav_home);
                Toast.makeText(this, "App is not installed", Toast.LENGTH_SHORT).show();
                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
        } else if (itemId == R.id.nav_help) {
            Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
            startActivity(helpIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (itemId == R.id.nav_rate_us) {
            // The market: scheme needs a store app to handle it. ActivityNotFoundException is
            // caught, so a device without one shows a toast instead of crashing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.nav_share) {
            // The chooser lets the user pick any app that accepts plain text. An exception here
            // ends the branch with nothing shown.
            try {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() +"\n\n");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (final Exception e) {
            }
        } else if (itemId == R.id.nav_url_list) {
            Intent listIntent = new Intent(MainActivity.this, HistoryUrlActivity.class);
            startActivity(listIntent);
            overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
        }

        // Every other item falls through to here. The drawer is closed, and returning true lets
        // NavigationView show the tapped item as selected.
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * NameNotFoundException means the package is not installed or not visible to this app, so the
     * result is false.
     */
    @Override
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // GET_ACTIVITIES only widens the info returned; the returned info is never read, and
            // the result depends only on whether the lookup throws.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Fetches the community link independently of the category call and does not open a progress
     * dialog of its own.
     */
    private void getUrlData() {
        Call<GetUrlResponse> call = API.user().getUrlResponse();
        call.enqueue(new Callback<GetUrlResponse>() {
            @Override
            public void onResponse(Call<GetUrlResponse> call, Response<GetUrlResponse> response) {
                final GetUrlResponse res = response.body();

                // An empty message selects the fixed fallback channel name, and a non-empty one
                // takes the server URL. A null message, or no body at all, leaves url unchanged.
                if (res != null && res.getMessage()!=null){
                    Log.e("res", "onResponse: "+ res.getUrl());
                    if (res.getMessage().equals("")){
                        url = "examplechannel";
                    }else {
                        url = res.getUrl();
                    }
                }
                // Common.dismissDialog is called on every reply, including one with no body.
                Common.dismissDialog();
            }

            @Override
            public void onFailure(Call<GetUrlResponse> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Other drawer items stay checked after their screens open, so the highlight is reset to
        // home each time this screen comes back to the front.
        navigationView.setCheckedItem(R.id.nav_home);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog is null unless back has been pressed through to exitDialog; the null check covers
        // that case.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onInternetConnected() {
        // Connecting and finishing the ad data download trigger the same two calls: load the first
        // interstitial and show a banner with the arguments 7 and 0.
        loadInterstitial1();
        showBannerAd(7,0);
    }

    @Override
    public void onInternetDisconnected() {

    }

    @Override
    public void onAdDataDownloaded() {
        loadInterstitial1();
        showBannerAd(7,0);
    }
}
