/*
 * Binds a list of ZUIinvo records to RecyclerView rows from the ui_invoa layout, showing TRN_NO,
 * EMP_NAME and TAMT, with TAMT formatted in groups of thousands. The adapter keeps the caller's
 * list itself, so drag moves and swipe removals that arrive through ItemTouchHelperAdapter rewrite
 * that list in place before RecyclerView is told. Taps and long presses on a row go to the
 * OnItemClickListener registered through setOnItemClickListener, which must be set before the
 * first tap.
 */
package com.quasavia;

import android.content.Context;
import android.icu.text.DecimalFormat;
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

public class ZUIinvoaViewAdapter extends RecyclerView.Adapter<ZUIinvoaViewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

        void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private OnItemClickListener mListener;
    private Context mContext;
    private ArrayList<ZUIinvo> mData;

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two entries, which matches a drag that passes one neighbour at a time:
        // moving 0 to 1 in [A, B, C] gives [B, A, C].
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(final int position) {
        // The list shrinks before notifyItemRemoved so that getItemCount already reports the new
        // size when RecyclerView reacts. A position outside the list throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyItemRemoved(position);

    }

    public ZUIinvoaViewAdapter(Context context, ArrayList<ZUIinvo> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ui_invoa, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.llBorder = (RelativeLayout) view.findViewById(R.id.uiinvoBorder);
        holder.tv_trnno = (TextView) view.findViewById(R.id.uiinvo_trnno);
        holder.tv_empname = (TextView) view.findViewById(R.id.uiinvo_empname);
        holder.tv_msg = (TextView) view.findViewById(R.id.uiinvo_msg);
        holder.tv_tamt = (TextView) view.findViewById(R.id.uiinvo_tamt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ZUIinvo mItem = mData.get(position);
        final Random rnd = new Random();
        final DecimalFormat nf = new DecimalFormat("#,###");

        holder.tv_trnno.setText(mItem.TRN_NO);
        holder.tv_empname.setText(mItem.EMP_NAME);
        holder.tv_msg.setText(mItem.EMP_NAME);
        // TAMT must be a whole-number string within int range, or parseInt throws. The pattern
        // groups digits in threes, so 1234567 shows as 1,234,567 with the locale's separator.
        holder.tv_tamt.setText(nf.format(Integer.parseInt(mItem.TAMT)));

        // RecyclerView items have no AdapterView, so null is passed along with a random id
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, because
                // moves and removals shift rows without rebinding them.
                mListener.onItemClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.onItemLongClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_trnno;
        public TextView tv_empname;
        public TextView tv_msg;
        public TextView tv_tamt;
        public RelativeLayout llBorder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
