/*
 * Shows the comments on an image as plain text rows in a RecyclerView: author, date and comment
 * text. setData supplies the list, getItemCount reports its size, and onBindViewHolder copies the
 * three strings of the item at a position into the row. No click handling is set.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Imagecommentgettersetter;

public class ImageCommentAdapter extends RecyclerView.Adapter<ImageCommentAdapter.ViewHolder> {

    /**
     * Empty until setData, so no rows are bound before then.
     */
    ArrayList<Imagecommentgettersetter> get_set = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public ImageCommentAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself and redraws every row, whatever its new size.
     */
    public void setData(ArrayList<Imagecommentgettersetter> get_set) {
        this.get_set = get_set;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself.
        View view = layoutInflater.inflate(R.layout.imagecommentadpaterview, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Imagecommentgettersetter current = get_set.get(position);
        // The name line shows who wrote the comment, taken from getComment_by.
        holder.name.setText(current.getComment_by());
        holder.date.setText(current.getAdded_date());
        holder.comment.setText(current.getComment());
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * Looks up the three text views once, so each bind only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, date, comment;
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            comment = (TextView) itemView.findViewById(R.id.comment);

        }
    }
}
