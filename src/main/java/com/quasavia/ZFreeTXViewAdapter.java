/*
 * Shows a list of transaction entries in a RecyclerView, one row per entry. onCreateViewHolder
 * inflates the row layout and stores its views in the holder. onBindViewHolder fills those views,
 * alternates the background colour, colours and labels outgoing versus incoming entries, and turns
 * the confirmation field into a display text that depends on the locale. Clicks and long presses
 * go to the listener stored by setOnItemClickListener, which must be set before any row is tapped.
 */
package com.quasavia;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.LocaleList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class ZFreeTXViewAdapter extends RecyclerView.Adapter<ZFreeTXViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as passed, not copied, so binding and getItemCount read the caller's list as it stands
     * at that moment.
     */
    private ArrayList<ZFreeTX> mData;

    /**
     * Stays null until setOnItemClickListener runs; the row handlers call it without a check.
     */
    private OnItemClickListener mListener;

    public ZFreeTXViewAdapter(Context mContext, ArrayList<ZFreeTX> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The fields are filled by onCreateViewHolder after construction, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout llBorder;
        public TextView tcDate;
        public TextView tcTime;
        public TextView tcType;
        public TextView tcName;
        public TextView tcMoney;
        public TextView tcConfs;
        public TextView tcTxid;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ui_zfreetx, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.llBorder = view.findViewById(R.id.llBorder);
        holder.tcDate   = view.findViewById(R.id.tcDate);
        holder.tcTime   = view.findViewById(R.id.tcTime);
        holder.tcType   = view.findViewById(R.id.tcType);
        holder.tcName   = view.findViewById(R.id.tcName);
        holder.tcMoney  = view.findViewById(R.id.tcMoney);
        holder.tcConfs  = view.findViewById(R.id.tcConfs);
        holder.tcTxid   = view.findViewById(R.id.tcTxid);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ZFreeTX tx = mData.get(position);
        final Random rnd = new Random();

        // An odd position gets the first colour and an even one the second; for example, position
        // 3 gives 3 % 2 = 1, which is greater than 0.
        if (position % 2 > 0) {
            holder.llBorder.setBackgroundColor(Color.parseColor("#BBFFEE"));
        }else{
            holder.llBorder.setBackgroundColor(Color.parseColor("#FFFFBB"));
        }

        holder.tcDate.setText  (tx.DATE);
        holder.tcTime.setText  (tx.TIME);
        holder.tcType.setText  (tx.TYPE);
        holder.tcName.setText  (tx.SNAME);
        holder.tcMoney.setText (tx.MONEY);
        holder.tcConfs.setText (tx.CONFS);

        // The prefix and the ID are joined with nothing between them, so "x/" and "ab" display as
        // "x/ab".
        String atxturl = tx.TXURL+tx.TXID;
        holder.tcTxid.setText(atxturl);

        // TYPE needs at least one character: substring throws on an empty string, and a null TYPE
        // fails here.
        String atyp   = tx.TYPE.substring(0,1);
        String aconfs = tx.CONFS;

        // Outgoing entries are shown in red, incoming ones in blue
        if ("S".equals(atyp)||"支出".equals(tx.TYPE)) {
            holder.tcType.setTextColor(Color.parseColor("#FF0000"));
            holder.tcMoney.setTextColor(Color.parseColor("#FF0000"));
            // This label replaces the raw TYPE text set a few lines above.
            holder.tcType.setText(R.string.FreeTX01b);
        } else {
            holder.tcType.setTextColor(Color.parseColor("#0000CC"));
            holder.tcMoney.setTextColor(Color.parseColor("#0000CC"));
            holder.tcType.setText(R.string.FreeTX01a);
        }

        // On API 24 and later this is the first entry of the default LocaleList; on earlier
        // versions it is Locale.getDefault().
        Locale locale;
        boolean chk;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        }else{
            locale = Locale.getDefault();
        }
        // Both branches compute chk the same way; a Chinese locale shows fixed literals, and any
        // other locale shows string resources.
        if ("zh".equals(locale.getLanguage())) {
            // chk is true only for an exact match with one of the two literals; any other value,
            // including null, takes the waiting branch.
            chk = "確".equals(aconfs) || "確認".equals(aconfs);
            if (chk) {
                holder.tcConfs.setText("確認");
            } else {
                holder.tcConfs.setText("等待中");
            }
        }else{
            chk = "確".equals(aconfs) || "確認".equals(aconfs);
            if (chk) {
                holder.tcConfs.setText(R.string.FreeTX02a);
            } else {
                holder.tcConfs.setText(R.string.FreeTX02b);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // This field is never assigned, so the parent passed to the listener is always null.
            private Object parent;
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the id is a new random long
                // on each click, so it cannot identify the item.
                mListener.onItemClick((AdapterView<?>) parent, v, position, rnd.nextLong());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            private Object parent;
            @Override
            public boolean onLongClick(View v) {
                mListener.onItemLongClick((AdapterView<?>) parent, v, position, rnd.nextLong());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
