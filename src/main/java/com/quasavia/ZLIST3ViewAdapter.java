/*
 * Binds a list of ZLIST3 items to item_list3 rows showing each item's name and price. Drag moves
 * swap entries in the caller's list and swipe dismissals remove them, each followed by a notify
 * call so RecyclerView animates the change. Taps and long taps are passed to the listener given to
 * setOnItemClickListener. There is no highlighted row in this adapter.
 */
package com.quasavia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ZLIST3ViewAdapter extends RecyclerView.Adapter<ZLIST3ViewAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * The caller's list is kept by reference, so changes made here show up in it.
     */
    private ArrayList<ZLIST3> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long rowid);//一般
        void onItemLongClick(AdapterView<?> parent, View view, int position, long rowid);//長按
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the two entries are swapped. Moving 0 to 2 exchanges items 0 and 2 and leaves item
        // 1 in place.
        Collections.swap(mData,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        // Later items shift down by one. An out-of-range position throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public ZLIST3ViewAdapter(Context context, ArrayList<ZLIST3> data) {
        mContext=context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list3, parent, false);
        ZLIST3ViewAdapter.ViewHolder holder=new ZLIST3ViewAdapter.ViewHolder(view);
        // These ids end in 3 to match the item_list3 layout. A null result here would fail only
        // later, at bind time.
        holder.llBorder=(RelativeLayout)view.findViewById(R.id.itBorder3);
        holder.tv_name=(TextView)view.findViewById(R.id.tv_name3);
        holder.tv_price=(TextView)view.findViewById(R.id.tv_price3);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ZLIST3ViewAdapter.ViewHolder holder, final int position) {
        // Recycled holders are rebound here, so every shown field is set on each call.
        final ZLIST3 zlist=mData.get(position);
        final Random rnd = new Random();

        holder.tv_name.setText(zlist.Trn_name);
        holder.tv_price.setText(zlist.Trn_price);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any click, or this throws. The position is the
                // row's index now. parent is null and rowid is random, so neither
                // identifies the row.
                mListener.onItemClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so no tap follows.
                mListener.onItemLongClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * onCreateViewHolder fills these fields; the constructor leaves them null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout llBorder;
        public TextView tv_name;
        public TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //自定義點擊事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        // This must be called before the first tap or long tap, since the handlers call mListener
        // without a check.
        this.mListener = listener;
    }
}
