/*
 * Shows ZItembuItemPos records as rows of the itembu_item2 layout in which only the item name
 * stays visible; ID, item number, type, unit, the prices and the online flag are filled in but
 * hidden. One row, held in thisPosition, is painted with a light highlight, and callers move the
 * highlight with setThisPosition. The adapter edits the list handed to its constructor when
 * ItemTouchHelperAdapter reports a drag or a swipe. Clicks go to the listener given to
 * setOnItemClickListener, which must be set before any row is tapped.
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

public class Zitembu2ItemViewAdapter extends RecyclerView.Adapter<Zitembu2ItemViewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

        void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private OnItemClickListener mListener;
    private Context mContext;
    private ArrayList<ZItembuItemPos> mData;

    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted until a caller chooses another.
     */
    private int thisPosition;

    public int getthisPosition() {
        return this.thisPosition;
    }

    /**
     * Only stores the index. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before the new highlight and the cleared old one are drawn.
     */
    public void setThisPosition(final int position) {
        this.thisPosition = position;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps two entries in the shared list, so [A, B, C] moved from 2 to 1 becomes [A, C, B].
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(final int position) {
        // The data changes first, so the size RecyclerView reads after notifyItemRemoved is
        // already one smaller.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public Zitembu2ItemViewAdapter(Context context, ArrayList<ZItembuItemPos> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.itembu_item2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.llBorder = (RelativeLayout) view.findViewById(R.id.itbu2itemBorder);
        holder.itbu2_id = (TextView) view.findViewById(R.id.itbu2_item_id);
        holder.itbu2_itno = (TextView) view.findViewById(R.id.itbu2_item_itemno);
        holder.itbu2_itname = (TextView) view.findViewById(R.id.itbu2_item_itemname);
        holder.itbu2_tyno = (TextView) view.findViewById(R.id.itbu2_item_tyno);
        holder.itbu2_tyname = (TextView) view.findViewById(R.id.itbu2_item_tyname);
        holder.itbu2_unit = (TextView) view.findViewById(R.id.itbu2_item_unit);
        holder.itbu2_price = (TextView) view.findViewById(R.id.itbu2_item_price);
        holder.itbu2_price2 = (TextView) view.findViewById(R.id.itbu2_item_price2);
        holder.itbu2_price3 = (TextView) view.findViewById(R.id.itbu2_item_price3);
        holder.itbu2_cprice = (TextView) view.findViewById(R.id.itbu2_item_cprice);
        holder.itbu2_online = (TextView) view.findViewById(R.id.itbu2_item_online);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ZItembuItemPos mItem = mData.get(position);
        final Random rnd = new Random();

        holder.itbu2_id.setText(mItem.ID);
        holder.itbu2_itno.setText(mItem.ITEM_NO);
        holder.itbu2_itname.setText(mItem.ITEM_NAME);
        holder.itbu2_tyno.setText(mItem.TYNO);
        holder.itbu2_tyname.setText(mItem.TYNAME);
        holder.itbu2_unit.setText(mItem.UNIT);
        holder.itbu2_price.setText(mItem.PRICE);
        holder.itbu2_price2.setText(mItem.PRICE2);
        holder.itbu2_price3.setText(mItem.PRICE3);
        holder.itbu2_cprice.setText(mItem.C_PRICE);
        holder.itbu2_online.setText(mItem.ONLINE);

        // Hidden fields keep their text, but only the item name takes layout space.
        holder.itbu2_id.setVisibility(View.GONE);
        holder.itbu2_itno.setVisibility(View.GONE);
        holder.itbu2_tyno.setVisibility(View.GONE);
        holder.itbu2_tyname.setVisibility(View.GONE);
        holder.itbu2_unit.setVisibility(View.GONE);
        holder.itbu2_price.setVisibility(View.GONE);
        holder.itbu2_price2.setVisibility(View.GONE);
        holder.itbu2_price3.setVisibility(View.GONE);
        holder.itbu2_cprice.setVisibility(View.GONE);
        holder.itbu2_online.setVisibility(View.GONE);
        // Highlight the selected row
        if(position == getthisPosition()) {
            holder.itbu2_itname.setBackgroundColor(Color.parseColor("#BBFFEE"));
        } else {
            // The white branch is needed because holders are recycled: without it, a row reused
            // from the highlighted one would keep the highlight colour.
            holder.itbu2_itname.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // RecyclerView items have no AdapterView, so null is passed along with a random id
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the row is tapped, not at bind, because drags
                // and dismissals renumber rows without rebinding them.
                mListener.onItemClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.onItemLongClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itbu2_id;
        public TextView itbu2_itno;
        public TextView itbu2_itname;
        public TextView itbu2_tyno;
        public TextView itbu2_tyname;
        public TextView itbu2_unit;
        public TextView itbu2_price;
        public TextView itbu2_price2;
        public TextView itbu2_price3;
        public TextView itbu2_cprice;
        public TextView itbu2_online;

        public RelativeLayout llBorder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
