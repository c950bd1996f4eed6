/*
 * Turns a list of MyDessert into ListView rows. getCount and getItem read the list directly.
 * getView inflates the given layout only when no row is offered for reuse, then sets that row's
 * img and text views from the Icon and Name at that position.
 */
package com.example.june.myapplication2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each MyDessert as one row of the given layout: its icon and its name.
 */
class MyDessertAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<MyDessert> arSrc;
    int layout;

    MyDessertAdapter(Context context, int alayout, ArrayList<MyDessert> aarSrc) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holds the caller's list itself, not a copy, so later changes to it reach the rows the
        // view next asks for.
        arSrc = aarSrc;
        layout = alayout;
    }

    public int getCount() {
        return arSrc.size();
    }

    public MyDessert getItem(int position) {
        return arSrc.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list keeps
        // its order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        img.setImageDrawable(arSrc.get(position).Icon);
        TextView txt = convertView.findViewById(R.id.text);
        txt.setText(arSrc.get(position).Name);
        return convertView;
    }
}
