/*
 * Shows a RecyclerView of monthly selfie groups and an auto-advancing slideshow popup for one
 * group's photos. Each row shows the month and year, the photo count and the first photo. Tapping
 * the image hands the group's photos to the IUserSelfieBookView. Tapping the play button opens a
 * full-screen PopupWindow whose ViewPager is fed by the inner ImageSliderAdapter. A Timer steps
 * the pager every three seconds and wraps to the first page, and dismissing the popup cancels it.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter.IUserSelfieBookView;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.Model.Selfiedatum;
import lantalio.bkl.com.connect.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterUserSelfieBook extends RecyclerView.Adapter<AdapterUserSelfieBook.ViewHolder> {

    private static final String TAG = AdapterUserSelfieBook.class.getSimpleName();
    private OnItemClickListener mItemClickListener;
    private List<Selfiedatum> selfieData;
    private Context mActivity;
    private IUserSelfieBookView adapterView;
    private ImageSliderAdapter sAdapter;
    /**
     * Static, so it is shared by every adapter instance; each new slideshow replaces it, and
     * dismissSlideShow closes only the latest one.
     */
    private static PopupWindow popupWindow;
    /**
     * Index of the next page the timer will show; reset to 0, and NUM_PAGES set, each time a
     * slideshow opens.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AdapterUserSelfieBook(Context context, List<Selfiedatum> selfieData, IUserSelfieBookView listener){
        mActivity = context;
        this.selfieData = selfieData;
        adapterView = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the row XML root are not resolved
        // against the RecyclerView.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_selfie_book,null);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Selfiedatum selfie = selfieData.get(position);
        // Each group must hold at least one photo; the first one is the row's cover.
        String picture = selfie.getPhotos().get(0).getMediaUrl();
        String monthName = selfie.getMonthname();
        int year = selfie.getYear();
        int photoCount = selfie.getPhotoCount();

        holder.monthYearText.setText(monthName+" "+String.valueOf(year));
        holder.totalSelfies.setText(String.valueOf(photoCount));

        // The application context ties the request to the app's lifecycle rather than the
        // activity's. NONE keeps covers out of Glide's disk cache, while slideshow pages use ALL.
        Glide.with(mActivity.getApplicationContext())
                .load(picture)
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.selfieImage);

        // Listeners are set again on every bind, so a recycled holder acts on the group now shown
        // at this position.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSlideShowPopupWindow(view, selfie.getPhotos());
            }
        });

        holder.selfieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterView.onUserSelfieImageView(selfie.getPhotos());
            }
        });

    }

    @Override
    public int getItemCount() {
        return selfieData.size();
    }

    /**
     * Row clicks reach this listener only through ViewHolder.onClick, and they are ignored while
     * it is unset.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.month_year_text)
        TextView monthYearText;

        @BindView(R.id.total_selfie_count_text)
        TextView totalSelfies;

        @BindView(R.id.selfie_image)
        ImageView selfieImage;

        @BindView(R.id.play_image_button)
        ImageView playButton;

        ViewHolder(View myView){
            super(myView);
            ButterKnife.bind(this, myView);
            myView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v,getPosition());
            }
        }
    }

    /**
     * Builds a new pager, timer and popup on every call; the anchor view only tells the popup
     * which window to show in.
     */
    private void showImageSlideShowPopupWindow(View view, final List<Photo> photos){
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflateView = layoutInflater.inflate(R.layout.user_imgae_slide_show_layout, null, false);
        final ViewPager viewPager = inflateView.findViewById(R.id.viewPager_slider);
        ImageButton closeButton = inflateView.findViewById(R.id.btn_close);
        final TextView captionText = inflateView.findViewById(R.id.image_caption_textView);
        final TextView timeStamp = inflateView.findViewById(R.id.time_stamp_text_view);

        sAdapter = new ImageSliderAdapter(mActivity, photos);
        viewPager.setAdapter(sAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled also fires while dragging, with position being the leftmost
                // visible page, so the caption and time follow the page partly in view. An empty
                // caption leaves the previous page's caption on screen.
                String caption = photos.get(position).getMediaCaption();
                long addedOn = photos.get(position).getAddedOn();
                if(!TextUtils.isEmpty(caption)){
                    captionText.setText(caption);
                }

                // addedOn is read as milliseconds since the epoch. The pattern gives an
                // abbreviated month, a two-digit day, a four-digit year and 12-hour time with an
                // AM/PM marker, using the default locale and time zone.
                Date date=new Date(addedOn);
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                String formattedDate = sdf.format(date);
                timeStamp.setText(formattedDate);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSlideShow();
            }
        });

        // Both fields must be set before the timer starts, because Update reads them on every
        // tick.
        NUM_PAGES = photos.size();
        currentPage = 0;

        //Auto start of viewpager
        final Handler handler = new Handler();
        // With 3 photos, the ticks show pages 0, 1 and 2 and leave currentPage at 3; the next tick
        // resets it to 0, so the pager loops. The first tick shows page 0, which is already
        // current.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // Timer tasks run on a background thread, so each tick posts Update to the Handler made on
        // the calling UI thread, which is the thread allowed to touch the ViewPager. The first
        // tick comes after 3000 ms, then every 3000 ms.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        int pxWidth = displayMetrics.widthPixels;
        int pxHeight = displayMetrics.heightPixels;

        // Full screen width and screen height less 45 pixels; the final true makes the popup
        // focusable.
        popupWindow = new PopupWindow(
                inflateView, pxWidth , pxHeight - 45, true
        );

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Cancelling here stops the timer thread however the popup is dismissed.
        popupWindow.setOnDismissListener(swipeTimer::cancel);
        // Placed at the bottom of the anchor's window, raised 100 pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);

    }

    /**
     * Also called by the fragment when its view goes.
     */
    public void dismissSlideShow(){
        // Null until the first slideshow opens.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * Pager adapter whose pages are inflated image layouts; the page view itself is the key object
     * that isViewFromObject compares.
     */
    private class ImageSliderAdapter extends PagerAdapter {

        private List<Photo> imageList;
        private LayoutInflater inflater;
        private Context mContext;

        ImageSliderAdapter(Context context, List<Photo> photos) {
            mContext = context;
            imageList = photos;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return imageList.get(position).getMediaCaption();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Inflated without attaching and then added by hand, because instantiateItem must add
            // the page to the container itself.
            ViewGroup imageLayout = (ViewGroup) inflater.inflate(R.layout.adapter_image_slide_show_layout, collection, false);
            ImageView selfieImage = imageLayout.findViewById(R.id.selfie_image);

            Photo photo = imageList.get(position);
            String picture = photo.getMediaUrl();

            Glide.with(mContext)
                    .load(picture)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(selfieImage);

            collection.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

    }

}
