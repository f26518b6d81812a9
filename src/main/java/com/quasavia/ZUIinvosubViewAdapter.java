/*
 * Binds ZUAinvosub records to rows of the ua_invosub layout, filling in item name, quantity,
 * price, the ZAZ6 to ZAZ8 values, the feed text and RAMT. The item number and TYNO are filled in
 * but then hidden, and both buttons are found and hidden, so each row shows only the remaining
 * fields. The adapter works directly on the list passed to its constructor, so
 * ItemTouchHelperAdapter moves and dismissals change that same list. Row taps and long presses go
 * to the listener from setOnItemClickListener, which has to be registered before a row is touched.
 */
package com.quasavia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ZUIinvosubViewAdapter extends RecyclerView.Adapter<ZUIinvosubViewAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

        void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private OnItemClickListener mListener;
    private Context mContext;
    private ArrayList<ZUAinvosub> mData;

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the two entries trade places; dragging a row past its neighbours repeatedly builds
        // up a longer move one swap at a time.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDissmiss(final int position) {
        // Removing from the data first keeps getItemCount in step with the removal notice that
        // follows.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public ZUIinvosubViewAdapter(Context context, ArrayList<ZUAinvosub> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ua_invosub, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.llBorder = (RelativeLayout) view.findViewById(R.id.uainvoBorder);
        holder.tv_tyno = (TextView) view.findViewById(R.id.uainvo_tyno);
        holder.tv_itemno = (TextView) view.findViewById(R.id.uainvo_itemid);
        holder.tv_name = (TextView) view.findViewById(R.id.uainvo_itemname);
        holder.tv_quant = (TextView) view.findViewById(R.id.uainvo_quant);
        holder.tv_price = (TextView) view.findViewById(R.id.uainvo_price);
        holder.tv_ramt = (TextView) view.findViewById(R.id.uainvo_ramt);
        holder.tv_zaz6 = (TextView) view.findViewById(R.id.uainvo_zaz6);
        holder.tv_zaz7 = (TextView) view.findViewById(R.id.uainvo_zaz7);
        holder.tv_zaz8 = (TextView) view.findViewById(R.id.uainvo_zaz8);
        holder.tv_feed1 = (TextView) view.findViewById(R.id.uainvo_feed1);
        holder.buttadda = (Button) view.findViewById(R.id.buttadda);
        holder.buttaddm = (Button) view.findViewById(R.id.buttaddm);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ZUAinvosub mItem = mData.get(position);
        final Random rnd = new Random();

        holder.tv_itemno.setText(mItem.ITEM_NO);
        holder.tv_name.setText(mItem.ITEM_NAME);
        holder.tv_quant.setText(mItem.QUANT);
        holder.tv_price.setText(mItem.PRICE);
        holder.tv_zaz6.setText(mItem.ZAZ6);
        holder.tv_zaz7.setText(mItem.ZAZ7);
        holder.tv_zaz8.setText(mItem.ZAZ8);
        // FEED1 and FEED2 share one view and are written together into tv_feed1.
        holder.tv_feed1.setText(mItem.FEED1+mItem.FEED2);
        holder.tv_ramt.setText(mItem.RAMT);
        holder.tv_tyno.setText(mItem.TYNO);
        // GONE takes these views out of the layout entirely, not just out of sight. They are set
        // on every bind so a recycled row is hidden the same way, while their text still tracks
        // the current item.
        holder.tv_itemno.setVisibility(View.GONE);
        holder.tv_tyno.setVisibility(View.GONE);
        holder.buttadda.setVisibility(View.GONE);
        holder.buttaddm.setVisibility(View.GONE);

        // RecyclerView items have no AdapterView, so null is passed along with a random id
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current index, which can differ from the
                // bound position after a swap or removal. It is RecyclerView.NO_POSITION while an
                // update is still pending.
                mListener.onItemClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.onItemLongClick(null, view, holder.getAdapterPosition(), rnd.nextLong());
                // Returning true consumes the long press, so a plain click is not also fired.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_trndate;
        public TextView tv_itemno;
        public TextView tv_name;
        public TextView tv_feed1;
        public TextView tv_feed2;
        public TextView tv_quant;
        public TextView tv_price;
        public TextView tv_oprice;
        public TextView tv_ramt;
        public TextView tv_zaz6;
        public TextView tv_zaz7;
        public TextView tv_zaz8;
        public TextView tv_discount;
        public TextView tv_tyno;
        public Button buttadda;
        public Button buttaddm;

        public RelativeLayout llBorder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
