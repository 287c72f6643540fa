/*
 * Lists sub-category tiles from two parallel arrays, names and thumbnail links matched by index,
 * for one category page of GifsListFragment. Each tile gets a background color cycling through
 * four, its name over a fixed ARGB backdrop and a Glide-loaded thumbnail; tapping it opens
 * GifsListActivity for that name.
 */
package com.jalvilio.jokegifs.gifs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;


public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

    private List<SubCategoryModel> subCateList;
    private String[] subCateLinks = null;
    private String[] subCateName = null;
    private Context context;

    /**
     * The arrays are kept by reference; either may be null, which onBindViewHolder and
     * getItemCount tolerate.
     */
    public SubCategoryAdapter(String[] subCateLinks, String[] subCateName, Context context) {
        this.subCateLinks = subCateLinks;
        this.subCateName = subCateName;
        this.context = context;
    }

    public class SubCategoryHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;
        public FrameLayout rootView;

        public SubCategoryHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_sub_cate_name);
            thumb = view.findViewById(R.id.iv_sub_cate_thumb);
            rootView = view.findViewById(R.id.fl_sub_cate);
        }
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subcategory_list_item, parent, false);

        return new SubCategoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubCategoryHolder holder, int position) {
        String result = "";
        String link = "";
        String color = "#3b5998";
        // Position 6 gives 6 % 4 = 2, the third color; the pattern repeats every four tiles.
        switch (position % 4) {
            case 0:
                color = "#3b5998";
                break;
            case 1:
                color = "#F8591A";
                break;
            case 2:
                color = "#2dbe60";
                break;
            case 3:
                color = "#ff0084";
                break;
            default:
                break;

        }
        holder.thumb.setBackgroundColor(Color.parseColor(color));

        if (subCateName != null) {
            try {
                result = subCateName[position];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the links array is shorter than the names, the index error is caught and printed and
        // the link for that tile stays empty.
        if (subCateLinks != null) {
            try {
                link = subCateLinks[position];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.title.setText(result);
        holder.title.setBackgroundColor(Color.parseColor("#ae000000"));
        Glide.with(context).load(link).into(holder.thumb);

        // A final copy is needed because result is reassigned above and the anonymous listener can
        // only capture effectively final locals.
        final String result2 = result;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = GifsListActivity.getIntent(context, result2);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the names alone, so null names give an empty list even when links
        // exist.
        return subCateName != null ? subCateName.length : 0;
    }
}
