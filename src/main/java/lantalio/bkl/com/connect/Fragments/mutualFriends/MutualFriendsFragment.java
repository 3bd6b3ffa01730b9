/*
 * Screen listing the mutual friends of the signed-in user and the user whose id comes in the
 * "user" argument. onCreateView binds the views, starts the request through MutualFriendService
 * and returns at once. The service later calls showMutualFriendsList or noMutualFriendsFound. A
 * list fills the RecyclerView, and tapping a row opens that friend's profile card through the host
 * activity. An empty or not-found result pops this fragment off the back stack.
 */
package lantalio.bkl.com.connect.Fragments.mutualFriends;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.mutualFriends.Adapter.AdapterMutualFriends;
import lantalio.bkl.com.connect.Fragments.mutualFriends.presenter.IMututalFriendsView;
import lantalio.bkl.com.connect.Model.MutualFriendsResponse;
import lantalio.bkl.com.connect.Model.Mutualfriend;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.NavigationFlow;

import java.util.List;

public class MutualFriendsFragment extends ParentFragment implements IMututalFriendsView {
    private static final String TAG = MutualFriendsFragment.class.getSimpleName();
    MutualFriendService service;
    View MutualView;
    @BindView(R.id.mutual_friends_recycle_view)
    RecyclerView mutualRecycleView;
    AdapterMutualFriends mAdapter;
    /**
     * Id of the profile whose mutual friends are shown, read from the arguments.
     */
    int UserId;
    IMainActivity mainCallback;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MutualView = inflater.inflate(R.layout.fragment_mutual_friends, container, false);
        ButterKnife.bind(this, MutualView);
        // getInt gives 0 when the "user" key is missing.
        UserId = getArguments().getInt("user");
        // The host context has to implement IMainActivity, or this cast throws.
        mainCallback = (IMainActivity) getContext();
        service = new MutualFriendService(getContext(), this);
        service.getMutualFriends(String.valueOf(UserId));
        NavigationFlow.getInstance().setBackFromFragment(true);
        return MutualView;
    }

    @Override

    public void showMutualFriendsList(MutualFriendsResponse MutualFriends) {

        final List<Mutualfriend> MutualList = MutualFriends.getMutualfriends();
        // An empty list is handled like the not-found code, by leaving the screen.
        if (MutualList.size() == 0) {
            noMutualFriendsFound();
        } else {
            // A new adapter and layout manager are built for each result.
            mAdapter = new AdapterMutualFriends(getContext(), MutualList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mutualRecycleView.setLayoutManager(layoutManager);
            mutualRecycleView.setAdapter(mAdapter);
            /** mutual friends adapter item click listener  **/
            mAdapter.SetOnItemClickListener(new AdapterMutualFriends.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter shows this same list, so the tapped position picks the tapped
                    // friend; e.g. a tap on the third row opens the card for the friend at index
                    // 2.
                    mainCallback.getUserProfileCard(MutualList.get(position).getUserId());
                }
            });

        }
    }

    @Override
    public void noMutualFriendsFound() {
        FragmentManager manager = getFragmentManager();
        // A reply that comes after the screen is gone or stopped leaves the back stack as it is.
        if (manager == null || manager.isStateSaved()) return;
        // Pops the top back stack entry at once, which closes this screen when it was the entry
        // added last.
        manager.popBackStackImmediate();
    }


}
