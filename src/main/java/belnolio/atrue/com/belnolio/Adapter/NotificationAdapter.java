/*
 * Lists notifications in a RecyclerView, each row showing a title, message text and sending date.
 * setData supplies the list, getItemCount reports its size, and onBindViewHolder copies the three
 * strings of the item at a position into the row's text views. Rows have no click handling.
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
import belnolio.atrue.com.belnolio.Setter_Getter.NotificationGetterSette;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Empty until setData, so nothing is listed before the first call.
     */
    ArrayList<NotificationGetterSette> arrayList = new ArrayList<>();

    public NotificationAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);


    }

    /**
     * Keeps the given list itself and redraws every row, whatever its new size.
     */
    public void setData(ArrayList<NotificationGetterSette> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the inflated row itself.
        View view = layoutInflater.inflate(R.layout.notificationadapterviw, parent, false);
        return new NotificationAdapter.ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so this index falls inside the
        // current list.
        final NotificationGetterSette currentdata = arrayList.get(position);
        holder.Notitiitle.setText(currentdata.getTitle());
        holder.Notinotificatiomessage.setText(currentdata.getNotification_text());
        holder.notidate.setText(currentdata.getSending_date());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the three text views once per holder, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Notitiitle,Notinotificatiomessage,notidate;
         public ViewHolder(View itemView, Context context) {
            super(itemView);
            Notitiitle=(TextView)itemView.findViewById(R.id.Notitiitle);
             Notinotificatiomessage=(TextView)itemView.findViewById(R.id.Notinotificatiomessage);
             notidate=(TextView)itemView.findViewById(R.id.notidate);
        }
    }

}
