/*
 * Lists a user's requested channels in a RecyclerView, showing each request's name and a status
 * icon: a URL of "na" marks the request as pending, and any other URL marks it ready to play.
 * Binding any row also rebuilds newrequestDetails, a copy of every non-pending request, and sets
 * that row's tap behaviour. Both lists are static, so they are shared by every instance and by any
 * class that reads them.
 */
package com.it.tv.live.streaming.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.tv.live.streaming.R;
import com.it.tv.live.streaming.model.request.RequestDetail;

import java.util.ArrayList;
import java.util.List;

public class RequestedURLAdapter extends RecyclerView.Adapter<RequestedURLAdapter.RequestViewHolder> {

    private Context mCtx;
    public static List<RequestDetail> requestDetails;
    public static List<RequestDetail> newrequestDetails;

    public RequestedURLAdapter(Context mCtx, List<RequestDetail> requestDetails) {
        this.mCtx = mCtx;
        // Assigning through this still writes the static field, so creating a new adapter replaces
        // the list that all instances see.
        this.requestDetails = requestDetails;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        final RequestDetail requestDetail = requestDetails.get(position);
        if (requestDetail.getRequestName() != null && !requestDetail.getRequestName().equals("")) {
            holder.textViewTitle.setText(requestDetail.getRequestName());
        }

        // getRequestUrl must not be null for any request, because equals is called on it here and
        // in the loop below.
        if (requestDetail.getRequestUrl().equals("na")) {
            holder.image_status.setImageResource(R.drawable.ic_pending);
        } else {
            holder.image_status.setImageResource(R.drawable.ic_play);
        }

        holder.textViewTitle.setText(requestDetail.getRequestName());

        Log.e("name", "onBindViewHolder: " + requestDetail.getRequestName());

        // Rebuilt from scratch on every bind, so it follows the current list. With three requests
        // of which one has the URL "na", it ends with two new RequestDetail copies in their
        // original order.
        newrequestDetails = new ArrayList<>();
        for (int i = 0; i < requestDetails.size(); i++) {

            if (!requestDetails.get(i).getRequestUrl().equals("na")) {
                newrequestDetails.add(new RequestDetail(
                        requestDetails.get(i).getRequestId(),
                        requestDetails.get(i).getRequestName(),
                        requestDetails.get(i).getRequestUrl(),
                        requestDetails.get(i).getUserId()
                ));
            }
        }

        // Only pending rows get a click listener here, and it just shows a toast; a recycled row
        // loses the one it had.
        if (requestDetail.getRequestUrl().equals("na")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mCtx, "Request is Pending.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return requestDetails.size();
    }

    /**
     * Caches the title and status icon views of one row so binding does not look them up again.
     */
    class RequestViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        ImageView image_status;

        public RequestViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title_small);
            image_status = itemView.findViewById(R.id.image_status);
        }
    }
}
