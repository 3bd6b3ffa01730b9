/*
 * Builds the one-to-one chat screen around a single database node shared by both users.
 * onCreateView looks up the friend's name once, keeps a live listener on the chat node that
 * rebuilds the message list on every change, and wires the send icon to append a message and
 * update both users' friend entries and the receiver's flag. onDestroyView detaches that live
 * listener, so chatRef and chatListener are set in onCreateView before it can run.
 */
package lantalio.bkl.com.connect.Fragments.Chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Fragments.Chat.adapter.ChatAdapter;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.Chat;
import lantalio.bkl.com.connect.Model.FUser;
import lantalio.bkl.com.connect.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One-to-one chat with the user in the int argument "userId". Messages live under
 * chats/{smaller id}_{larger id}; sending one links both users as friends (the chats list) and
 * sets the receiver's isNewMsgReceived flag.
 */
public class ChatBoxFragment extends ParentFragment {
    /** The chat's listener, added with the view and removed with it. */
    private DatabaseReference chatRef;
    /**
     * Holds the instance addValueEventListener returns; removal needs that exact object.
     */
    private ValueEventListener chatListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_chatbox, container, false);
        final Context context = getContext();
        final EditText writeMessage = view.findViewById(R.id.writeComment);
        final TextView nameText = view.findViewById(R.id.groupName);
        final RecyclerView chatRecyclerView = view.findViewById(R.id.recyclerView);
        final FirebaseHandler firebaseHandler = new FirebaseHandler(context);
        final int me = new PreferenceManager(context).getUserId();
        // The arguments bundle must be set and hold "userId"; getArguments returns null when none
        // was set.
        final int friend = getArguments().getInt("userId");
        // Ordering the two ids makes both sides reach the same node: users 7 and 3 both use "3_7".
        chatRef = firebaseHandler.getChatDatabaseReference()
                .child(Math.min(me, friend) + "_" + Math.max(me, friend));
        firebaseHandler.getUserDatabaseReference().child(String.valueOf(friend)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A user with no user node shows no name.
                FUser user = dataSnapshot.getValue(FUser.class);
                nameText.setText(user != null ? user.getName() : "");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Fires once with the current messages and again on each change; each time the whole list
        // and a new adapter are built from every child, in key order.
        chatListener = chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Chat> chats = new ArrayList<>();
                for (DataSnapshot message : dataSnapshot.getChildren()) {
                    chats.add(message.getValue(Chat.class));
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // Newest message at the bottom, in view.
                layoutManager.setStackFromEnd(true);
                chatRecyclerView.setLayoutManager(layoutManager);
                chatRecyclerView.setAdapter(new ChatAdapter(context, chats));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        view.findViewById(R.id.sendIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = writeMessage.getText().toString();
                // The box is cleared even when nothing is sent.
                writeMessage.setText("");
                if (!TextUtils.isEmpty(message)) {
                    // push adds a child under a newly generated key, so earlier messages are never
                    // overwritten; the time is the Date's default string form.
                    chatRef.push().setValue(new Chat(message, me, new Date().toString(), "TEXT"));
                    // Both directions are written so each user's chats list shows the other; later
                    // messages write the same values again.
                    firebaseHandler.getFriendsDatabaseReference(me).child(String.valueOf(friend)).setValue(friend);
                    firebaseHandler.getFriendsDatabaseReference(friend).child(String.valueOf(me)).setValue(me);
                    firebaseHandler.getIsNewMessageReceivedDatabaseReference(friend).child("isNewMsgReceived").setValue("YES");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the listener outlives the view and keeps rebuilding a RecyclerView that is
        // no longer shown.
        chatRef.removeEventListener(chatListener);
    }
}
