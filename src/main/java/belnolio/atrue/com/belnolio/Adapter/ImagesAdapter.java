/*
 * Shows the images of a gallery as tiles in a RecyclerView, reusing the gallery row layout.
 * setData supplies the list, and onBindViewHolder sets the title, loads the picture from the
 * gallery folder and attaches a click listener. Tapping a tile starts GallaryComment with the
 * image's id, file name and title as extras. No new-task flag is set, so the constructor's context
 * must be an Activity.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.GallaryComment;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Album_getter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Empty at first, so getItemCount is zero until setData.
     */
    ArrayList<Album_getter_setter> arrayList = new ArrayList<>();

    public ImagesAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);


    }

    /**
     * Holds the caller's list by reference and redraws every row, whatever its new size.
     */
    public void setData(ArrayList<Album_getter_setter> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself.
        View view = layoutInflater.inflate(R.layout.galleryadapterview, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the listener below reads the item bound at this position. Each bind replaces
        // the listener on a recycled row.
        final Album_getter_setter currentdata = arrayList.get(position);
        holder.albumnme.setText(currentdata.getTitle());
        // Pictures come from the gallery base URL plus the file name, unlike GalleryAdapter's
        // album folder.
        Picasso.with(context).load(ServerUrl.GalleryUrl + currentdata.getImage()).into(holder.albumimage);
        holder.gotolikeandcommentsection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity without FLAG_ACTIVITY_NEW_TASK throws when the context is
                // not an Activity.
                Intent intent = new Intent(context, GallaryComment.class);
                intent.putExtra("id", currentdata.getId());
                // The bare file name is sent, not a full URL.
                intent.putExtra("imagename", currentdata.getImage());
                intent.putExtra("title", currentdata.getTitle());

                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView albumimage;
        TextView albumnme;
        LinearLayout gotolikeandcommentsection;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            albumimage = (ImageView) itemView.findViewById(R.id.imageofalbum);
            albumnme = (TextView) itemView.findViewById(R.id.albumnme);
            gotolikeandcommentsection = (LinearLayout) itemView.findViewById(R.id.gotolikeandcommentsection);

        }
    }
}
