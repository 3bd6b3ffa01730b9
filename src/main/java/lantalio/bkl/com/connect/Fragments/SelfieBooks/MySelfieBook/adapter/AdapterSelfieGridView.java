/*
 * Shows an album's photos as grid cells, each with its caption, its image and a footer holding
 * edit and delete buttons. The two constructors set different callbacks: IGridViewFragmentView for
 * the user's own album and IUsersSelfieGridView for another user's, and each instance has only one
 * of them. Edit goes straight to adapterView, while delete goes to adapterView only after Yes in a
 * confirmation dialog. Image taps go to adapterView or userSelfieView, chosen by isMySelfie.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter.IGridViewFragmentView;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter.IUsersSelfieGridView;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.R;

import java.util.List;

public class AdapterSelfieGridView extends RecyclerView.Adapter<AdapterSelfieGridView.ViewHolder> {

    private static final String TAG = AdapterSelfieGridView.class.getSimpleName();
    private Context mActivity;
    private List<Photo> photos;
    private IGridViewFragmentView adapterView;
    private boolean isMySelfie;
    private boolean isFooter;
    private IUsersSelfieGridView userSelfieView;

    /**
     * This constructor leaves userSelfieView null, so isMySelfie should be true here, because
     * image taps otherwise go to userSelfieView.
     */
    public AdapterSelfieGridView(Context context, List<Photo> photos, IGridViewFragmentView adapterView, boolean isFooter, boolean isMySelfie){
        this.mActivity =context;
        this.photos =photos;
        this.isMySelfie =isMySelfie;
        this.isFooter =isFooter;
        this.adapterView =adapterView;
    }

    /**
     * Only userSelfieView is set here, so the edit and delete buttons do nothing. Image clicks
     * reach userSelfieView only when isMySelfie is false.
     */
    public AdapterSelfieGridView(Context context, List<Photo> photos, IUsersSelfieGridView view, boolean isFooter , boolean isMySelfie){
        this.mActivity =context;
        this.photos =photos;
        this.userSelfieView =  view;
        this.isMySelfie =isMySelfie;
        this.isFooter =isFooter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the cell layout's root are not applied
        // against the RecyclerView.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selfie_grid_view, null);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Photo photo = photos.get(position);

        String picture  =photo.getMediaUrl();
        Log.i(TAG, "onBindViewHolder: picture URL >>> "+ picture);
        String pictureName =photo.getMediaCaption();
        Log.i(TAG, "onBindViewHolder: pictureName >>> "+ pictureName);

        holder.picName.setText(pictureName);

        // The placeholder drawable shows while Glide loads, and thumbnail(0.5f) shows a
        // half-resolution load first.
        Glide
                .with(mActivity)
                .load(picture)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .into(holder.selfieImage);

        // INVISIBLE keeps the footer's space, so cells have the same height whether or not the
        // footer is shown.
        if(isFooter){
            holder.footerView.setVisibility(View.VISIBLE);
        }else{
            holder.footerView.setVisibility(View.INVISIBLE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapterView != null) {
                    // The position captured at bind time is handed to the dialog and reported only
                    // if Yes is pressed.
                    showRemoveDialog(position);
                }
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapterView != null) {
                    adapterView.onEditPicCaptionClick(position);
                }
            }
        });
        holder.selfieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is chosen by isMySelfie alone, not by which of the two callbacks was
                // set.
                if(isMySelfie) {
                    adapterView.onSelfieImageViewClick(position,view);
                }else{
                    userSelfieView.onSelfieImageViewClick(position,view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    /**
     * Builds a cancelable Yes or No dialog; only Yes reports the delete, while No, Back or a tap
     * outside just closes it.
     */
    private void showRemoveDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Are you sure?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        adapterView.OnDeletePicButtonClick(position);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, which throws if the cell layout
     * lacks any of these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_view)  RelativeLayout footerView;
        @BindView(R.id.pic_name_text_view) TextView picName;
        @BindView(R.id.selfie_image_view) ImageView selfieImage;
        @BindView(R.id.delete_button) ImageView deleteButton;
        @BindView(R.id.edit_button) ImageView editButton;
        public ViewHolder(View myView) {
            super(myView);
            ButterKnife.bind(this,myView);

        }
    }
}
