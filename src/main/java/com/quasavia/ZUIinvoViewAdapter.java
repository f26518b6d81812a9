/*
 * Binds a list of ZUIinvo headers to ui_invo rows. Each row shows part of the sale number, the
 * employee name, a message built from QUANT1 and QUANT2, and TAMT with thousands separators. The
 * row's button is hidden. Taps and long taps go to the listener set through
 * setOnItemClickListener, and drag moves and swipe dismissals change the caller's list in place
 * before notifying RecyclerView.
 */
package com.quasavia;

import android.content.Context;
import android.icu.text.DecimalFormat;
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

public class ZUIinvoViewAdapter extends RecyclerView.Adapter<ZUIinvoViewAdapter.ViewHolder> implements ItemTouchHelperAdapter{

    /**
     * The caller's list, not a copy; moves and dismissals change it.
     */
    private ArrayList<ZUIinvo> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long rowid);//一般
        void onItemLongClick(AdapterView<?> parent, View view, int position, long rowid);//長按
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the two entries trade places. A move of 1 to 4 leaves items 2 and 3 unmoved.
        Collections.swap(mData,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDissmiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public ZUIinvoViewAdapter(Context context, ArrayList<ZUIinvo> data) {
        mContext=context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // RecyclerView attaches the row itself, so attachToRoot is false.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ui_invo, parent, false);
        ViewHolder holder=new ViewHolder(view);
        holder.llBorder=(RelativeLayout)view.findViewById(R.id.uiinvoBorder);
        holder.tv_trnno=(TextView)view.findViewById(R.id.uiinvo_trnno);
        holder.tv_empname=(TextView)view.findViewById(R.id.uiinvo_empname);
        holder.tv_msg=(TextView)view.findViewById(R.id.uiinvo_msg);
        holder.tv_tamt=(TextView)view.findViewById(R.id.uiinvo_tamt);
        holder.uibuttaddm=(Button)view.findViewById(R.id.uibuttaddm);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ZUIinvo uiinvo=mData.get(position);
        final Random rnd = new Random();
        // android.icu.text.DecimalFormat needs API level 24 or higher. The pattern groups by
        // thousands, so 1234567 prints as 1,234,567.
        DecimalFormat dc = new DecimalFormat("#,###");

        // Drops the first seven characters, so a 12-character number shows its last 5. A number
        // shorter than seven characters throws StringIndexOutOfBoundsException.
        holder.tv_trnno.setText(uiinvo.TRN_NO.substring(7));
        holder.tv_empname.setText(uiinvo.EMP_NAME);
        // QUANT1 fills the first count and QUANT2 the second. A null field prints as "null".
        holder.tv_msg.setText("共" + uiinvo.QUANT1 + "項，共" + uiinvo.QUANT2 + "件");
        // parseInt throws NumberFormatException for null, empty, decimal text such as "12.5", or
        // values outside int range. "15000" shows as 15,000.
        holder.tv_tamt.setText(dc.format(Integer.parseInt(uiinvo.TAMT)));
        // Hidden on every bind and given no click handler, so it never reaches the listener.
        holder.uibuttaddm.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener must be set before the first click, or this throws. parent is null,
                // rowid is random, and the position is the row's index now.
                mListener.onItemClick(null,v,holder.getAdapterPosition(),rnd.nextLong());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // True consumes the long press, so no tap follows it.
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
     * onCreateViewHolder sets these fields after the constructor runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout llBorder;
        public TextView tv_trnno;
        public TextView tv_empname;
        public TextView tv_msg;
        public TextView tv_tamt;
        public Button uibuttaddm;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //自定義點擊事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Must be called before any tap or long tap, because mListener is used without a null
        // check.
        this.mListener = listener;
    }
}
