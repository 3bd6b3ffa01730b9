/*
 * Shows users with name, gender, email and picture, and opens a user's profile card when their row
 * is tapped. The adapter keeps the list it is given, fills the fields in onBindViewHolder, and the
 * ViewHolder's row-wide click reads the user at the row's current adapter position.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.List;

/**
 * Group members or filtered users, in the mutual-friends row layout. Tapping a row opens that
 * user's profile card through the host activity.
 */
public class AdapterGroupUserList extends RecyclerView.Adapter<AdapterGroupUserList.ViewHolder> {

    private Context context;
    private List<Neighbour> usersList;
    private IMainActivity callbackMain;

    public AdapterGroupUserList(Context context, List<Neighbour> usersList) {
        this.context = context;
        this.usersList = usersList;
        // The context must be an activity implementing IMainActivity, so constructing with any
        // other context fails here.
        callbackMain = (IMainActivity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mutual_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Neighbour user = usersList.get(position);
        holder.usrName.setText(user.getUserFullName());
        holder.usrGender.setText(user.getUserSex());
        holder.usrEmail.setText(user.getUserEmail());
        Glide.with(context.getApplicationContext()).load(user.getProfilePic())
                .bitmapTransform(new CircleTransform(context))
                .into(holder.usrPic);
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView usrPic;
        TextView usrName;
        TextView usrGender;
        TextView usrEmail;

        ViewHolder(View itemView) {
            super(itemView);
            usrPic = itemView.findViewById(R.id.profile_image);
            usrName = itemView.findViewById(R.id.usr_name_text);
            usrGender = itemView.findViewById(R.id.gender_txt_view);
            usrEmail = itemView.findViewById(R.id.email_txt_view);
            // The whole row is the click target, so a tap anywhere on it opens the profile.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the user matches the row's current place in
            // the list even after the list has shifted.
            callbackMain.getUserProfileCard(usersList.get(getAdapterPosition()).getUserId());
        }
    }
}
