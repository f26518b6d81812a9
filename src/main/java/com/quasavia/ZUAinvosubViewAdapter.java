/*
 * Binds a list of ZUAinvosub lines to ua_invosub rows. Each row shows item name, quantity, price,
 * amount and three ZAZ fields, plus FEED1 and FEED2 joined together. The item number and TYNO
 * views are filled but hidden. Row taps and long taps, and taps on the two buttons buttadda and
 * buttaddm, each go to their own method on the one listener set through setOnItemClickListener.
 * Drag moves and swipe dismissals change the caller's list in place and then notify RecyclerView.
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

public class ZUAinvosubViewAdapter extends RecyclerView.Adapter<ZUAinvosubViewAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Shared with the caller by reference. Moves and removals alter the caller's list.
     */
    private ArrayList<ZUAinvosub> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * The listener gets four callbacks: two for gestures on the whole row and one for each row
     * button. All four receive a null parent and a random rowid.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long rowid);
        void onItemLongClick(AdapterView<?> parent, View view, int position, long rowid);
        void onItemAddaClick(AdapterView<?> parent, View view, int position, long rowid);
        void onItemAddmClick(AdapterView<?> parent, View view, int position, long rowid);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two positions. A move of 0 to 3 leaves items 1 and 2 where they were.
        Collections.swap(mData,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        // Removing shifts every later line down by one. The index must be in range or ArrayList
        // throws.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public ZUAinvosubViewAdapter(Context context, ArrayList<ZUAinvosub> data) {
        mContext=context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row is inflated without attaching it, because RecyclerView adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ua_invosub, parent, false);
        ViewHolder holder=new ViewHolder(view);
        holder.llBorder=(RelativeLayout)view.findViewById(R.id.uainvoBorder);
        holder.tv_tyno=(TextView)view.findViewById(R.id.uainvo_tyno);
        holder.tv_itemno=(TextView)view.findViewById(R.id.uainvo_itemid);
        holder.tv_name=(TextView)view.findViewById(R.id.uainvo_itemname);
        holder.tv_quant=(TextView)view.findViewById(R.id.uainvo_quant);
        holder.tv_price=(TextView)view.findViewById(R.id.uainvo_price);
        holder.tv_ramt=(TextView)view.findViewById(R.id.uainvo_ramt);
        holder.tv_zaz6=(TextView)view.findViewById(R.id.uainvo_zaz6);
        holder.tv_zaz7=(TextView)view.findViewById(R.id.uainvo_zaz7);
        holder.tv_zaz8=(TextView)view.findViewById(R.id.uainvo_zaz8);
        holder.tv_feed1=(TextView)view.findViewById(R.id.uainvo_feed1);
        // The buttons are looked up once per holder and reused when the holder is recycled.
        holder.buttadda=(Button)view.findViewById(R.id.buttadda);
        holder.buttaddm=(Button)view.findViewById(R.id.buttaddm);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ZUAinvosub tem=mData.get(position);
        final Random rnd = new Random();

        holder.tv_itemno.setText(tem.ITEM_NO);
        holder.tv_name.setText(tem.ITEM_NAME);
        holder.tv_quant.setText(tem.QUANT);
        holder.tv_price.setText(tem.PRICE);
        holder.tv_zaz6.setText(tem.ZAZ6);
        holder.tv_zaz7.setText(tem.ZAZ7);
        holder.tv_zaz8.setText(tem.ZAZ8);
        // FEED1 and FEED2 are joined into one view with nothing between them. A null field is
        // turned into the text "null" by the string join.
        holder.tv_feed1.setText(tem.FEED1+tem.FEED2);
        holder.tv_ramt.setText(tem.RAMT);
        holder.tv_tyno.setText(tem.TYNO);


        // GONE hides these views and takes away their space. They are hidden again on every bind,
        // so recycled rows stay consistent.
        holder.tv_itemno.setVisibility(View.GONE);
        holder.tv_tyno.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any click, since mListener is not
                // checked. parent is null and rowid is a new random long on each click. The position
                // is the row's index now.
                mListener.onItemClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap handler does not also run.
                mListener.onItemLongClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
                return true;
            }
        });
        // A tap on a button goes to that button's listener, not the row's.
        holder.buttadda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemAddaClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
        holder.buttaddm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be set first, as for the row handlers. The button's view v is
                // passed, not the row view.
                mListener.onItemAddmClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Only the fields looked up in onCreateViewHolder are set. Any other field stays null until it
     * is looked up there, and must be before it is bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout llBorder;
        public TextView tv_trndate;
        public TextView tv_tyno;
        public TextView tv_itemno;
        public TextView tv_name;
        public TextView tv_quant;
        public TextView tv_price;
        public TextView tv_oprice;
        public TextView tv_discount;
        public TextView tv_zaz6;
        public TextView tv_zaz7;
        public TextView tv_zaz8;
        public TextView tv_feed1;
        public TextView tv_feed2;
        public TextView tv_ramt;
        public Button buttadda;
        public Button buttaddm;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //自定義點擊事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
