/*
 * Links each group to a chat in the Firebase Realtime Database and keeps a screen's message list
 * current. getGroupChat watches the group-to-chat map, creates a chat id from a push key when a
 * group has none, hands the id to the view and starts refreshChat's listener on that chat's node.
 * sendMessage pushes a message under the chat id the view got from getGroupChat, bumps the group's
 * counter, flags the other members and re-attaches the chat listener. Both live listeners sit in
 * fields so removeListeners can detach them.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Model.Chat;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;

import java.util.ArrayList;
import java.util.List;

public class GroupChatService {

    private FirebaseHandler firebaseHandler;
    private Context mContext;
    private IGroupChatBoxView view;
    private PreferenceManager preferenceManager;
    private RetrofitService apiService;
    // The group map's listener and the one chat listener, kept to be removed.
    private ValueEventListener groupChatListener, chatListener;
    /**
     * Node that chatListener is attached to; refreshChat sets both together so a later removal
     * targets the right node.
     */
    private DatabaseReference chatRef;
    private static final String TAG = GroupChatService.class.getSimpleName();

    public GroupChatService(Context mContext, IGroupChatBoxView view) {
        this.mContext = mContext;
        this.view = view;
        firebaseHandler = new FirebaseHandler(mContext);
        preferenceManager = new PreferenceManager(mContext);
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);
    }

    /**
     * Sets up all but the view, which stays null: getGroupChat and sendMessage report to it, so they
     * need the constructor above.
     */
    public GroupChatService(Context context) {
        this(context, null);
    }


    /**
     * Listens to the whole group-chat map, so it fires on a change to any group, not only groupId;
     * each firing resolves groupId's chat id again and reloads that chat.
     */
    public void getGroupChat(final int senderId, final int groupId) {

        final DatabaseReference mChatRef = firebaseHandler.getConnectChatDatabaseReference();
        final DatabaseReference mSenderRef = firebaseHandler.getConnectGroupsDatabaseReference(senderId);
        final DatabaseReference mGroupChatMap = firebaseHandler.getConnectGroupChatReference();


        groupChatListener = mGroupChatMap.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String chat_id = null;

                // A group that already has a chatId reuses it and copies it into the sender's own
                // groups entry under groupId.
                if (dataSnapshot != null && dataSnapshot.child(String.valueOf(groupId)).hasChild("chatId")) {

                    chat_id = dataSnapshot.child(String.valueOf(groupId)).child("chatId").getValue().toString();
                    mSenderRef.child(String.valueOf(groupId)).child("chatId").setValue(chat_id);

                } else {

                    // With no chatId yet, a fresh push key becomes the id; writing it to the map
                    // fires this listener again, which then takes the first branch and copies the
                    // id to the sender.
                    chat_id = mChatRef.push().getKey();
                    mGroupChatMap.child(String.valueOf(groupId)).child("chatId").setValue(chat_id);

                }
                // The view gets the id before refreshChat attaches to that chat's node.
                view.getGroupChatId(chat_id);
                refreshChat(chat_id);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Adds one to groupCounter under the group's map node by reading it once and writing back the
     * value plus one, or 1 when it is absent, since count is always 0; a stored 4 becomes 5.
     */
    private void updateGroupsMsgCount(final int GroupId) {
        Log.i(TAG, "onDataChange: Group Id >>>" +GroupId);

        final  int count =0;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                final DatabaseReference mGroupChatMap = firebaseHandler.getConnectGroupChatReference();

                mGroupChatMap.addListenerForSingleValueEvent(new ValueEventListener() {
                    int cnt;
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {


                        Log.i(TAG, "onDataChange: Group Id >>>" +GroupId);

                        if (dataSnapshot != null && dataSnapshot.child(String.valueOf(GroupId)).hasChild("groupCounter")) {

                             cnt = Integer.parseInt(dataSnapshot.child(String.valueOf(GroupId)).child("groupCounter").getValue().toString());
                            mGroupChatMap.child(String.valueOf(GroupId)).child("groupCounter").setValue(cnt + 1);
                            Log.i(TAG, "onDataChange: Cnt  >>>>" + cnt);
                        } else {
                            mGroupChatMap.child(String.valueOf(GroupId)).child("groupCounter").setValue(count + 1);
                            Log.i(TAG, "onDataChange: Count >>> "+count);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }


        };
        // The thread only registers the one-time read; its result comes back through the Firebase
        // callback.
        new Thread(runnable).start();

    }


    /**
     * Stores chat under chatId's node with a new push key, so messages sort by creation time;
     * members is changed in place before the flags are set.
     */
    public void sendMessage(Chat chat, String chatId, List<Integer> members,int groupId) {

        final DatabaseReference mChatRef = firebaseHandler.getConnectChatDatabaseReference().child(chatId);
        String key = mChatRef.push().getKey();
        mChatRef.child(key).setValue(chat);
        updateGroupsMsgCount(groupId);
        // Only the other members get the new-message flag.
        members.remove(chat.getSenderId());
        updateIsConnectGroupChatMsgReceived(members);
        // A freshly added value listener fires at once with current data, so the view reloads the
        // full list including this message.
        refreshChat(chatId);

    }

    /**
     * Sets isNewGroupMsgReceived to "YES" for each listed member; both branches write the same
     * value, so a missing flag is created and an existing one overwritten. An empty list writes
     * nothing.
     */
    private void updateIsConnectGroupChatMsgReceived(final List<Integer> members) {

        for(int i=0;i<members.size();i++){
            Log.i(TAG, "updateIsConnectGroupChatMsgReceived: members >>> "+String.valueOf(members.get(i)));

        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {


                // members is read on the background thread, so the caller's list should not change
                // after this call.
                for(int i=0;i<members.size();i++){
                    int receiverId = members.get(i);
                    DatabaseReference isConnectMsgReceived = firebaseHandler.getIsNewMessageReceivedDatabaseReference(receiverId);

                    isConnectMsgReceived.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot != null && dataSnapshot.hasChild("isNewGroupMsgReceived")) {
                                isConnectMsgReceived.child("isNewGroupMsgReceived").setValue("YES");
                                Log.i(TAG, "onDataChange: YES ");

                            } else {
                                Log.i(TAG, "onDataChange:  Else YES ");
                                isConnectMsgReceived.child("isNewGroupMsgReceived").setValue("YES");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }
        };
        new Thread(runnable).start();


    }

    /**
     * Ends the listeners of getGroupChat and refreshChat; the view calls it when its view goes.
     */
    public void removeListeners() {
        if (groupChatListener != null) {
            firebaseHandler.getConnectGroupChatReference().removeEventListener(groupChatListener);
        }
        if (chatListener != null) {
            chatRef.removeEventListener(chatListener);
        }
    }

    /**
     * Rebuilds the list on every change from all children of the chat node, each read as a Chat in
     * key order, and passes the whole list to the view.
     */
    private void refreshChat(String chatId) {
        // The new listener replaces the last one, so each send or group map change keeps one.
        if (chatListener != null) {
            chatRef.removeEventListener(chatListener);
        }
        chatRef = firebaseHandler.getConnectChatDatabaseReference().child(chatId);
        chatListener = chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<Chat> chatList = new ArrayList<>();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    Chat chat = postSnapshot.getValue(Chat.class);
                    chatList.add(chat);
                }

                view.refreshChatList(chatList);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
