/*
 * Lists the user's connections through MyConnectionService, which this fragment serves as its
 * view. onCreateView sets up the list and the row-click handler and asks the service for the
 * connections; the reply arrives in myConnectionsResponseReceived, which installs a new adapter
 * over the returned friends. removeFriend forwards a removal to the same service, so service and
 * friendsList are in place before any row with a cross is drawn.
 */
package lantalio.bkl.com.connect.Fragments.MyConnections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Fragments.MyConnections.presenter.IConnectionsAndFriendsView;
import lantalio.bkl.com.connect.Fragments.MyConnections.presenter.MyConnectionService;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.MyconnectionRequest.MyconnectionResponse.FriendsResponse;
import lantalio.bkl.com.connect.Model.UserData;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

/**
 * The user's connections and friends (users/getmyconnectfriends). A row opens the profile card;
 * its cross removes the friend, and the list is redrawn from the reply.
 */
public class MyConnectionsAndFriends extends ParentFragment implements IConnectionsAndFriendsView {

    /**
     * Created in onCreateView with this fragment as its view.
     */
    MyConnectionService service;
    ListView friendsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        friendsList = view.findViewById(R.id.friends_list);
        friendsList.setEmptyView(view.findViewById(R.id.empty_list_view));
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                ((IMainActivity) getContext()).getUserProfileCard(((UserData) parent.getItemAtPosition(position)).getUser_id());
            }
        });
        service = new MyConnectionService(getContext(), this);
        service.getUserConnections();
        return view;
    }

    @Override
    public void myConnectionsResponseReceived(FriendsResponse fResponse) {
        // Each reply replaces the whole adapter, so the list shows exactly the latest friends
        // returned.
        friendsList.setAdapter(new ArrayAdapter<UserData>(getContext(), R.layout.row_my_connection, R.id.friend_name, fResponse.getMyfriends()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills friend_name with the item's toString; the next lines
                // overwrite it with the full name.
                View row = super.getView(position, convertView, parent);
                final UserData friend = getItem(position);
                ((TextView) row.findViewById(R.id.friend_name)).setText(friend.getUser_full_name());
                ((TextView) row.findViewById(R.id.friend_email)).setText(friend.getUser_email());
                Glide.with(getContext()).load(friend.getProfile_pic()).bitmapTransform(new CircleTransform(getContext()))
                        .into((ImageView) row.findViewById(R.id.profile_image));
                // The listener is set on every bind because rows are recycled; each one captures
                // the friend for the current position.
                row.findViewById(R.id.remove_friend_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeFriend(friend.getUser_id());
                    }
                });
                return row;
            }
        });
    }

    @Override
    public void removeFriend(int requesteeId) {
        // Only forwards the id; nothing in the list changes here.
        service.removeAddedFriend(requesteeId);
    }
}
