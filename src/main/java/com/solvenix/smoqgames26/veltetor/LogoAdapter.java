/*
 * Feeds a grid of logo cells from a list of LogoEntry objects: for each position it reuses or
 * inflates a cell, has EventGroup.showLogo draw that entry's logo from its team id, logo name and
 * done flag, and shows the done icon only for finished entries.
 */
package com.solvenix.smoqgames26.veltetor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;

public class LogoAdapter extends BaseAdapter {


    private List logos;
    private MainActivity host;
    private LayoutInflater inflater;

    public LogoAdapter(List logos, MainActivity host, LayoutInflater inflater) {
        this.logos = logos;
        this.host = host;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return logos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }



    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        LogoEntry entry = (LogoEntry) logos.get(index);
        boolean isDone = entry.done;

        // Reuses the recycled cell when the grid passes one, otherwise inflates a fresh
        // logo_one_logo cell without attaching it to the parent.
        ViewGroup view = convertView != null ? (ViewGroup) convertView :  (ViewGroup)  inflater.inflate(R.layout.logo_one_logo,parent,false);


        View imageView = view.findViewById(R.id.logo_image);
        EventGroup.showLogo(host,imageView, entry.teamId , isDone, entry.logoName);

        View done = view.findViewById(R.id.done_icon);
        // Both branches are needed because a reused cell may still show the icon state of the
        // entry it held before.
        if (isDone) {
            done.setVisibility(View.VISIBLE);
        } else {
            done.setVisibility(View.GONE);
        }
        return view;
    }


}
