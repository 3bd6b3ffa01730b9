/*
 * Binds groups to rows and sends every tap to IGroupView. Membership comes from each group's
 * comma-separated member ids, parsed by getMembers both when deciding whether to show the join
 * button and when building the list sent on join. The user's id is read once in the constructor
 * and stays fixed for the adapter's life.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.IGroupView;
import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per group: the group image opens its members as a list, the map icon shows them on the
 * map, plus chat, edit and delete. "Join" shows on open groups the user is not a member of and
 * sends the member list with the user added.
 */
public class AdapterGroupView extends RecyclerView.Adapter<AdapterGroupView.ViewHolder> {

    private List<ConnectGroups> groupList;
    private IGroupView groupView;
    /**
     * Read once here; a change of signed-in user needs a new adapter.
     */
    private int myUserId;

    public AdapterGroupView(Context context, List<ConnectGroups> groupList, IGroupView groupView) {
        this.groupList = groupList;
        this.groupView = groupView;
        myUserId = new PreferenceManager(context).getUserId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConnectGroups group = groupList.get(position);
        holder.groupName.setText(group.getGroup_name());
        // Shown only when the type is exactly "O" and the user's id is not among the members: with
        // members "3,5", user 9 sees it and user 5 does not. Both branches set visibility because
        // rows are recycled.
        holder.joinButton.setVisibility("O".equals(group.getGroup_type()) && !getMembers(group).contains(myUserId)
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    /**
     * Null or empty members give an empty list; otherwise each comma-separated piece is trimmed
     * and parsed, so "3, 5" gives [3, 5]. Each call returns a fresh list, so callers may add to
     * it.
     */
    private List<Integer> getMembers(ConnectGroups group) {
        List<Integer> members = new ArrayList<>();
        if (!TextUtils.isEmpty(group.getGroup_members())) {
            for (String id : group.getGroup_members().split(",")) {
                members.add(Integer.parseInt(id.trim()));
            }
        }
        return members;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView groupName;
        View joinButton;

        ViewHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_name_text);
            joinButton = itemView.findViewById(R.id.btn_join_group);
            joinButton.setOnClickListener(this);
            itemView.findViewById(R.id.group_image).setOnClickListener(this);
            itemView.findViewById(R.id.group_map_icon).setOnClickListener(this);
            itemView.findViewById(R.id.group_chat_icon).setOnClickListener(this);
            itemView.findViewById(R.id.group_edit_icon).setOnClickListener(this);
            itemView.findViewById(R.id.group_delete_icon).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the group matches the row's current place.
            ConnectGroups group = groupList.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.btn_join_group:
                    // With members "3,5" and user 9 this sends [3, 5, 9]; the group object itself
                    // is left unchanged here.
                    List<Integer> members = getMembers(group);
                    members.add(myUserId);
                    groupView.onJoinGroupButtonClick(members, group);
                    break;
                case R.id.group_image:
                    // The image and map icons make the same call; only the string "image" or "map"
                    // differs.
                    groupView.onGroupImageIconOrMapClick(group.getGp_id(), "image");
                    break;
                case R.id.group_map_icon:
                    groupView.onGroupImageIconOrMapClick(group.getGp_id(), "map");
                    break;
                case R.id.group_chat_icon:
                    groupView.navigateToGropChat(group);
                    break;
                case R.id.group_edit_icon:
                    groupView.onGroupEditButtonClick(group);
                    break;
                case R.id.group_delete_icon:
                    groupView.onDeleteGroupButtonClick(group.getGp_id());
                    break;
            }
        }
    }
}
