/*
 * Fills a RecyclerView from a list of maps, one card per map, showing the map's "Name" text and
 * the drawable whose resource id is stored as text under "img". onCreateViewHolder inflates the
 * card layout chosen by view type, and onBindViewHolder hands the position to the holder's
 * loaddata. The holder fills its views and sends card clicks, with their positions, to the OnClick
 * set through setonClickListener. That listener must be set before any card is tapped, since the
 * click handler calls it without a check.
 */
package com.dorraria.dontstarvetool.View.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.dontstarvetool.R;

import java.util.List;
import java.util.Map;

/**
 * 初始化RecyclerView数据
 */
 public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> {
    private Context context;
    /**
     * Backing rows; each map must hold "Name" and a numeric "img" entry, or binding fails.
     */
    private List<Map<String, Object>> data;
    private OnClick onclick;

    public MainAdapter(Context contexts, List<Map<String, Object>> lst) {
        context = contexts;
        data = lst;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view0 = LayoutInflater.from(context).inflate(R.layout.cardview0, parent, false);
        View view1 = LayoutInflater.from(context).inflate(R.layout.cardview1, parent, false);
        // Type 0 uses cardview0 and type 1 uses cardview1; any other type gets no holder.
        switch (viewType) {
            case 0:
                return new MyViewHolder(view0);
            case 1:
                return new MyViewHolder(view1);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.loaddata(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setonClickListener(OnClick onclick1) {
        onclick = onclick1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView gone, title, message;
        CardView g;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            g = view.findViewById(R.id.cardview_mod);
            title = view.findViewById(R.id.cardview_title);
            imageView = view.findViewById(R.id.cardview_image);
            gone = view.findViewById(R.id.cardview_gone);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void loaddata(final int position) {
            // Clicking the card reports this item's position to the listener
            g.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the click reports that bound
                    // index.
                    onclick.OnClicks(g, position);
                }
            });
            title.setText(data.get(position).get("Name").toString());
            // The "img" text is parsed as a drawable resource id; a non-numeric value throws
            // NumberFormatException. setBackground needs API 16, hence the RequiresApi marks.
            imageView.setBackground(context.getResources().getDrawable(Integer.parseInt(data.get(position).get("img").toString())));
            // The extra text view is hidden on every bind.
            gone.setVisibility(View.GONE);
        }
    }
}
