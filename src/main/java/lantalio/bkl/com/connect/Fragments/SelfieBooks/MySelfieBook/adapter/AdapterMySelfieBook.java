/*
 * Backs a RecyclerView of monthly selfie albums. Each bound row shows month and year, the photo
 * count and the first photo as its cover. A cover tap hands the album's photos to the
 * IMySelfieBookView, and share passes the album's link to the Context cast as IMySelfieAdapter.
 * Play opens a full-screen popup whose inner ImageSliderAdapter pages through the photos, while a
 * Timer posts page advances through a main-thread Handler. The slideshow fields currentPage,
 * NUM_PAGES and sAdapter are reset each time a popup opens, and dismissing the popup cancels its
 * timer.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter.IMySelfieBookView;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.Model.Selfiedatum;
import lantalio.bkl.com.connect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One row per Selfiedatum, with its cover image, photo count, and slideshow, grid and share
 * buttons. The constructor keeps the caller's list itself.
 */
public class AdapterMySelfieBook extends RecyclerView.Adapter<AdapterMySelfieBook.ViewHolder>{
    private static final String TAG = AdapterMySelfieBook.class.getSimpleName();
    /**
     * Set through SetOnItemClickListener and read by ViewHolder.onClick; while it is null,
     * whole-row taps do nothing.
     */
    private OnItemClickListener mItemClickListener;
    private List<Selfiedatum> selfieData = new ArrayList<>();
    /**
     * Reassigned on every showImageSlideShowPopupWindow call, so it refers to the most recent
     * popup.
     */
    private static PopupWindow popupWindow;
    private IMySelfieBookView SelfieView;
    private IMySelfieAdapter mSelfieCallback;
    private ImageSliderAdapter sAdapter;
    /**
     * Shared with the Update runnable of the open slideshow: currentPage is the next page to show,
     * and NUM_PAGES is that album's photo count.
     */
    private int currentPage = 0;
    private int NUM_PAGES =0;


    private Context mActivity;


    public AdapterMySelfieBook(Context context,List<Selfiedatum> selfieData,IMySelfieBookView view) {
        this.mActivity =context;
        this.SelfieView = view;
        this.selfieData =selfieData;
        // The Context must implement IMySelfieAdapter, or this cast throws ClassCastException when
        // the adapter is built.
        mSelfieCallback = (AdapterMySelfieBook.IMySelfieAdapter)mActivity;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row layout's root are not applied
        // against the RecyclerView.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_selfie_book, null);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The play and cover listeners use this captured selfie, while the share listener looks
        // the album up again by position when it is clicked.
        final Selfiedatum selfie = selfieData.get(position);
        Log.i(TAG, "onBindViewHolder: selfieData Size >>>" + selfieData.size());
        String monthName = selfie.getMonthname();
        int year = selfie.getYear();
        int photoCount = selfie.getPhotoCount();
        Log.i(TAG, "onBindViewHolder: photo list size >>> "+ selfie.getPhotos().size());

        holder.monthYearText.setText(monthName+" " + String.valueOf(year));
        holder.totalSelfie.setText(String.valueOf(photoCount));
        String picture ;
        // An album with no photos gets a fixed string as its cover source, and the placeholder
        // drawable is shown meanwhile.
        if(selfie.getPhotos().size() != 0) {
            picture = selfie.getPhotos().get(0).getMediaUrl();
        }else{
            picture ="www.google.com/pic1";
        }
        // thumbnail(0.5f) shows a half-resolution load first, and DiskCacheStrategy.ALL caches
        // both the source and the resized image.
        Glide
                .with(mActivity)
                .load(picture)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder)
                .into(holder.selfieImage);
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showImageSlideShowPopupWindow(view,selfie.getPhotos(),position);
            }
        });

        holder.selfieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfieView.startGridViewOnAlbumClick(selfie.getPhotos());
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharableLink =selfieData.get(position).getSharableLink();
                mSelfieCallback.onShareAlbumButtonClick(sharableLink);
            }
        });

    }


    @Override
    public int getItemCount() {
        return selfieData.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener){
        this.mItemClickListener =mItemClickListener;
    }

    /**
     * Binds its fields through ButterKnife and takes clicks on the whole row, apart from the child
     * views that set their own listeners in onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.month_year_text) TextView monthYearText;
        @BindView(R.id.total_selfie_count_text) TextView totalSelfie;
        @BindView(R.id.selfie_image) ImageView  selfieImage;
        @BindView(R.id.play_image_button) ImageView playButton;
        @BindView(R.id.share_image_button) ImageView shareButton;

        public ViewHolder(View myView) {
            super(myView);
            ButterKnife.bind(this,myView);
            myView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(mItemClickListener !=null){
                // getPosition() is read at click time, so it reflects where the holder currently
                // sits.
                mItemClickListener.onItemClick(v,getPosition());
            }

        }
    }



    interface OnItemClickListener{
        void onItemClick(View v,int position);
    }


    /**
     * Opens a popup with a ViewPager over the photos that advances every 3 seconds.
     */
    private void showImageSlideShowPopupWindow(View view,final List<Photo> photos,final int position) {


// Initialize a new instance of LayoutInflater service
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

// Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.imgae_slide_show_layout,null,false);


        final ViewPager viewPager = customView.findViewById(R.id.viewPager_slider);
        ImageButton closeButton = customView.findViewById(R.id.btn_close);
        final TextView timeStamp = customView.findViewById(R.id.time_stamp_text_view);
        final TextView captionName = customView.findViewById(R.id.image_caption_textView);





        // A new pager adapter is created for each popup, replacing the one from any earlier
        // slideshow.
        sAdapter = new ImageSliderAdapter(mActivity,photos);
        viewPager.setAdapter(sAdapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSlideShow();
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled receives the index of the leftmost visible page and fires on
                // every scroll step, so the caption and time follow the page being dragged.
                String captionText =photos.get(position).getMediaCaption();
                long addedOn = photos.get(position).getAddedOn();
                // A null or empty caption leaves the label as it was, so it can still show the
                // caption of the page viewed before.
                if(!TextUtils.isEmpty(captionText)){
                    captionName.setText(captionText);
                }

                // addedOn is read as epoch milliseconds and formatted with the default locale and
                // time zone.
                Date date=new Date(addedOn);
                SimpleDateFormat sdf=new SimpleDateFormat("MMM dd, yyyy h:mm a");
                String formattedDate=sdf.format(date);
                timeStamp.setText(formattedDate);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Each tick shows currentPage and then increments it, wrapping when it reaches NUM_PAGES.
        // With 3 photos the pages go 0, 1, 2, 0, 1, 2.
        NUM_PAGES =photos.size();
        currentPage = 0;
        // Create handler for auto sliding
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // The wrap check runs before the post-increment, so setCurrentItem never receives
                // NUM_PAGES while the album has photos.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Create timer for auto sliding
        Timer swipeTimer = new Timer();
        // The first tick comes after 3000 ms and shows page 0, which is already on screen; with 3
        // photos, page 1 appears at 6 s, page 2 at 9 s, and page 0 again at 12 s.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);


        // Width and height are in pixels, and the popup takes the full width and the screen height
        // minus 45 px.
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        int pxWidth = metrics.widthPixels;
        int pxHeight =metrics.heightPixels;

// Initialize a new instance of popup window
        popupWindow = new PopupWindow(
                customView,
                pxWidth,
                pxHeight -45,
                true
        );

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Cancelling the timer on dismiss stops it posting page changes to a pager that is no
        // longer shown.
        popupWindow.setOnDismissListener(swipeTimer::cancel);
        // Add the animation to popup window

        // Finally, show the popup window on app
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);
    }



    /**
     * popupWindow is static, so this dismisses the last popup opened by any instance. The fragment
     * also calls it when its view goes.
     */
    public void dismissSlideShow(){
        // popupWindow stays null until a slideshow has been opened.
        if(popupWindow !=null){
            popupWindow.dismiss();
        }

    }



    /**
     * One pager page per Photo, inflated when the ViewPager asks and removed when it lets the page
     * go.
     */
    private class ImageSliderAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private List<Photo> imageList;

        ImageSliderAdapter(Context context, List<Photo> imageArrayList) {
            this.mContext = context;
            this.imageList = imageArrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // The page is inflated without attaching and then added below, because instantiateItem
            // must add its own page to the container.
            ViewGroup imageLayout = (ViewGroup) inflater.inflate(R.layout.adapter_image_slide_show_layout, collection, false);
            ImageView selfieImage = imageLayout.findViewById(R.id.selfie_image);
            Photo photo = imageList.get(position);
            String picture  =photo.getMediaUrl();

            Glide
                    .with(mContext)
                    .load(picture)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(selfieImage);

            collection.addView(imageLayout);
            // The page view itself is the key, which isViewFromObject matches by identity.
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The page title is the photo's caption.
            return imageList.get(position).getMediaCaption();
        }
    }





    /**
     * Implemented by the Context passed to the AdapterMySelfieBook constructor; it receives the
     * album's sharable link when share is tapped.
     */
    public interface IMySelfieAdapter{
        void onShareAlbumButtonClick(String sharableLink);
    }

}
