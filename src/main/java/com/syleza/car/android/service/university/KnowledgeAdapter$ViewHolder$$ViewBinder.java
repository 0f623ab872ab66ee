/*
 * Fills a knowledge row holder's picture, title and summary fields from the row view and clears
 * them again. bind runs when the holder's constructor calls ButterKnife.bind. Each view is found
 * by id, cast and stored, and unbind nulls all three.
 */
package com.syleza.car.android.service.university;

import android.view.View;

import butterknife.ButterKnife;

import com.syleza.car.android.R;

public class KnowledgeAdapter$ViewHolder$$ViewBinder<T extends KnowledgeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_knowledge, "field 'imgKnowledge'");
        target.imgKnowledge = finder.castView(view, R.id.img_knowledge, "field 'imgKnowledge'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override public void unbind(T target) {
        target.imgKnowledge = null;
        target.tvTitle = null;
        target.tvContent = null;
    }
}
