/*
 * Shows one group's chat. onCreateView reads a ConnectGroups from the "GROUP" argument and asks
 * GroupChatService for that group's chat for the current user. It then shows the group name and
 * parses the member ids. The service reports back through getGroupChatId, which stores the chat
 * id, and refreshChatList, which redraws the messages. The send button builds a Chat and passes it
 * with the chat id, member ids and group id to the service, but only for pro users; others get the
 * host activity's dialog. onDestroyView asks the service to drop its listeners.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Fragments.Chat.adapter.ChatAdapter;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.GroupChatService;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.IGroupChatBoxView;
import lantalio.bkl.com.connect.Model.Chat;
import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class GroupChatBox extends ParentFragment implements IGroupChatBoxView{

    private static final String TAG = GroupChatBox.class.getSimpleName();
    @BindView(R.id.sendIcon)
    ImageView sendBtn;
    @BindView(R.id.writeComment)
    EditText writeMessage;
    @BindView(R.id.groupImg)
    ImageView groupImg;
    @BindView(R.id.groupName)
    TextView groupNameText;
    @BindView(R.id.recyclerView)
    RecyclerView chatRecyclerView;

    String chatId;
    ConnectGroups group;

    IGroupChatNoDialogFrag iGroupViewCallBack;

    FirebaseHandler firebaseHandler;
    /**
     * Set in onAttachToContext, before onCreateView runs.
     */
    Context mActivity;
    PreferenceManager preferenceManager;
    GroupChatService service;

    /**
     * The current user's id, read from preferences only when arguments are present; otherwise it
     * stays 0.
     */
    int sender;
    List<Integer> memberInt = new ArrayList<>();

    @Override
    protected void onAttachToContext(Context activity) {
        super.onAttachToContext(activity);
        mActivity = activity;
    }
    public static GroupChatBox newInstance(){
        return new GroupChatBox();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_chatbox,container,false);
        ButterKnife.bind(this,view);

        preferenceManager = new PreferenceManager(getActivity());
        firebaseHandler = new FirebaseHandler(getActivity());
        service = new GroupChatService(getActivity(),this);
        // The host activity must implement IGroupChatNoDialogFrag, or this cast throws
        // ClassCastException when the view is created.
        iGroupViewCallBack = (IGroupChatNoDialogFrag) getContext();

        Bundle bundle = getArguments();

        if(bundle!=null){
            sender = preferenceManager.getUserId();
            group = (ConnectGroups) bundle.getSerializable("GROUP");
            Log.i(TAG, "onCreateView: Group Id >>> "+group.getGp_id());
            // The request is sent before the name and member ids are set; its results arrive later
            // through getGroupChatId and refreshChatList.
            service.getGroupChat(sender,group.getGp_id());

            groupNameText.setText(group.getGroup_name());

            getMembersIds();
        }
        initView();

        return view;
    }
    /**
     * Refills memberInt, which outlives the view, so a view made again keeps each id once.
     */
    public void getMembersIds(){
        // Each comma-separated piece must parse as a whole integer, for example "3,7,12" gives [3,
        // 7, 12].
        memberInt.clear();
        //Convert List of member ids from String to Integer
        List<String> memberList = Arrays.asList(group.getGroup_members().split(","));
        for(int i=0;i<memberList.size();i++){
            memberInt.add(Integer.parseInt(memberList.get(i)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshChatList touches chatRecyclerView, which belongs to the view being destroyed, so
        // the service's listeners are dropped here.
        service.removeListeners();
    }

    @Override
    public void getGroupChatId(String chatId) {
        // chatId stays null until the service calls this; sendMessage passes whatever value is
        // current.
        this.chatId = chatId;
    }

    @Override
    public void refreshChatList(List<Chat> messageChatList) {
        chatRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end anchors the messages at the bottom, so the newest message is
        // visible when the list fills the screen.
        linearLayoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(linearLayoutManager);

        ChatAdapter chatAdapter = new ChatAdapter(getActivity(),messageChatList);
        chatRecyclerView.setAdapter(chatAdapter);
    }

    private void initView() {
        // Copied into a final local so the anonymous click listener can use it.
        final int groupId = group.getGp_id();

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preferenceManager.getIsUserPro()) {
                    String message = writeMessage.getText().toString();

                    // The field is cleared before the empty check, so a tap always leaves the
                    // input blank.
                    writeMessage.setText("");

                    if (!TextUtils.isEmpty(message)) {
                        Date date = new Date();
                        // The timestamp is Date.toString in the device's default zone, and "TEXT"
                        // marks the message type.
                        Chat chat = new Chat(message, sender, date.toString(), "TEXT");

                        service.sendMessage(chat, chatId, memberInt, groupId);
                    }
                }else {
                    // Non-pro users send nothing; the host activity decides what the dialog shows.
                    iGroupViewCallBack.showNotProDialog();
                }
            }
        });
    }

    /**
     * Implemented by the activity hosting this fragment so it can show the not-pro dialog.
     */
    public interface IGroupChatNoDialogFrag{
        void showNotProDialog();
    }
}
