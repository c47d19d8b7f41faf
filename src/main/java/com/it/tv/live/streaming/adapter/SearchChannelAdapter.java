/*
 * Shows searchable channels in a RecyclerView with a name, an image and the uploader's name, and
 * filters them by channel name. Two lists are kept: channelDetailList is the master, and
 * channelDetailListFiltered is what rows read and getItemCount counts. Both start as the same
 * object, and filtering replaces only the second. Tapping a row plays the channel, in
 * YoutubePlayerActivity when its URL looks like YouTube and in PlayActivity otherwise, and each
 * row's overflow button opens a menu whose one handled item sends the channel to ReportActvity.
 */
package com.it.tv.live.streaming.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.activity.PlayActivity;
import com.it.tv.live.streaming.activity.ReportActvity;
import com.it.tv.live.streaming.activity.YoutubePlayerActivity;
import com.it.tv.live.streaming.common.PrefManager;
import com.it.tv.live.streaming.model.channel.ChannelDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchChannelAdapter extends RecyclerView.Adapter<SearchChannelAdapter.SearchViewHolder> implements Filterable {


    private Context mCtx;
    /**
     * This adapter's master list, which the filter narrows.
     */
    public List<ChannelDetail> channelDetailList;
    /**
     * Replaced, not edited, by publishResults; until the first filter runs it is the master list
     * itself.
     */
    private List<ChannelDetail> channelDetailListFiltered;
    private PrefManager prefManager;
    /**
     * Overwritten by each bind; the listeners use their own row's final copy.
     */
    String video_id = "";
    String sub_cat_name;
    String channel_id;
    private Dialog dialog;

    public SearchChannelAdapter(Context mCtx, List<ChannelDetail> channelDetailList) {
        this.mCtx = mCtx;
        this.channelDetailList = channelDetailList;
        // No copy is made, so with no filter applied both fields point to the caller's list.
        this.channelDetailListFiltered = channelDetailList;
        prefManager = new PrefManager(mCtx);
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_list_item, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, final int position) {

        // Rows are read from the filtered list, so position is an index into it and not into the
        // master list.
        final ChannelDetail channelDetail = channelDetailListFiltered.get(position);

        final String url = channelDetail.getChannelUrl();
        if (channelDetail.getChannelName() != null && !channelDetail.getChannelName().equals("")) {
            holder.textViewTitle.setText(channelDetail.getChannelName());
        }

        Glide.with(mCtx).load(channelDetail.getChannelImage()).placeholder(R.drawable.home_banner).into(holder.iv_sub_cat_img);
        holder.textViewTitle.setText(channelDetail.getChannelName());
        // The two names are joined with no separator: first name "X" and last name "Y" give
        // "Uploaded By:XY".
        holder.tv_upload_user.setText("Uploaded By:" + channelDetail.getFname() + channelDetail.getLname());
        holder.textViewTitle.setSelected(true);
        holder.tv_upload_user.setSelected(true);

        // Extract the 11-character YouTube video id from this row's URL
        String rowVideoId = "";
        // Same id extraction as in MyChannelAdapter: group 7 must be exactly 11 characters,
        // otherwise the id stays empty.
        if (url != null && url.trim().length() > 0 && url.startsWith("http")) {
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
        final String channelVideoId = rowVideoId;

        // position is the index captured at bind time, and the filtered list is read again at tap
        // time; notifyDataSetChanged after each filter rebinds the rows, which keeps the two in
        // step.
        holder.itemView.setOnClickListener(v -> {
            if (isYoutubeUrl(url)) {
                Intent intent = new Intent(mCtx, YoutubePlayerActivity.class);
                intent.putExtra("name", channelDetailListFiltered.get(position).getChannelName());
                intent.putExtra("v_id", channelVideoId);
                mCtx.startActivity(intent);
            } else {
                boolean preferExtensionDecoders = false;

                Intent intent_item = new Intent(mCtx, PlayActivity.class);
                String videoURL = channelDetailListFiltered.get(position).getChannelUrl();

                Bundle b = new Bundle();
                b.putInt("pos", position);
                b.putString("img", "");
                b.putString("name", channelDetailListFiltered.get(position).getChannelName());
                b.putInt("selected_position", position);
                // Passes the whole current filtered list plus the tapped index, so the player
                // receives the order the user saw; the cast needs that list to be an ArrayList.
                b.putParcelableArrayList("mylist", (ArrayList<? extends Parcelable>) channelDetailListFiltered);
                intent_item.putExtras(b);

                intent_item.putExtra("prefer_extension_decoders", preferExtensionDecoders);
                intent_item.putExtra("abr_algorithm", "default");

                intent_item.setData(Uri.parse(videoURL));

                intent_item.setAction("com.google.android.exoplayer.demo.action.VIEW");

                mCtx.startActivity(intent_item);

            }
        });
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

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();

                // An empty query restores the full master list. This runs on a worker thread, so the
                // list the rows read is only replaced in publishResults.
                List<ChannelDetail> filtered;
                if (charString.isEmpty()) {
                    filtered = channelDetailList;
                } else {
                    List<ChannelDetail> filteredList = new ArrayList<>();

                    // Keeps the master list's order. For the query "NEWS" a channel named "World
                    // News" is kept, because both sides are lowercased before contains;
                    // getChannelName must not be null.
                    for (ChannelDetail row : channelDetailList) {

                        // case-insensitive match on the channel name
                        if (row.getChannelName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filtered = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast requires results.values to be an ArrayList; for an empty query that is
                // the master list itself, so the caller's list must be an ArrayList too.
                channelDetailListFiltered = (ArrayList<ChannelDetail>) results.values;
                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        return channelDetailListFiltered.size();
    }


    /**
     * Holds one row's views and handles its overflow button; the holder itself is the button's
     * click listener, so no extra listener object is made per bind.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTitle, tv_upload_user;
        ImageView iv_sub_cat_img;
        ImageView imageButton;
        ChannelDetail clickedDataItem;
        String uploadUser;
        String channelName;
        String chId;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_sub_cat_name);
            tv_upload_user = itemView.findViewById(R.id.tv_upload_user);
            iv_sub_cat_img = itemView.findViewById(R.id.iv_sub_cat_img);

            imageButton = itemView.findViewById(R.id.imageButton);
            imageButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            showPopupMenu(v);
        }

        private void showPopupMenu(View view) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            MenuInflater popM = popupMenu.getMenuInflater();
            popM.inflate(R.menu.popup_menu, popupMenu.getMenu());
            // Set a listener for item clicks in the popup menu
            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.action_popup_edit) {
                    // The position is looked up when the menu item is chosen, not when the row was
                    // bound; NO_POSITION, returned while the row has no current adapter position,
                    // skips the report.
                    int clickedPosition = getAdapterPosition();
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        clickedDataItem = channelDetailListFiltered.get(clickedPosition);

                        // Only the first name is sent as the uploader, together with the channel
                        // name and id.
                        uploadUser = channelDetailListFiltered.get(clickedPosition).getFname();
                        channelName = channelDetailListFiltered.get(clickedPosition).getChannelName();
                        chId = channelDetailListFiltered.get(clickedPosition).getChannelId();

                        Intent intent = new Intent(mCtx, ReportActvity.class);
                        intent.putExtra("uploadUser", uploadUser);
                        intent.putExtra("channelName", channelName);
                        intent.putExtra("chId", chId);
                        mCtx.startActivity(intent);
                    }
                    // Returning true marks the edit item as handled even when no position was
                    // found; any other item returns false.
                    return true;
                }
                return false;
            });
            popupMenu.show();
        }
    }


}
