/*
 * Shows a list of ZFreeCON records in a RecyclerView, inflating ui_zfreecon for each row and
 * filling its four text views from the record at that position. Row clicks and long clicks are
 * forwarded to the single OnItemClickListener set through setOnItemClickListener. That listener
 * must be set before any row is tapped, because both handlers call it directly.
 */
package com.quasavia;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class ZFreeCONViewAdapter extends RecyclerView.Adapter<ZFreeCONViewAdapter.ViewHolder>
{
    private Context mContext;
    private ArrayList<ZFreeCON> mData;

    private OnItemClickListener mListener;

    /**
     * Holds a row's views. Its fields are filled in onCreateViewHolder after construction, so the
     * view lookups run once per created row rather than on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout llBorder;

        public TextView tcAno;
        public TextView tcUserid;
        public TextView tcName;
        public TextView tcAddress;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The list is kept by reference and read directly by getItemCount and onBindViewHolder. The
     * caller must therefore call a notify method after changing the list.
     */
    public ZFreeCONViewAdapter(Context Context, ArrayList<ZFreeCON> Data)
    {
        mContext = Context;
        mData = Data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ui_zfreecon, parent, false);

        ViewHolder holder = new ViewHolder(view);

        holder.llBorder = (RelativeLayout) view.findViewById(R.id.llBorder);

        holder.tcAno = (TextView) view.findViewById(R.id.ui_zfreecon_ano);
        holder.tcUserid = (TextView) view.findViewById(R.id.ui_zfreecon_userid);
        holder.tcName = (TextView) view.findViewById(R.id.ui_zfreecon_name);
        holder.tcAddress = (TextView) view.findViewById(R.id.ui_zfreecon_address);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        ZFreeCON Tmp = mData.get(position);

        // A new Random per bind supplies the id argument, so ids are random longs unrelated to the
        // record.
        final Random gen = new Random();

        // Backgrounds alternate by position: odd positions (1, 3, and so on) get the first colour
        // and even positions get the second.
        if(position % 2 > 0)
        {
            holder.llBorder.setBackgroundColor(Color.parseColor("#BBFFEE"));
        }
        else
        {
            holder.llBorder.setBackgroundColor(Color.parseColor("#FFFFBB"));
        }

        holder.tcAno.setText(Tmp.Ano);
        holder.tcUserid.setText(Tmp.Userid);
        holder.tcName.setText(Tmp.Name);
        holder.tcAddress.setText(Tmp.Address);

        // no AdapterView backs a RecyclerView, so null is passed as the parent
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The listener receives the position captured when this row was bound.
                mListener.onItemClick(null, v, position, gen.nextLong());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning true marks the long click as handled, so no ordinary click follows it.
                mListener.onItemLongClick(null, v, position, gen.nextLong());
                return true;
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    /**
     * Uses AdapterView-style signatures. When called from this adapter, parent is always null and
     * id is random.
     */
    public interface OnItemClickListener
    {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }
}
