package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_reply_getter_setter;

/**
 * Shows reply rows for a comment, reusing the comment row layout with the reply and likes areas
 * always hidden.
 */
public class Commentreplyadapter extends RecyclerView.Adapter<Commentreplyadapter.ViewHolder> {

    ArrayList<Comment_reply_getter_setter> get_set = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public Commentreplyadapter(Context context) {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up at the
     * next bind. Only rows 0 to the new size are redrawn; if the new list is shorter or longer
     * than the old, no removals or insertions are announced.
     */
    public void setData(ArrayList<Comment_reply_getter_setter> get_set)
    {
        this.get_set=get_set;
        notifyItemRangeChanged(0,get_set.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.commentadapterview,parent,false);
        // Every holder gets the same list reference the adapter holds at creation time; a later
        // setData does not update holders already made.
        return new ViewHolder(view,context,get_set);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment_reply_getter_setter current=get_set.get(position);
        holder.name.setText(current.getName());
        holder.date.setText(current.getAdded_date());
        holder.message.setText(current.getComment());
        // Fails with an exception if getImage returns null. Once made visible, the message view is
        // never set back here, so a recycled row keeps that state.
        if(!current.getImage().equals(""))
        {
            holder.message.setVisibility(View.VISIBLE);
        }
        holder.replyusercomment.setVisibility(View.GONE);
        holder.userlikesshow.setVisibility(View.GONE);
        // The total must be text; passing an int here would be taken as a string resource id.
        holder.commenttotallikes.setText(current.getTotal_likes());
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }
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
