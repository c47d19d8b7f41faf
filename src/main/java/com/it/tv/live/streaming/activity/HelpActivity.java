package com.it.tv.live.streaming.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.model.channel.ChannelDetail;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements OnNetworkChangeListner {


    TextView tv_playurl, tv_requestedurl, tv_joincommunity, tv_videohelp;
    /**
     * This list outlives the click handler. Each tap on the help video refills it with the one
     * current entry, which get(0) below returns.
     */
    ArrayList<ChannelDetail> channelsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        init();

        tv_videohelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap, so the URL played is whatever extraPara1() returns at that
                // moment.
                String url = HelpActivity.this.adsPrefernce.extraPara1();

                channelsList.clear();
                ChannelDetail channelDetail = new ChannelDetail();
                channelDetail.setChannelId("1");
                channelDetail.setChannelName("myChannel");
                channelDetail.setChannelUrl(url);
                channelsList.add(channelDetail);
                boolean preferExtensionDecoders = false;
                int position = 0;

                Intent intent = new Intent(HelpActivity.this, URLPlayActivity.class);
                // position is 0 and the list holds one entry, so this is the URL just set above.
                String channelUrl = channelsList.get(position).getChannelUrl();

                Bundle bundle = new Bundle();
                bundle.putInt("pos", position);
                bundle.putString("img", "");
                bundle.putString("name", "Help Video");
                // putParcelableArrayList takes only Parcelable elements, so ChannelDetail must
                // implement Parcelable for this call to compile.
                bundle.putParcelableArrayList("mylist", channelsList);
                bundle.putInt("selected_position", 0);
                intent.putExtras(bundle);

                intent.putExtra("prefer_extension_decoders", preferExtensionDecoders);
                intent.putExtra("abr_algorithm", "default");
                intent.setData(Uri.parse(channelUrl));
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                startActivity(intent);
            }

        });

        tv_playurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, TvHelpPlayUrlActivity.class);
                startActivity(intent);

            }
        });

        tv_joincommunity.setOnClickListener(new View.OnClickListener() {
            // Field of the anonymous listener: the link is read once, when the listener is created
            // in onCreate, not on each click. It is appended unchanged after "domain=".
            String communitylink = HelpActivity.this.adsPrefernce.extraPara1();

            @Override
            public void onClick(View v) {
                // The package check comes first; startActivity throws ActivityNotFoundException
                // when no app handles the tg link.
                if (appInstalledOrNot("org.telegram.messenger")) {
                    Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + communitylink));
                    startActivity(telegram);

                } else {
                    Common.showToast(HelpActivity.this, "not installed");
                }

            }
        });


        tv_requestedurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, TvHelpRequestUrlActivity.class);
                startActivity(intent);

            }
        });
    }


    void init() {
        tv_requestedurl = findViewById(R.id.tv_help_requestedurl);
        tv_playurl = findViewById(R.id.tv_help_playurl);
        tv_joincommunity = findViewById(R.id.tv_help_joincommunity);
        tv_videohelp = findViewById(R.id.tv_help_video);
    }

    /**
     * Has the single View parameter an android:onClick handler requires. It closes the screen with
     * the slide-out animation.
     */
    public void iv_back(View view) {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.push_right_out);

    }

    @Override
    public void onInternetConnected() {

    }

    @Override
    public void onInternetDisconnected() {

    }

    @Override
    public void onAdDataDownloaded() {

    }


    public void watchYoutubeVideo(String id) {
        // Tries the "vnd.youtube:" scheme first. If no app handles it, the
        // ActivityNotFoundException is caught and the same id opens as a watch URL in whatever
        // handles web links.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }


    @Override
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
