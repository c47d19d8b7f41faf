/*
 * Backs a ListView of saved channel URLs inside HistoryUrlActivity, showing each entry's name and
 * URL with a delete icon. Every getView call inflates a fresh row, pulls a YouTube video id out of
 * the URL when it has one, and wires two clicks. Tapping the URL goes through the activity's
 * showInterstitial1 and then opens YoutubePlayerActivity with that id or URLPlayActivity with the
 * URL and the whole list. Tapping delete removes the entry through DatabaseHelper and from the
 * list in memory, then calls the activity's nodata and refreshes.
 */
package com.it.tv.live.streaming.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.activity.HistoryUrlActivity;
import com.it.tv.live.streaming.activity.URLPlayActivity;
import com.it.tv.live.streaming.activity.YoutubePlayerActivity;
import com.it.tv.live.streaming.common.DatabaseHelper;
import com.it.tv.live.streaming.model.channel.ChannelDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyChannelAdapter extends ArrayAdapter<ChannelDetail> {
    private final Context context;
    /**
     * This is the same list object the base ArrayAdapter holds, so removing from it here also
     * changes the adapter's count.
     */
    List<ChannelDetail> channelsList;
    DatabaseHelper databaseHelper;
    /**
     * Holds the id from whichever row was bound last; the click handlers use their own row's copy
     * instead.
     */
    String video_id = "";

    public MyChannelAdapter(Context context, List<ChannelDetail> channelsList) {
        super(context, R.layout.list_item_channel, channelsList);
        this.context = context;
        this.channelsList = channelsList;
    }

    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint({"ViewHolder", "InflateParams"}) View rowView = inflater.inflate(R.layout.list_item_channel, null, true);

        TextView tv_videoUrl = rowView.findViewById(R.id.txt_videoURL);
        TextView tv_videoName = rowView.findViewById(R.id.txt_videoName);
        ImageView img_delete = rowView.findViewById(R.id.img_delete);

        final ChannelDetail channel = channelsList.get(position);
        tv_videoName.setText(channel.getChannelName());
        tv_videoUrl.setText(channel.getChannelUrl());
        tv_videoUrl.setSelected(true);

        databaseHelper = new DatabaseHelper(getContext());

        // Extract the 11-character YouTube video id from this row's URL
        String rowVideoId = "";
        // Only non-blank URLs starting with "http" are parsed; any other row keeps an empty id.
        if (channel.getChannelUrl() != null && channel.getChannelUrl().trim().length() > 0 && channel.getChannelUrl().startsWith("http")) {
            String url = channel.getChannelUrl();
            String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(url);

            if (matcher.matches()) {
                String id = matcher.group(7);
                if (id != null && id.length() == 11) {
                    video_id = id;
                    rowVideoId = id;
                }
            }
        }
        // A final copy is needed inside the anonymous listener, and it pins the id to this row
        // rather than to the shared field.
        final String channelVideoId = rowVideoId;


        tv_videoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is wrapped in a Callable so the activity can run it after its
                // interstitial; a tap does nothing if the context is another activity.
                if (context instanceof HistoryUrlActivity) {
                    ((HistoryUrlActivity) context).showInterstitial1(true, new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            if (isYoutubeUrl(channel.getChannelUrl())) {
                                final Intent intent = new Intent(getContext(), YoutubePlayerActivity.class);
                                intent.putExtra("name", "");
                                intent.putExtra("v_id", channelVideoId);
                                getContext().startActivity(intent);
                            } else {

                                boolean preferExtensionDecoders = false;

                                Intent intent_item = new Intent(getContext(), URLPlayActivity.class);
                                String videoURL = channel.getChannelUrl();

                                Bundle b = new Bundle();
                                b.putInt("pos", position);
                                b.putString("img", "");
                                b.putString("name", channel.getChannelName());
                                // The cast requires the list object to be an ArrayList; any other
                                // List type throws ClassCastException when the row is tapped.
                                b.putParcelableArrayList("mylist", (ArrayList<? extends Parcelable>) channelsList);
                                b.putInt("selected_position", position);
                                intent_item.putExtras(b);

                                intent_item.putExtra("prefer_extension_decoders", preferExtensionDecoders);
                                intent_item.putExtra("abr_algorithm", "default");

                                intent_item.setData(Uri.parse(videoURL));

                                intent_item.setAction("com.google.android.exoplayer.demo.action.VIEW");

                                getContext().startActivity(intent_item);

                            }
                            return null;
                        }
                    });
                }

            }

        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database entry, keyed by the channel URL, is removed first, then the
                // in-memory entry at the position captured when this row was built.
                databaseHelper.deleteLike(channel.getChannelUrl());
                channelsList.remove(position);
                if (context instanceof HistoryUrlActivity) {
                    ((HistoryUrlActivity) context).nodata();
                    notifyDataSetChanged();
                }
            }
        });

        return rowView;
    }

    public boolean isYoutubeUrl(String youtubeURL) {
        boolean success = false;
        String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";

        if (!youtubeURL.isEmpty()) {
            if (youtubeURL.matches(pattern)) {
                success = true;
            }
        }
        return success;
    }

}
