/*
 * Binds a list of ZitembuListPos items to rows inflated from itembu_list, showing each item's
 * Trn_name and Trn_no and tinting the name of the row whose index equals thisPosition. Taps and
 * long presses are passed to the one registered OnItemClickListener, with the row's current
 * adapter position. The drag and swipe callbacks edit the same list in place and then notify the
 * RecyclerView.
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

public class ZitembuListViewAdapter extends RecyclerView.Adapter<ZitembuListViewAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * The constructor keeps the caller's list reference, so moves and dismissals here also change
     * the caller's list.
     */
    private ArrayList<ZitembuListPos> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Read only in onBindViewHolder, so after changing it the rows must be rebound before the
     * highlight moves.
     */
    private int thisPosition;

    public int getthisPosition() { return thisPosition; }
    public void setThisPosition(int thispos) { thisPosition = thispos;}


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A swap matches a move only between neighbours: moving 0 to 2 on [A,B,C] gives [C,B,A],
        // while a true move would give [B,C,A].
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public void onItemDissmiss(int fromPosition) {
        // Removing shifts every later item down by one, and notifyItemRemoved makes the
        // RecyclerView shift its rows the same way.
        mData.remove(fromPosition);
        notifyItemRemoved(fromPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itbu_name;
        public TextView itbu_no;
        public RelativeLayout llBorder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ZitembuListViewAdapter(Context context, ArrayList<ZitembuListPos> data) {
           mContext = context;
           mData = data;
   }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.itembu_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.llBorder = (RelativeLayout) view.findViewById(R.id.itbuBorder);
        holder.itbu_name = (TextView) view.findViewById(R.id.itbu_name);
        holder.itbu_no = (TextView) view.findViewById(R.id.itbu_no);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ZitembuListPos data = mData.get(position);
        final Random rnd = new Random();
        final int pos = position;
        holder.itbu_name.setText(data.Trn_name);
        holder.itbu_no.setText(data.Trn_no);
        // Highlight the currently selected row
        if (pos == getthisPosition()) {
            holder.itbu_name.setBackgroundColor(Color.parseColor("#BBFFEE"));
        } else {
            // Rows are recycled, so unselected rows must reset to white or a reused view would
            // keep the highlight.
            holder.itbu_name.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Never assigned, so listeners receive a null AdapterView
            private Object parent;
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it stays correct after moves that do not
                // rebind, but it can be -1 (NO_POSITION) while a removal is pending.
                mListener.onItemClick((AdapterView<?>) parent, view, holder.getAdapterPosition(), rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener( new View.OnLongClickListener() {
            // Never assigned, so listeners receive a null AdapterView
            private Object parent;
            @Override
            public boolean onLongClick(View view) {
                mListener.onItemLongClick((AdapterView<?>) parent, view, holder.getAdapterPosition(), rnd.nextLong());
                // Returning true consumes the long press, so no click is also delivered.
                return true;
            }
        });
    }

    @Override
    public int getItemCount(){
        return mData.size();
    }

    /**
     * Only one listener is kept, and a later call replaces it; it must be set before any row is
     * tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> av, View v, int position, long id);
        void onItemLongClick(AdapterView<?> av, View v, int position, long id);
    }
}
