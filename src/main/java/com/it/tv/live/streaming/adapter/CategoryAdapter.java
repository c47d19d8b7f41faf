/*
 * Shows categories in a RecyclerView, each row with its name and an image loaded by Glide with a
 * banner placeholder. Tapping a row asks the hosting MainActivity to show an interstitial and
 * hands it a Callable that opens ListActivity with the category's id and name, so that activity
 * decides when the navigation runs. When the adapter's context is not a MainActivity, a tap does
 * nothing.
 */
package com.it.tv.live.streaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.activity.ListActivity;
import com.it.tv.live.streaming.activity.MainActivity;
import com.it.tv.live.streaming.model.categoty.CategoryDetail;

import java.util.List;
import java.util.concurrent.Callable;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private static int lastClickedPosition = -1;
    private Context context;
    private List<CategoryDetail> categoryList;

    private int selectedItem;
    public int channel_id;
    String sub_cat_name;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up after a
     * notify call.
     */
    public CategoryAdapter(Context ctx, List<CategoryDetail> categoryLists) {
        context = ctx;
        categoryList = categoryLists;
        selectedItem = 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CategoryDetail categoryDetail = categoryList.get(position);
        holder.tv_catName.setText(categoryDetail.getName());
        sub_cat_name = categoryDetail.getName();
        // Marks the title selected, which a TextView needs before it will run a marquee for a long
        // name.
        holder.tv_catName.setSelected(true);
        Glide.with(context).load(categoryDetail.getImage()).placeholder(R.drawable.home_banner).into(holder.iv_cat_img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoryDetail is final and captured, so the Callable opens the category of the
                // row as it was bound, even if it runs later.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).showInterstitial1(true, new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            final Intent intent = new Intent(context, ListActivity.class);
                            // Extras go out under the keys "Id" and "Name"; Intent extra keys are
                            // case-sensitive, so the receiver must use the same spelling.
                            intent.putExtra("Id", categoryDetail.getCatId());
                            intent.putExtra("Name",categoryDetail.getName());
                            context.startActivity(intent);
                            return null;
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so each later bind can reuse
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cat_img;
        public TextView tv_catName, tv_first_character;
        public RelativeLayout relativeLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_cat_img = itemView.findViewById(R.id.iv_cat_img);
            tv_catName = itemView.findViewById(R.id.tv_catName);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    public void getChannelId(int id){
    }
}
