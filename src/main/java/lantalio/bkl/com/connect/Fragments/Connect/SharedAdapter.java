/*
 * Shows mutual friends as a row of profile thumbnails, one per UserData in the given list. A
 * picture address other than empty or "NA" is loaded with Glide and center-cropped; otherwise the
 * default picture is shown. Tapping a thumbnail passes that user's id to the hosting activity
 * through IMainActivity, so the context given to the constructor must implement that interface.
 */
package lantalio.bkl.com.connect.Fragments.Connect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Model.UserData;
import lantalio.bkl.com.connect.R;

import java.util.List;

public class SharedAdapter extends RecyclerView.Adapter<SharedAdapter.ViewHolder> {

    Context context;
    List<UserData> shareList ;
    IMainActivity callbackMain;



    public SharedAdapter(Context context, List<UserData> sharedList) {
        this.context = context;
        shareList = sharedList;


        // The cast fails with ClassCastException if the context does not implement IMainActivity.
        callbackMain = ((IMainActivity)context);

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

        // create a new view
        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_shared_list, viewGroup, false);


        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        final UserData user = shareList.get(position);
        String profileImg = user.getProfile_pic();
        // Captured per bind, so the listener set below reports the user now shown in this row,
        // replacing the one from an earlier bind.
        final int userId = user.getUser_id();

        // An empty or "NA" picture shows the default one, also in a row reused from another user.
        if(!TextUtils.isEmpty(profileImg) && !profileImg.equals("NA")){
            Glide
                    .with(context.getApplicationContext())
                    .load(profileImg)
                    .centerCrop()
                    .into(viewHolder.imgThumbnail);
        } else {
            // Clearing cancels a pending load for this view, so an earlier request cannot replace
            // the default picture once it finishes.
            Glide.clear(viewHolder.imgThumbnail);
            viewHolder.imgThumbnail.setImageResource(R.drawable.profile_default);
        }

        viewHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callbackMain.onSharedFriendsIconClicked(userId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shareList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSpecies;
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the thumbnail is looked up in the row layout.
            imgThumbnail = itemView.findViewById(R.id.profile_image);


        }
    }
}
