/*
 * Shows articles as rows of picture, title and summary. getView creates a row and its holder only
 * when no view is recycled, then fills all three views from the article at that position on every
 * call. getItem returns the Knowledge object and the id is its position, so a click handler can
 * read the article from the adapter. The held list is the caller's, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.syleza.car.android.service.university;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.tools.ImageUtils;
import com.syleza.car.android.model.Knowledge;

import java.util.ArrayList;

/**
 * 用车宝典文章列表：图片、标题、摘要
 */
public class KnowledgeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Knowledge> knowledgeList;

    public KnowledgeAdapter(Context context, ArrayList<Knowledge> knowledgeList) {
        this.context = context;
        this.knowledgeList = knowledgeList;
    }

    @Override
    public int getCount() {
        return knowledgeList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return knowledgeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_knowledge, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Knowledge knowledge = knowledgeList.get(position);
        // The picture is loaded through ImageUtils on every call, replacing whatever a recycled
        // row showed.
        ImageUtils.getInstance().displayImage(viewHolder.imgKnowledge, knowledge.image);
        viewHolder.tvTitle.setText(knowledge.title);
        // content is shown as the summary under the title.
        viewHolder.tvContent.setText(knowledge.content);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_knowledge)
        ImageView imgKnowledge;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
