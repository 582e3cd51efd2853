/*
 * Turns a list of attendees into rows showing first name, designation and picture. Each tap hands
 * the row's fields to AttendeeDetails as string extras. The public static ViewHolder and the
 * vocubalryadapterview layout are shared with AttendeeSearchChatAdapter. Because of that, a view
 * id changed in the layout must stay in step with the lookups in ViewHolder for both adapters.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.AttendeeDetails;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.Vocub_Getter_Setter;

/**
 * One row per attendee with name, designation and picture; a tap opens the attendee's profile.
 */
public class VocubalryAdapter extends RecyclerView.Adapter<VocubalryAdapter.ViewHolder> {

    ArrayList<Vocub_Getter_Setter> get_set = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public VocubalryAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list by reference. No notify call is made, so the caller refreshes the
     * RecyclerView itself.
     */
    public void setData(ArrayList<Vocub_Getter_Setter> get_set) {
        this.get_set = get_set;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.vocubalryadapterview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Vocub_Getter_Setter currentdata = get_set.get(position);
        // Only the first-name field is shown as the name. It is also the value passed as "name"
        // below.
        holder.attendeename.setText(currentdata.getFirstname());
        holder.attendeedesignation.setText(currentdata.getDesignation());
        // The image address is UserImageUrl plus the row's image name. If the load fails, Picasso
        // shows the user drawable.
        Picasso.with(context).load(ServerUrl.UserImageUrl + currentdata.getImage()).error(R.drawable.user).into(holder.attendeepicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five extra keys set here are what the profile screen receives. Renaming a
                // key changes the name under which that value arrives there.
                Intent intent = new Intent(context, AttendeeDetails.class);
                intent.putExtra("image", currentdata.getImage());
                intent.putExtra("name", currentdata.getFirstname());
                intent.putExtra("designation", currentdata.getDesignation());
                intent.putExtra("email", currentdata.getEmail());
                intent.putExtra("mobile", currentdata.getMobile());
                // Starts the screen from the context given to the constructor. Android requires
                // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context, so
                // this context should be an Activity.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * The holder is static so another adapter can create it without an outer instance. Its view
     * lookups run once per holder, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView attendeename, attendeedesignation;
        ImageView attendeepicture;

        public ViewHolder(View itemView) {
            super(itemView);
            attendeename = (TextView) itemView.findViewById(R.id.attendeename);
            attendeedesignation = (TextView) itemView.findViewById(R.id.attendeedesignation);
            attendeepicture = (ImageView) itemView.findViewById(R.id.attendeepicture);
        }
    }
}
