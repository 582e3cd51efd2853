/*
 * Shows album tiles, each with a title and cover picture, in a RecyclerView. setData supplies the
 * list, and onBindViewHolder fills a tile and attaches a click listener to its section. Tapping
 * the tile starts ImageList with the album's id as an extra. Starting that activity needs the
 * constructor's context to be an Activity, because no new-task flag is set.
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

import belnolio.atrue.com.belnolio.ImageList;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Album_getter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
  Context context;
  LayoutInflater layoutInflater;
  /**
   * Empty at first, so getItemCount is zero until setData.
   */
  ArrayList<Album_getter_setter> arrayList = new ArrayList<>();

  public GalleryAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);


  }

  /**
   * Uses the caller's list by reference and redraws every row, whatever its new size.
   */
  public void setData(ArrayList<Album_getter_setter> arrayList) {
    this.arrayList = arrayList;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = layoutInflater.inflate(R.layout.galleryadapterview, parent, false);
    // Passing false lets RecyclerView attach the row itself.
    return new ViewHolder(view, context);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    final Album_getter_setter currentdata = arrayList.get(position);
    holder.albumnme.setText(currentdata.getTitle());
    // Covers come from the album images folder, which differs from the folders used by
    // ImagesAdapter and ImagechatcollectionAdapter.
    Picasso.with(context).load(ServerUrl.albumimages + currentdata.getImage()).into(holder.albumimage);
    holder.gotolikeandcommentsection.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a context that is not an Activity
        // throws, so the adapter must be built with an Activity.
        Intent intent = new Intent(context, ImageList.class);
        // The album id travels under the key "id".
        intent.putExtra("id", currentdata.getId());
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
      // The view id imageofalbum differs from the field name.
      albumimage = (ImageView) itemView.findViewById(R.id.imageofalbum);
      albumnme = (TextView) itemView.findViewById(R.id.albumnme);
      gotolikeandcommentsection = (LinearLayout) itemView.findViewById(R.id.gotolikeandcommentsection);

    }
  }
}
