/*
 * Lists contacts with name, picture and mobile number in a RecyclerView, and turns each row's call
 * icon into a prompt to place a call. setData supplies the list, and onBindViewHolder fills the
 * row for a position and attaches a click listener that checks the number again when the icon is
 * tapped. A usable number opens a Messagepopupforconfirmation dialog with the number, the action
 * "call" and a question as arguments; a missing number shows a toast. The constructor's context
 * must be an AppCompatActivity, because the listener casts it to reach the support fragment
 * manager.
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

import belnolio.atrue.com.belnolio.Fragment.Messagepopupforconfirmation;
import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.Setter_Getter.Emergeny_getter_setter;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerUrl;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViehHolder> {
  /**
   * Empty until setData is called, so the list shows zero rows at first.
   */
  ArrayList<Emergeny_getter_setter> get_set = new ArrayList<>();
  Context context;
  LayoutInflater layoutInflater;

  public ContactAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
  }

  /**
   * Stores the given list by reference and redraws every row, whatever its new size.
   */
  public void setData(ArrayList<Emergeny_getter_setter> get_set) {
    this.get_set = get_set;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViehHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = layoutInflater.inflate(R.layout.emergencyadapter, parent, false);
    // Inflates the same row layout as EmergencyAdapter. Passing false lets RecyclerView attach the
    // row itself.
    return new ViehHolder(view, context);
  }

  @Override
  public void onBindViewHolder(@NonNull ViehHolder holder, int position) {
    // Final so the anonymous listener below can read it. Each bind installs a new listener tied to
    // this position's contact, which replaces the listener a recycled row held before.
    final Emergeny_getter_setter currentdata = get_set.get(position);
    holder.attendee_name.setText(currentdata.getName());
    // The image file name is appended to the user image base URL. If loading fails, Picasso shows
    // R.drawable.iconpre instead.
    Picasso.with(context).load(ServerUrl.UserImageUrl + currentdata.getImage()).error(R.drawable.iconpre).into(holder.attendee_img);
    // The literal text "null" stands for no number. When it matches, the number view is emptied,
    // so a recycled row does not show the previous contact's number.
    if (!currentdata.getMobile().equals("null")) {
      holder.number.setText(currentdata.getMobile());
    } else {
      holder.number.setText("");
    }
    holder.Ecall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty string and the text "null" both count as missing here.
        if (currentdata.getMobile().equals("") || currentdata.getMobile().equals("null")) {
          Toast.makeText(context, "No mobile number assigned", Toast.LENGTH_LONG).show();
        } else {
          // The cast throws ClassCastException if the adapter was built with a context that is not
          // an AppCompatActivity.
          FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
          Messagepopupforconfirmation callphone = new Messagepopupforconfirmation();
          Bundle bundle = new Bundle();
          // The dialog receives its number, action and prompt text as Bundle arguments under these
          // three keys.
          bundle.putString("mobile", currentdata.getMobile());
          bundle.putString("action", "call");
          bundle.putString("message", "Do you want to make a call ?");
          callphone.setArguments(bundle);
          // The tag "description" names this dialog in the fragment manager.
          callphone.show(fm, "description");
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
