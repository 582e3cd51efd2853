/*
 * Lists emergency contacts with name, picture and mobile number in a RecyclerView. Tapping a row's
 * call icon opens an EmergencyCallFragemnt dialog carrying only the number. setData supplies the
 * list, and onBindViewHolder fills a row and attaches a fresh click listener that checks the
 * number again at tap time, showing a toast when it is missing. The constructor's context must be
 * an AppCompatActivity, since the listener casts it to get the support fragment manager.
 */
package belnolio.atrue.com.belnolio.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import belnolio.atrue.com.belnolio.Fragment.EmergencyCallFragemnt;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Emergeny_getter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.ViehHolder> {
  /**
   * Empty until setData, so no rows are shown before data arrives.
   */
  ArrayList<Emergeny_getter_setter> get_set = new ArrayList<>();
  Context context;
  LayoutInflater layoutInflater;

  public EmergencyAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
  }

  /**
   * Keeps the caller's list itself and redraws every row, whatever its new size.
   */
  public void setData(ArrayList<Emergeny_getter_setter> get_set) {
    this.get_set = get_set;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViehHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing false lets RecyclerView attach the inflated row itself.
    View view = layoutInflater.inflate(R.layout.emergencyadapter, parent, false);
    return new ViehHolder(view, context);
  }

  @Override
  public void onBindViewHolder(@NonNull ViehHolder holder, int position) {
    // Final so the click listener can capture this position's contact. Every bind replaces the
    // listener on a recycled row, so a tap always uses the contact now shown.
    final Emergeny_getter_setter currentdata = get_set.get(position);
    holder.attendee_name.setText(currentdata.getName());
    // Loads from the user image base URL plus the file name. R.drawable.iconpre is shown when the
    // load fails.
    Picasso.with(context).load(ServerUrl.UserImageUrl + currentdata.getImage()).error(R.drawable.iconpre).into(holder.attendee_img);
    // "null" as text means no number; the view is emptied then, so a recycled row does not keep
    // an old number.
    if (!currentdata.getMobile().equals("null")) {
      holder.number.setText(currentdata.getMobile());
    } else {
      holder.number.setText("");
    }
    holder.Ecall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The empty string and the text "null" stop the call.
        if (currentdata.getMobile().equals("") || currentdata.getMobile().equals("null")) {
          Toast.makeText(context, "No mobile number assigned", Toast.LENGTH_LONG).show();
        } else {
          // Throws ClassCastException when the constructor's context is not an AppCompatActivity.
          FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
          EmergencyCallFragemnt ecallpopup = new EmergencyCallFragemnt();
          Bundle bundle = new Bundle();
          bundle.putString("mobile",currentdata.getMobile());
          // Unlike ContactAdapter's dialog, this one gets no action or message; only the "mobile"
          // key is set.
          ecallpopup.setArguments(bundle);
          ecallpopup.show(fm,"description");
        }

      }
    });
  }

  @Override
  public int getItemCount() {
    return get_set.size();
  }

  public class ViehHolder extends RecyclerView.ViewHolder {
    TextView attendee_name, number, department;
    ImageView attendee_img;
    ImageView Ecall;


    public ViehHolder(View itemView, Context context) {
      super(itemView);
      attendee_img = (ImageView) itemView.findViewById(R.id.attendee_img);
      attendee_name = (TextView) itemView.findViewById(R.id.attendee_name);
      number = (TextView) itemView.findViewById(R.id.number);
      department = (TextView) itemView.findViewById(R.id.department);
      Ecall = (ImageView) itemView.findViewById(R.id.Ecall);
    }
  }
}
