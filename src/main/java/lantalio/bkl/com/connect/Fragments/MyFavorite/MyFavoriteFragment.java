/*
 * Shows the stored user's favourite friends in a vertical list and asks FavoriteFragmentService
 * for them as soon as the view is created. The service answers through onFavoriteResponseReceived.
 * An empty list pops this fragment off the back stack. A non-empty list gets a new
 * AdapterFavoriteFriends, and tapping a row asks the host activity, through IMainActivity, for
 * that user's profile card.
 */
package lantalio.bkl.com.connect.Fragments.MyFavorite;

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
import lantalio.bkl.com.connect.Fragments.MyFavorite.presenter.AdapterFavoriteFriends;
import lantalio.bkl.com.connect.Fragments.MyFavorite.presenter.FavoriteFragmentService;
import lantalio.bkl.com.connect.Fragments.MyFavorite.presenter.IMyFavoriteView;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.mutualFriends.Adapter.AdapterMutualFriends;
import lantalio.bkl.com.connect.Model.Favouritelist;
import lantalio.bkl.com.connect.R;

import java.util.List;

public class MyFavoriteFragment extends ParentFragment implements IMyFavoriteView {

    View favoriteView;
    IMainActivity mainCallback;
    FavoriteFragmentService service;
    AdapterFavoriteFriends mAdapter;

    @BindView(R.id.favorite_friends_recycle_view)
    RecyclerView favoriteList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        favoriteView = inflater.inflate(R.layout.fragment_my_favorite, container, false);
        // Binding must come before the service call, because the reply writes into the bound
        // RecyclerView.
        ButterKnife.bind(this, favoriteView);
        // The host context must implement IMainActivity, or this cast throws ClassCastException.
        mainCallback = (IMainActivity) getContext();
        service = new FavoriteFragmentService(getContext(), this);
        // Returns at once. The list arrives later through onFavoriteResponseReceived.
        service.getMyFavoriteFriends();
        return favoriteView;
    }

    @Override
    public void onFavoriteResponseReceived(final List<Favouritelist> favouriteList) {
        // With zero favourites there is nothing to show, so the screen closes itself instead of
        // showing an empty list.
        if (favouriteList.size() == 0) {
            noFavoriteFriendsFound();
        } else {
            // Each reply replaces the adapter rather than updating the old one.
            mAdapter = new AdapterFavoriteFriends(getContext(), favouriteList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            favoriteList.setLayoutManager(layoutManager);
            favoriteList.setAdapter(mAdapter);
            mAdapter.SetOnItemClickListener(new AdapterMutualFriends.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter reports positions in the same list it was built from, so
                    // position 2 is the third favourite and its user id.
                    mainCallback.getUserProfileCard(favouriteList.get(position).getUserId());
                }
            });
        }
    }

    public void noFavoriteFriendsFound(){
        FragmentManager manager = getFragmentManager();
        // A reply that comes after the screen is gone or stopped leaves the back stack as it is.
        if (manager == null || manager.isStateSaved()) return;
        manager.popBackStackImmediate();
    }
}
