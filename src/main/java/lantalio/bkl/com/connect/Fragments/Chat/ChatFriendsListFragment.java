/*
 * Shows the signed-in user's chat partners by name and opens a chat on tap. It reads the friends
 * node once, then fetches each friend's user node once and appends the name to the adapter and the
 * id to friendIds in the same callback, keeping the two lists index-aligned for the click handler.
 * The list is built once per view; later changes appear only when the view is created again.
 */
package lantalio.bkl.com.connect.Fragments.Chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.FUser;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats list: the users under users/{me}/friends (written by ChatBoxFragment when a message is
 * sent), shown by name. Opening it clears the new-message flag and red dot; a tap opens the chat.
 */
public class ChatFriendsListFragment extends ParentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        ListView friendsList = view.findViewById(R.id.friends_list);
        friendsList.setEmptyView(view.findViewById(R.id.empty_list_view));
        // Parallel to the adapter's rows: the name at position n belongs to the id at index n
        // here.
        final List<Integer> friendIds = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        friendsList.setAdapter(adapter);
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                ((IMainActivity) getContext()).onNeighbourChatIconClicked(friendIds.get(position));
            }
        });
        ((MainActivity) getActivity()).hideNotificationAndSetValueFalse();
        final FirebaseHandler firebaseHandler = new FirebaseHandler(getContext());
        firebaseHandler.getFriendsDatabaseReference(new PreferenceManager(getContext()).getUserId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child holds the friend's user id.
                        for (DataSnapshot friend : dataSnapshot.getChildren()) {
                            // Going through String.valueOf accepts a child stored as a number or
                            // as a numeric string; both 42 and "42" give 42.
                            final int friendId = Integer.parseInt(String.valueOf(friend.getValue()));
                            firebaseHandler.getUserDatabaseReference().child(String.valueOf(friendId))
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot userSnapshot) {
                                            // Rows arrive in the order the lookups answer, not the
                                            // friends order; adding id and name together here is
                                            // what keeps positions matched.
                                            friendIds.add(friendId);
                                            adapter.add(userSnapshot.getValue(FUser.class).getName());
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        return view;
    }
}
