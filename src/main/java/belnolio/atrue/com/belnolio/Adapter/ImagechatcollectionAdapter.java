/*
 * Shows images from a chat as tiles in a RecyclerView, reusing the gallery row layout. setData
 * supplies the list, and onBindViewHolder sets the title and loads the image when the item has an
 * image name. The tile section opens DisplayFullImage with the image's file name. Because the
 * intent carries FLAG_ACTIVITY_NEW_TASK, the constructor's context does not have to be an
 * Activity.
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

import belnolio.atrue.com.belnolio.DisplayFullImage;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Album_getter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class ImagechatcollectionAdapter extends RecyclerView.Adapter<ImagechatcollectionAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Empty until setData, so the list starts with zero tiles.
     */
    ArrayList<Album_getter_setter> arrayList = new ArrayList<>();

    public ImagechatcollectionAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);


    }

    /**
     * Keeps the caller's list itself and redraws every row, whatever its new size.
     */
    public void setData(ArrayList<Album_getter_setter> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The gallery row layout is used here, with false so RecyclerView attaches the row.
        View view = layoutInflater.inflate(R.layout.galleryadapterview, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Album_getter_setter currentdata = arrayList.get(position);
        holder.albumnme.setText(currentdata.getTitle());
        // Throws NullPointerException if getImage returns null. An empty name hides the section
        // that receives taps. The else branch makes it visible again, so a recycled row that was
        // hidden earlier shows once more.
        if(currentdata.getImage().equals(""))
        {
            holder.gotolikeandcommentsection.setVisibility(View.GONE);
        }
        else{
            holder.gotolikeandcommentsection.setVisibility(View.VISIBLE);
            // Chat images load from the comment images folder, the same one Commentreplyadapter
            // uses.
            Picasso.with(context).load(ServerUrl.commentsurlimage + currentdata.getImage()).into(holder.albumimage);
        }
        // The listener is attached even when the section is hidden. A hidden view gets no taps, so
        // only rows with an image can open it.
        holder.gotolikeandcommentsection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DisplayFullImage.class);
                // NEW_TASK lets startActivity succeed even when the context is an application
                // context rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Only the file name is passed under "imagename", not the full URL.
                intent.putExtra("imagename",currentdata.getImage());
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
