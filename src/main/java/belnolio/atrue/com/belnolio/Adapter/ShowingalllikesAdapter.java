/*
 * Lists the users who liked a post, one row each with the liker's name and the date the like was
 * added, both read from Comment_getter_setter items. setData swaps in the list, and binding copies
 * the two strings into the row's text views.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Comment_getter_setter;

public class ShowingalllikesAdapter extends RecyclerView.Adapter<ShowingalllikesAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows before setData is called.
     */
    ArrayList<Comment_getter_setter> get_set = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public ShowingalllikesAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Every row is redrawn, so a list that grows or shrinks is shown whole.
     */
    public void setData(ArrayList<Comment_getter_setter> get_set) {
        this.get_set = get_set;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = layoutInflater.inflate(R.layout.showingalllikesadapterview, parent, false);
        return new ViewHolder(view,this.context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both fields are shown exactly as stored; no date formatting happens here.
        final Comment_getter_setter gettingsettingfromlist = get_set.get(position);
        holder.name.setText(gettingsettingfromlist.getName());
        holder.addeddate.setText(gettingsettingfromlist.getAdded_date());
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * A static holder that only caches the name and date views and keeps the context it is given.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,addeddate;
        Context context;
        public ViewHolder(View view,Context context) {
            super(view);
            this.context = context;
            name = view.findViewById(R.id.name);
            addeddate = view.findViewById(R.id.addeddate);
        }
    }
}
