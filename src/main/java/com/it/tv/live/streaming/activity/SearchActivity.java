/*
 * Searches channels by name on a server and lists the hits. onCreate binds the views, wires the
 * back arrow and opens the SearchView. A submitted query goes to getSearchChannelData only when
 * Common reports a connection; otherwise the list is hidden and the no-internet text is shown.
 * getSearchChannelData shows a progress dialog and enqueues a Retrofit call. Its callback either
 * builds a fresh adapter over the returned channels or shows the result text. Each answer replaces
 * searchList, the adapter and the layout manager, so only the latest answer's rows are shown.
 */
package com.it.tv.live.streaming.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.adapter.SearchChannelAdapter;
import com.it.tv.live.streaming.common.Common;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.channel.ChannelDetail;
import com.it.tv.live.streaming.model.seachChannel.SearchChannelResponse;
import com.it.tv.live.streaming.rest.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    private Context mContext;
    SearchView searchView;
    /**
     * This screen's own views, so a late answer reaches only the screen that asked.
     */
    public RecyclerView rv_search;
    public TextView tv_search_res;

    /**
     * Holds the channel list from the last successful search; each new answer replaces it rather
     * than merging with it.
     */
    private List<ChannelDetail> searchList;
    private PrefManager prefManager;
    private SearchChannelAdapter searchChannelAdapter;
    private LinearLayoutManager linearLayoutManager;

    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();
        mContext=this;
        prefManager=new PrefManager(this);
        getSupportActionBar().setTitle(null);
        rv_search=findViewById(R.id.rv_search);
        tv_search_res=findViewById(R.id.tv_search_res);
        searchView=findViewById(R.id.searchView);
        iv_back=findViewById(R.id.iv_back);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
            }
        });
        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);
        // Looks up the searchable configuration registered for this activity's component and hands
        // it to the SearchView for its default submit handling.
        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());

        searchView.setSearchableInfo(info);

        // With iconifiedByDefault and iconified both false, the field shows open and ready for
        // typing instead of as a search icon.
        searchView.setIconifiedByDefault(false);

        searchView.setIconified(false);

        // Integer.MAX_VALUE lifts the width cap so the field can fill its row.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
               if(Common.isConnectingToInternet(mContext)){
                   getSearchChannelData(query);
                }
                else {
                    rv_search.setVisibility(View.GONE);
                    tv_search_res.setText(mContext.getResources().getString(R.string.no_internet));
                   tv_search_res.setVisibility(View.VISIBLE);
                }
                // Returning false marks the query as not fully handled, so SearchView also runs
                // its default submit action after this request starts.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                Log.e("data", "onQueryTextChange: "+newText);
                // Text changes only reach the log; searching waits for a submit.
                return false;
            }
        });
    }

    private void getSearchChannelData(String query) {
        // Every branch of both callbacks dismisses this dialog, so it does not outlive the
        // request.
        Common.showProgressDialog(mContext);
        // The query text is sent as typed, and submitting the same query again makes a new request
        // each time.
        Call<SearchChannelResponse> call= API.channel().searchChannelData(query);
        call.enqueue(new Callback<SearchChannelResponse>() {
            @Override
            public void onResponse(Call<SearchChannelResponse> call, Response<SearchChannelResponse> response) {
                SearchChannelResponse searchResponse = response.body();
                // the result text may still hold an earlier offline message
                tv_search_res.setText(R.string.no_result);
                // Results are shown only when success is 1 and the list is non-empty. Every other
                // reply, an error status with no body among them, hides the list and shows the
                // result text.
                if (searchResponse != null && searchResponse.getSuccess() == 1) {
                    Common.dismissDialog();
                    if (searchResponse.getChannelDetail() != null) {
                        // getChannelDetail is checked before this assignment, so a reply without a
                        // channel list leaves searchList holding the previous search's channels.
                        searchList = searchResponse.getChannelDetail();
                        if (searchList != null && searchList.size() > 0) {
                            // A new adapter and layout manager are built for each answer instead
                            // of updating the old adapter's data.
                            searchChannelAdapter = new SearchChannelAdapter(mContext,searchList);
                            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                            rv_search.setItemAnimator(new DefaultItemAnimator());
                            rv_search.setLayoutManager(linearLayoutManager);
                            rv_search.setItemAnimator(new DefaultItemAnimator());
                            rv_search.setAdapter(searchChannelAdapter);
                            // show the list again in case an earlier search hid it
                            rv_search.setVisibility(View.VISIBLE);
                            tv_search_res.setVisibility(View.GONE);
                        } else {
                            Common.dismissDialog();
                            rv_search.setVisibility(View.GONE);
                            tv_search_res.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Common.dismissDialog();
                        rv_search.setVisibility(View.GONE);
                        tv_search_res.setVisibility(View.VISIBLE);
                    }
                } else {
                    Common.dismissDialog();
                    rv_search.setVisibility(View.GONE);
                    tv_search_res.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SearchChannelResponse> call, Throwable t) {

                // A network or conversion failure leaves the list and result text as an earlier
                // search set them; only a toast reports it.
                Common.dismissDialog();
                // The empty-string concatenation gives makeText a String even when getMessage
                // returns null, which then shows as the word null.
                Toast.makeText(mContext, ""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The slide-out transition is set after closing, so the back key closes the screen the
        // same way as the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.nothing,R.anim.push_right_out);
    }
}
