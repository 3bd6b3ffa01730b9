/*
 * RecyclerView adapter that shows a list of Favouritelist entries, one row each, with name,
 * gender, email and a round profile picture loaded by Glide. Each ViewHolder binds its views
 * through ButterKnife and makes the whole row clickable. A click passes the view and the row
 * position to the listener set through SetOnItemClickListener, if any is set.
 */
package lantalio.bkl.com.connect.Fragments.MyFavorite.presenter;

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

import lantalio.bkl.com.connect.Fragments.mutualFriends.Adapter.AdapterMutualFriends;
import lantalio.bkl.com.connect.Model.Favouritelist;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.List;

public class AdapterFavoriteFriends extends RecyclerView.Adapter<AdapterFavoriteFriends.ViewHolder> {

    private static final String TAG = AdapterFavoriteFriends.class.getSimpleName();
    private Context mActivity;
    private List<Favouritelist> favouriteList;
    /**
     * Typed as the mutual-friends adapter's listener, so the caller passes that interface, not the
     * one declared at the bottom of this class.
     */
    private AdapterMutualFriends.OnItemClickListener mItemClickListener;

    public AdapterFavoriteFriends(Context context, List<Favouritelist> favouriteList) {
        this.mActivity = context;
        // The list is held by reference. A change to it made elsewhere shows only after the
        // adapter is notified.
        this.favouriteList = favouriteList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_favorite_friends, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Favouritelist favourite = favouriteList.get(position);
        String picture = favourite.getProfilePic();
        String Name = favourite.getUserFullName();
        String email = favourite.getUserEmail();
        String usrSex = favourite.getUserSex();

        holder.usrName.setText(Name);
        holder.usrGender.setText(usrSex);
        holder.usrEmail.setText(email);
        // Glide gets the application context, so the load is not tied to an activity's lifecycle.
        // thumbnail(0.5f) shows a half-size image first, and the circle transform crops the
        // picture to a round shape before it is cached on disk.
        Glide.with(mActivity.getApplicationContext()).load(picture)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(mActivity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.usrPic);

    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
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
            // The row's root view takes the click, so a tap anywhere on the row counts.
            myView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are ignored.
            if (mItemClickListener != null) {
                // Passes the holder's position at the moment of the click, which the caller uses
                // as an index into the list.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns clicks off.
     */
    public void SetOnItemClickListener(final AdapterMutualFriends.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
