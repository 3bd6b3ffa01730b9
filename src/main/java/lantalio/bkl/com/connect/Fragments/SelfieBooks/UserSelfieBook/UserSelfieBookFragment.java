/*
 * Shows a profile's selfie entries as a vertical list. On view creation it reads profileId from
 * the arguments and asks UserSelfieBookService for that profile's pictures. The reply arrives in
 * onUserSelfieBookResponseReceived, which either shows the empty-state text or builds an
 * AdapterUserSelfieBook over the entries with this fragment as its listener. onUserSelfieImageView
 * receives a photo list and adds a UserSelfieGridViewFragment into selfie_content_frame on the
 * back stack.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter.IUserSelfieBookView;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter.UserSelfieBookService;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.adapter.AdapterUserSelfieBook;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.Model.Selfiedatum;
import lantalio.bkl.com.connect.R;

import java.io.Serializable;
import java.util.List;

public class UserSelfieBookFragment extends ParentFragment implements IUserSelfieBookView {

    View UserSelfieView ;
    UserSelfieBookService service ;
    AdapterUserSelfieBook mAdapter ;
    /**
     * Read from the arguments under the key profileId; Bundle.getInt yields 0 when the key is
     * missing.
     */
    int profileId;

    @BindView(R.id.selfie_book_recycle_view)
    RecyclerView selfieList ;

    @BindView(R.id.empty_selfie_book_view)
    TextView emptySelfieBookView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserSelfieView = inflater.inflate(R.layout.fragment_user_selfie_book,container, false);
        ButterKnife.bind(this, UserSelfieView);
        Bundle b = getArguments();
        profileId = b.getInt("profileId");
        service = new UserSelfieBookService(getContext(),this);
        // The request is started here and the view is returned before the reply arrives, so the
        // list is filled in later by the callback.
        service.getUsersSelfiePictures(profileId);
        return UserSelfieView ;
    }

    @Override
    public void onUserSelfieBookResponseReceived(APIResponse apiResponse) {

        List<Selfiedatum> selfieData = apiResponse.getSelfiedata();
        // An empty list hides the RecyclerView (INVISIBLE keeps its layout space) and shows the
        // empty-state text in its place.
        if(selfieData.isEmpty()){
            // Selfie Book is empty.
            selfieList.setVisibility(View.INVISIBLE);
            emptySelfieBookView.setVisibility(View.VISIBLE);
        }else {
            selfieList.setVisibility(View.VISIBLE);
            emptySelfieBookView.setVisibility(View.INVISIBLE);
            // A new adapter and layout manager are built on each non-empty reply, replacing any
            // earlier ones.
            mAdapter = new AdapterUserSelfieBook(getContext(), selfieData,this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            selfieList.setLayoutManager(layoutManager);
            selfieList.setAdapter(mAdapter);
        }

    }


    @Override
    public void onUserSelfieImageView(List<Photo> photos) {

        UserSelfieGridViewFragment fragment = new UserSelfieGridViewFragment();
        Bundle bundle = new Bundle();
        // The cast needs a List implementation that is Serializable; otherwise it throws
        // ClassCastException here before the bundle is filled.
        bundle.putSerializable("PhotoList",(Serializable) photos);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // add rather than replace keeps this list's view alive underneath, and addToBackStack lets
        // Back pop the grid off again.
        fragmentTransaction.add(R.id.selfie_content_frame, fragment);
        fragmentTransaction.addToBackStack("grid");
        fragmentTransaction.commit();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A slideshow left open goes with the view, which ends its timer.
        if (mAdapter != null) {
            mAdapter.dismissSlideShow();
        }
    }
}
