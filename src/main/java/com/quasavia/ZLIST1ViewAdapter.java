/*
 * Binds a list of ZLIST1 items to item_list rows showing Trn_name, with one highlighted row given
 * by thisPosition. Drag moves and swipe dismissals change the caller's list in place. They also
 * shift thisPosition so the highlight stays on the same item, and then notify the RecyclerView.
 * Taps and long taps go to the listener set through setOnItemClickListener, with the holder's
 * current index.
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
import java.util.Collections;
import java.util.Random;

public class ZLIST1ViewAdapter extends RecyclerView.Adapter<ZLIST1ViewAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    private ArrayList<ZLIST1> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long rowid);//一般
        void onItemLongClick(AdapterView<?> parent, View view, int position, long rowid);//長按
    }

    /**
     * Highlighted index. It defaults to 0, and -1 means no row is highlighted, because no position
     * matches it. The setter does not refresh any row.
     */
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mData,fromPosition,toPosition);
        // The highlight stays with its row
        if (thisPosition == fromPosition) {
            thisPosition = toPosition;
        } else if (thisPosition == toPosition) {
            thisPosition = fromPosition;
        }
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        mData.remove(position);
        // Example: with the highlight at 4, removing row 1 moves it to 3. Removing row 4 clears it
        // to -1. Removing a later row leaves it unchanged.
        if (position < thisPosition) {
            thisPosition--;
        } else if (position == thisPosition) {
            thisPosition = -1;
        }
        notifyItemRemoved(position);
    }

    public ZLIST1ViewAdapter(Context context, ArrayList<ZLIST1> data) {
        mContext=context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view is not attached here, so RecyclerView can add it to its parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list, parent, false);
        ViewHolder holder=new ViewHolder(view);
        holder.llBorder=(RelativeLayout)view.findViewById(R.id.itBorder);
        holder.tv_name=(TextView)view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ZLIST1 zlist=mData.get(position);
        final Random rnd = new Random();

        holder.tv_name.setText(zlist.Trn_name);


        // Both colors are set because recycled holders would otherwise keep the previous row's
        // background.
        if(position==getthisPosition()){
            holder.tv_name.setBackgroundColor(Color.parseColor("#BBFFEE"));
        }else{
            holder.tv_name.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be set before the first tap, or this throws. getAdapterPosition
                // gives the row's index now, even after moves, unlike the captured position.
                mListener.onItemClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onItemLongClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
                // True consumes the long press, so no tap is also delivered.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Fields are set in onCreateViewHolder, not in this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout llBorder;
        public TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //自定義點擊事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
