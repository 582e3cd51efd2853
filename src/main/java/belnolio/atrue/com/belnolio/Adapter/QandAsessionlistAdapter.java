/*
 * Lists Q&A sessions by name, and tapping a session's card starts the QandA screen with that
 * session's id under the "id" extra. The list given to setData is kept by reference, and
 * getItemCount and binding read whichever list was passed last.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.QandA;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.QandAsessionGetter_Setter;

public class QandAsessionlistAdapter extends RecyclerView.Adapter<QandAsessionlistAdapter.ViewHolder> {

    ArrayList<QandAsessionGetter_Setter> getter_setters = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;

    public QandAsessionlistAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<QandAsessionGetter_Setter> getter_setters) {
        this.getter_setters = getter_setters;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.qandasessionadapterview, parent, false);
        // Every row uses one layout; there are no view types.
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final QandAsessionGetter_Setter currentdata = getter_setters.get(position);
        holder.sessionname.setText(currentdata.getName());
        // The listener is rebuilt at each bind and captures this row's item, so a reused card
        // opens the session it now shows.
        holder.gotoquestionactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,QandA.class);
                intent.putExtra("id",currentdata.getId());
                // NEW_TASK is needed for startActivity when the context is not an Activity, such
                // as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getter_setters.size();
    }

    /**
     * Only caches the name and card views; all click handling is attached in onBindViewHolder.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {

        TextView sessionname;
        CardView gotoquestionactivity;

        public ViewHolder(View view,Context context) {
            super(view);

            sessionname = view.findViewById(R.id.sessionname);
            gotoquestionactivity = view.findViewById(R.id.gotoquestionactivity);


        }
    }
}
