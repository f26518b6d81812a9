/*
 * Shows ZItembuItemPos records as rows of the itembu_item layout, displaying item number, name,
 * type, unit and the prices while keeping ID and the online flag hidden. The adapter works on the
 * caller's own list, so drag moves and swipe removals from ItemTouchHelperAdapter change it in
 * place. Taps and long presses are forwarded to the listener set through setOnItemClickListener,
 * which must exist before a row is tapped.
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

public class ZitembuItemViewAdapter extends RecyclerView.Adapter<ZitembuItemViewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

        void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private OnItemClickListener mListener;
    private Context mContext;
    private ArrayList<ZItembuItemPos> mData;

    private int thisPosition;

    public int getthisPosition() {
        return this.thisPosition;
    }

    public void setThisPosition(final int position) {
        this.thisPosition = position;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Exchanges just the two slots: for [A, B, C], a move from 1 to 2 gives [A, C, B], and
        // notifyItemMoved animates the same change.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(final int position) {
        // Removing from the data before notifying keeps getItemCount equal to what RecyclerView
        // expects after the removal.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public ZitembuItemViewAdapter(Context context, ArrayList<ZItembuItemPos> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent for its layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.itembu_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.llBorder = (RelativeLayout) view.findViewById(R.id.itbuitemBorder);
        holder.itbu_id = (TextView) view.findViewById(R.id.itbu_item_id);
        holder.itbu_itno = (TextView) view.findViewById(R.id.itbu_item_itemno);
        holder.itbu_itname = (TextView) view.findViewById(R.id.itbu_item_itemname);
        holder.itbu_tyno = (TextView) view.findViewById(R.id.itbu_item_tyno);
        holder.itbu_tyname = (TextView) view.findViewById(R.id.itbu_item_tyname);
        holder.itbu_unit = (TextView) view.findViewById(R.id.itbu_item_unit);
        holder.itbu_price = (TextView) view.findViewById(R.id.itbu_item_price);
        holder.itbu_price2 = (TextView) view.findViewById(R.id.itbu_item_price2);
        holder.itbu_price3 = (TextView) view.findViewById(R.id.itbu_item_price3);
        holder.itbu_cprice = (TextView) view.findViewById(R.id.itbu_item_cprice);
        holder.itbu_online = (TextView) view.findViewById(R.id.itbu_item_online);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // get throws IndexOutOfBoundsException if position is beyond the list, so the list must
        // not shrink without a matching notification.
        ZItembuItemPos mItem = mData.get(position);
        final Random rnd = new Random();

        holder.itbu_id.setText(mItem.ID);
        holder.itbu_itno.setText(mItem.ITEM_NO);
        holder.itbu_itname.setText(mItem.ITEM_NAME);
        holder.itbu_tyno.setText(mItem.TYNO);
        holder.itbu_tyname.setText(mItem.TYNAME);
        holder.itbu_unit.setText(mItem.UNIT);
        holder.itbu_price.setText(mItem.PRICE);
        holder.itbu_price2.setText(mItem.PRICE2);
        holder.itbu_price3.setText(mItem.PRICE3);
        holder.itbu_cprice.setText(mItem.C_PRICE);
        holder.itbu_online.setText(mItem.ONLINE);

        // Set on every bind, like the texts, so a recycled holder always ends up in the same
        // state; GONE also removes the space these views would take.
        holder.itbu_id.setVisibility(View.GONE);
        holder.itbu_online.setVisibility(View.GONE);

        // RecyclerView items have no AdapterView, so null is passed along with a random id
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Using the current position from getAdapterPosition, not the captured one, keeps
                // the listener pointed at the right row after moves. It is
                // RecyclerView.NO_POSITION while an update is pending.
                mListener.onItemClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.onItemLongClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
                // Returning true consumes the long press, so the click listener is not called for
                // the same gesture.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView itbu_id;
        public TextView itbu_itno;
        public TextView itbu_itname;
        public TextView itbu_tyno;
        public TextView itbu_tyname;
        public TextView itbu_unit;
        public TextView itbu_price;
        public TextView itbu_price2;
        public TextView itbu_price3;
        public TextView itbu_cprice;
        public TextView itbu_online;

        public RelativeLayout llBorder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
