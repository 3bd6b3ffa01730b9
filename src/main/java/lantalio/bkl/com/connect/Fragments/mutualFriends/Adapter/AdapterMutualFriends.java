/*
 * Shows mutual friends in a RecyclerView, one row per Mutualfriend with name, sex, email and a
 * circular profile picture loaded by Glide. onCreateViewHolder builds rows and onBindViewHolder
 * fills them by position from the list given to the constructor. A tap on a row goes through its
 * ViewHolder to the OnItemClickListener last set, together with the row's position.
 */
package lantalio.bkl.com.connect.Fragments.mutualFriends.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import lantalio.bkl.com.connect.Model.Mutualfriend;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.List;

public class AdapterMutualFriends extends RecyclerView.Adapter<AdapterMutualFriends.ViewHolder> {

    private static final String TAG = AdapterMutualFriends.class.getSimpleName();
    /**
     * Stored as given; getItemCount and onBindViewHolder both read it by position.
     */
    private List<Mutualfriend> MutualList;
    private Context mActivity;
    /**
     * Null until SetOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public AdapterMutualFriends(Context mActivity, List<Mutualfriend> MutualList) {
        this.mActivity = mActivity;
        this.MutualList = MutualList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mutual_friends, null);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Mutualfriend mutualFriend = MutualList.get(position);
        String picture = mutualFriend.getProfilePic();
        String Name = mutualFriend.getUserFullName();
        String email = mutualFriend.getUserEmail();
        String usrSex = mutualFriend.getUserSex();

        holder.usrName.setText(Name);
        holder.usrGender.setText(usrSex);
        holder.usrEmail.setText(email);

        // Loads through the application context, shows a half-size thumbnail first, crops to a
        // circle and caches on disk.
        Glide.with(mActivity.getApplicationContext()).load(picture)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(mActivity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.usrPic);

    }

    @Override
    public int getItemCount() {
        return MutualList.size();
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.profile_image)
        CircleImageView usrPic;
        @BindView(R.id.usr_name_text)
        TextView usrName;
        @BindView(R.id.gender_txt_view)
        TextView usrGender;
        @BindView(R.id.email_txt_view)
        TextView usrEmail;

        ViewHolder(View myView) {
            super(myView);
            ButterKnife.bind(this, myView);
            // The whole row is the click target, not one view inside it.
            myView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is passed on unchanged, so the listener can use it as an index into the
            // same list.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());

            }
        }
    }

}
