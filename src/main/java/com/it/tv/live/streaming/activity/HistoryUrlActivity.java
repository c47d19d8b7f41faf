/*
 * Lists every channel URL stored in the local database. onCreate calls getData, which copies all
 * rows from DatabaseHelper.selectRecords into ChannelDetail objects. It then calls nodata, which
 * shows either those rows through MyChannelAdapter or the empty-state text. getData must run
 * first, because nodata only reads the list. When the network connects or ad data arrives, an
 * interstitial is loaded and a banner shown.
 */
package com.it.tv.live.streaming.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.adapter.MyChannelAdapter;
import com.it.tv.live.streaming.common.DatabaseHelper;
import com.it.tv.live.streaming.model.channel.ChannelDetail;
import com.newadscompanion3.Interfaces.OnNetworkChangeListner;

import java.util.ArrayList;

public class HistoryUrlActivity extends BaseActivity implements OnNetworkChangeListner {
    DatabaseHelper databaseHelper;
    /**
     * getData replaces this with a new instance, so a reference taken before it ran still points
     * to the old list.
     */
    private ArrayList<ChannelDetail> myChannelsList = new ArrayList<>();
    ListView listView;
    /**
     * The adapter of this screen's rows. When the list is empty it is left untouched.
     */
    public MyChannelAdapter adapter;
    private ImageView iv_back;
    TextView tv_request_res;
    ImageView iv_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_url);
        getSupportActionBar().hide();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.push_right_out);            }
        });
        tv_request_res = findViewById(R.id.tv_request_res);
        listView = findViewById(R.id.listview);
        databaseHelper = new DatabaseHelper(getApplicationContext());
        getData();
        nodata();
    }

    public void nodata(){
        // Zero rows hides the list and shows tv_request_res. Any rows show the list with a new
        // adapter built on the current list.
        if(myChannelsList.size()==0){
            listView.setVisibility(View.GONE);
            tv_request_res.setVisibility(View.VISIBLE);
        }else {
            listView.setVisibility(View.VISIBLE);
            tv_request_res.setVisibility(View.GONE);
            adapter = new MyChannelAdapter(this, myChannelsList);
            listView.setAdapter(adapter);

        }
    }

    public void getData() {
        Cursor cursor = databaseHelper.selectRecords();
        myChannelsList = new ArrayList<>();
        myChannelsList.clear();
        // On a fresh cursor, moveToNext moves to the first row. An empty result therefore skips
        // the loop and leaves the list empty, and the cursor is closed on both paths.
        if (cursor.moveToNext()) {
            do {
                String channelId = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID));
                String channelName = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME));
                String channelUrl = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_URL));

                myChannelsList.add(new ChannelDetail(channelId,  channelName,  channelUrl));
            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    @Override
    public void onInternetConnected() {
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
