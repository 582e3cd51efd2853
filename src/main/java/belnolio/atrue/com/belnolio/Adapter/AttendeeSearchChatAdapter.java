/*
 * Binds each attendee to a row built from VocubalryAdapter's row layout and ViewHolder. The caller
 * hands in four things through setData: the list to show, the chat's message field, the list that
 * holds the chosen mention and the picker layout. This adapter keeps the caller's own objects, so
 * anything it changes shows up on the chat screen. setData must come before any row is tapped,
 * because the click handler writes into the message field and the picker layout that setData
 * supplied.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;
import belnolio.atrue.com.belnolio.Setter_Getter.AttendeeDataforchat_getter_setter;

/**
 * The chat's "@" picker: one row per attendee. A tap writes "@" and the name into the message
 * field, makes that attendee the one entry of mention and hides the picker.
 */
public class AttendeeSearchChatAdapter extends RecyclerView.Adapter<VocubalryAdapter.ViewHolder> {

    ArrayList<AttendeeDataforchat_getter_setter> get_set = new ArrayList<>();
    /**
     * Holds the caller's list once setData runs. Java assignment keeps the same object, so the
     * clear and add done on a tap change the list the chat screen reads.
     */
    ArrayList<AttendeeDataforchat_getter_setter> mention = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    EditText message;
    RelativeLayout attenddelistlayout;

    public AttendeeSearchChatAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * setData only stores the four references. It does not call notifyDataSetChanged, so the
     * caller must refresh the list after handing in new rows.
     */
    public void setData(ArrayList<AttendeeDataforchat_getter_setter> get_set, EditText message,
                        ArrayList<AttendeeDataforchat_getter_setter> mention, RelativeLayout attenddelistlayout) {
        this.get_set = get_set;
        this.message = message;
        this.mention = mention;
        this.attenddelistlayout = attenddelistlayout;
    }

    @NonNull
    @Override
    public VocubalryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses VocubalryAdapter's holder and row layout. This adapter never sets the holder's
        // designation field, so that field keeps whatever the layout inflates.
        return new VocubalryAdapter.ViewHolder(layoutInflater.inflate(R.layout.vocubalryadapterview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VocubalryAdapter.ViewHolder holder, int position) {
        final AttendeeDataforchat_getter_setter currentdata = get_set.get(position);
        holder.attendeename.setText(currentdata.getName());
        // The picture address is UserImageUrl followed by the row's image name. If the load fails,
        // Picasso shows the user drawable instead.
        Picasso.with(context).load(ServerUrl.UserImageUrl + currentdata.getImage()).error(R.drawable.user).into(holder.attendeepicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setText("@" + currentdata.getName());
                // Puts the caret after the inserted text so typing goes on after the name. For
                // "@Ann" the length is 4, so the caret lands at 4.
                message.setSelection(message.getText().length());
                // Clearing before adding keeps the mention list at a single entry, so each pick
                // replaces the last one. setText above also replaces whatever text was already in
                // the field.
                mention.clear();
                mention.add(currentdata);
                attenddelistlayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }
}
