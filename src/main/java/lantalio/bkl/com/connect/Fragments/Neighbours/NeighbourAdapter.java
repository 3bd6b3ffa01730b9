/*
 * Binds neighbours to rows and turns taps into callbacks. Each row's icons carry their 1-based
 * slot in ICONS as a tag, and one shared click handler reads that tag, the row's current adapter
 * position and the stored pro flag to choose between the profile card, the non-pro dialog and the
 * fragment's icon handler.
 */
package lantalio.bkl.com.connect.Fragments.Neighbours;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.List;

/**
 * One row per neighbour. The picture opens the profile card through the host activity; each icon
 * reports its click id (1 chat .. 9 remove connection, the order of NeighboursFragment's switch).
 * Chat is for pro users only.
 */
public class NeighbourAdapter extends RecyclerView.Adapter<NeighbourAdapter.ViewHolder> {

    /**
     * The order defines the click ids: index 0 gives 1 (chat), index 8 gives 9 (remove).
     * Reordering changes which action each icon triggers.
     */
    private static final int[] ICONS = {R.id.chat_icon, R.id.interest_icon, R.id.mutual_friends_icon,
            R.id.favourite_icon, R.id.selfie_book_icon, R.id.like_icon, R.id.report_icon, R.id.tag_icon,
            R.id.remove_icon};
    private Context context;
    private List<Neighbour> neighbourList;
    private INeighbourAdapterView view;
    private IMainActivity callbackMain;
    private PreferenceManager preferenceManager;

    public NeighbourAdapter(Context context, List<Neighbour> neighbourList, INeighbourAdapterView view) {
        this.context = context;
        this.neighbourList = neighbourList;
        this.view = view;
        // The context must be an activity implementing IMainActivity, or this cast fails.
        callbackMain = (IMainActivity) context;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_neighbour, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Neighbour neighbour = neighbourList.get(position);
        holder.usrName.setText(neighbour.getUserFullName());
        // The default picture shows while the neighbour's image loads.
        Glide.with(context.getApplicationContext()).load(neighbour.getProfilePic())
                .placeholder(R.drawable.profile_default)
                .bitmapTransform(new CircleTransform(context))
                .into(holder.usrPic);
    }

    @Override
    public int getItemCount() {
        return neighbourList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView usrPic;
        TextView usrName;

        ViewHolder(View itemView) {
            super(itemView);
            usrPic = itemView.findViewById(R.id.profile_image);
            usrName = itemView.findViewById(R.id.usr_name_text);
            usrPic.setOnClickListener(this);
            for (int i = 0; i < ICONS.length; i++) {
                View icon = itemView.findViewById(ICONS[i]);
                // The tag is a boxed Integer; the cast in onClick unboxes it.
                icon.setTag(i + 1);
                icon.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so a row moved since binding still reports its
            // current neighbour.
            Neighbour neighbour = neighbourList.get(getAdapterPosition());
            if (v == usrPic) {
                callbackMain.getUserProfileCard(neighbour.getUserId());
            } else if ((int) v.getTag() == 1 && !preferenceManager.getIsUserPro()) {
                view.showNonProDialog();
            } else {
                // Every other icon, and chat for pro users, passes its id with the neighbour.
                view.onNeighboursIconsClicks((int) v.getTag(), neighbour);
            }
        }
    }
}
