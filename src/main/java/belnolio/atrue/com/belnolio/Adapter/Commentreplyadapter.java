/*
 * Shows comment replies in a RecyclerView. setData supplies the list, getItemCount reports its
 * size, onCreateViewHolder inflates one row per holder, and onBindViewHolder fills the row at a
 * position from that list. Each reply reuses the comment row layout with two sections hidden. A
 * reply's picture is shown only when the reply has an image name. Every holder keeps the list that
 * was current when it was created, not the one from a later setData call.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_reply_getter_setter;

public class Commentreplyadapter extends RecyclerView.Adapter<Commentreplyadapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns zero and nothing is bound before the first
     * setData call.
     */
    ArrayList<Comment_reply_getter_setter> get_set = new ArrayList<>();
    Context context;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater layoutInflater;

    public Commentreplyadapter(Context context) {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up at the
     * next bind. Every row is redrawn, so a list shorter or longer than the old one is shown
     * whole.
     */
    public void setData(ArrayList<Comment_reply_getter_setter> get_set)
    {
        this.get_set=get_set;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, as the adapter contract
        // requires. The parent is passed only so the row's layout params are resolved.
        View view=layoutInflater.inflate(R.layout.commentadapterview,parent,false);
        // The holder gets the list reference current at this moment, and a later setData does not
        // update it. Binding reads the adapter's own field instead.
        return new ViewHolder(view,context,get_set);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView asks only for positions from 0 to getItemCount()-1, so this index always
        // falls inside the list whose size was last reported.
        Comment_reply_getter_setter current=get_set.get(position);
        holder.name.setText(current.getName());
        holder.date.setText(current.getAdded_date());
        holder.message.setText(current.getComment());
        // Fails with an exception if getImage returns null. A reply's picture loads from the
        // comment images folder, and a reply without one hides the image view.
        if(!current.getImage().equals(""))
        {
            holder.messageimage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(ServerUrl.commentsurlimage + current.getImage()).into(holder.messageimage);
        }
        else
        {
            holder.messageimage.setVisibility(View.GONE);
        }
        // Both sections are set on every bind. A recycled row therefore never shows the reply and
        // likes sections of the shared comment layout, whatever it held before.
        holder.replyusercomment.setVisibility(View.GONE);
        holder.userlikesshow.setVisibility(View.GONE);
        holder.commenttotallikes.setText(current.getTotal_likes());
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }
    /**
     * Static, so it keeps no reference to the adapter. Child views are looked up once here, so
     * each bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name,date,message,commenttotallikes;
        LinearLayout replyusercomment,userlikesshow;
        ImageView messageimage;
        Context context;
        String wallpost_ids;
        ArrayList<Comment_reply_getter_setter> data=new ArrayList<>();
        public ViewHolder(View itemView,Context context,ArrayList<Comment_reply_getter_setter> data) {
            super(itemView);
            this.context=context;
            this.data=data;
            name=(TextView)itemView.findViewById(R.id.name);
            date=(TextView)itemView.findViewById(R.id.date);
            commenttotallikes=(TextView)itemView.findViewById(R.id.commenttotallikes);
            message=(TextView)itemView.findViewById(R.id.message);
            messageimage=(ImageView)itemView.findViewById(R.id.messageimage);
            replyusercomment=(LinearLayout)itemView.findViewById(R.id.replyusercomment);
            userlikesshow=(LinearLayout)itemView.findViewById(R.id.userlikesshow);
        }
    }
}
