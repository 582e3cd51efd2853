/*
 * Shows the selected attractions as rows of name and picture. Each picture is fetched by Picasso
 * from the attraction image base URL joined to the item's image name. setData swaps in the list,
 * and binding reads from it by position.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.SelectedAttractionGetter_Setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class SeelctedAttractionListAdapter extends RecyclerView.Adapter<SeelctedAttractionListAdapter.ViewHolder> {

    /**
     * Starts empty, so no rows appear until setData is called.
     */
    ArrayList<SelectedAttractionGetter_Setter> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public SeelctedAttractionListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference, and every row is redrawn, whatever its new size.
     */
    public void setData(ArrayList<SelectedAttractionGetter_Setter> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.selectedattractionadapterveiw, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SelectedAttractionGetter_Setter currentdata = arrayList.get(position);
        holder.attractionname.setText(currentdata.getName());
        // No placeholder or error image is given. The URL is the base joined directly to the
        // stored name, so the name must carry any path or extension the server expects.
        Picasso.with(context).load(ServerUrl.atractionimage + currentdata.getImage()).into(holder.attractionimage);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds only the name and picture views; the context argument is not stored.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView attractionname;
        ImageView attractionimage;

        public ViewHolder(View view, Context context) {
            super(view);

            attractionname = view.findViewById(R.id.attractionname);
            attractionimage = view.findViewById(R.id.attractionimage);

        }
    }
}
