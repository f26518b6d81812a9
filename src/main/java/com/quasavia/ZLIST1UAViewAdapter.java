/*
 * Shows a list of ZLIST1 items as rows of item_ualist1, each displaying Trn_name. The row whose
 * index equals thisPosition gets a light green background and every other row gets white. Taps and
 * long taps go to the listener passed to setOnItemClickListener. Drag moves and swipe dismissals,
 * called through ItemTouchHelperAdapter, change the caller's list in place and then notify the
 * RecyclerView, so the list and the screen stay in step.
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

public class ZLIST1UAViewAdapter extends RecyclerView.Adapter<ZLIST1UAViewAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Holds the caller's list by reference and does not copy it, so moves and removals here change
     * the caller's data too.
     */
    private ArrayList<ZLIST1> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long rowid);//一般
        void onItemLongClick(AdapterView<?> parent, View view, int position, long rowid);//長按
    }
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until this is
     * set. Setting it does not refresh any row, so the caller must notify the adapter to see the
     * change.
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
        // Exchanges only the two entries. For example, moving 1 to 3 swaps items 1 and 3 and
        // leaves item 2 where it was.
        Collections.swap(mData,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        // ArrayList.remove shifts later items down by one. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public ZLIST1UAViewAdapter(Context context, ArrayList<ZLIST1> data) {
        this.mContext=context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ualist1, parent, false);
        ViewHolder holder=new ViewHolder(view);
        holder.llBorder=(RelativeLayout)view.findViewById(R.id.itBorder);
        holder.tv_name=(TextView)view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ZLIST1 zlist=mData.get(position);
        // One Random per bind, shared by this row's click and long-click handlers.
        final Random rnd = new Random();

        holder.tv_name.setText(zlist.Trn_name);
        // Both branches set a color because holders are recycled. Without the white branch, a
        // reused view would keep an old highlight.
        if(position==getthisPosition()){
            holder.tv_name.setBackgroundColor(Color.parseColor("#BBFFEE"));
        }else{
            holder.tv_name.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before the first click, or this throws.
                // parent is always null and rowid is a new random number, so use the position,
                // which is the row's index now.
                mListener.onItemClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click follows it.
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
     * Its fields are filled in by onCreateViewHolder after construction, not by the constructor.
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
