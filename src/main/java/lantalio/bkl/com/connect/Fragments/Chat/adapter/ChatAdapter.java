/*
 * Shows chat messages in a RecyclerView, choosing one of four row layouts by whether the current
 * user sent the message and whether it is text or a shared poll. Text rows show the message and
 * the sender's name read from the sender's Firebase user node. Poll rows show the creator's name
 * and a preview built from the poll page's Open Graph meta tags, which a background task reads.
 * Each bind stores a live listener on the sender's user node in the holder, and onViewRecycled
 * removes it so a reused row stops getting names for an earlier sender.
 */
package lantalio.bkl.com.connect.Fragments.Chat.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Model.Chat;
import lantalio.bkl.com.connect.Model.FUser;
import lantalio.bkl.com.connect.Model.Metadata;
import lantalio.bkl.com.connect.R;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Binding and counting read the given list directly, so changes to that list must be followed by a
 * notify call.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    private List<Chat> chats;
    private Context mContext;
    private FirebaseHandler firebaseHandler;

    /**
     * One holder type serves all four layouts; which of its views get filled depends on the branch
     * taken in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView message, senderName, pollUrl, pollTitle, creatorName;
        ImageView imgPoll;
        // The listener on the sender's user node, removed when the row is recycled.
        DatabaseReference userRef;
        /**
         * Null until the holder is first bound, which onViewRecycled checks before removing it.
         */
        ValueEventListener userListener;

        MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
            senderName = view.findViewById(R.id.senderName);
            pollUrl = view.findViewById(R.id.pollUrl);
            pollTitle = view.findViewById(R.id.pollTitle);
            imgPoll = view.findViewById(R.id.pollThumbnail);
            creatorName = view.findViewById(R.id.creatorName);
            ButterKnife.bind(this, view);

        }
    }


    /**
     * chatList must not be null, as its size is read here and on every getItemCount.
     */
    public ChatAdapter(Context mContext, List<Chat> chatList) {
        this.chats = chatList;
        this.mContext = mContext;
        firebaseHandler = new FirebaseHandler(mContext);

        Log.i("Robin ", "ChatAdapter: Constructor>>");
        Log.i("Robin ", "ChatAdapter: Constructor chatList Size >>" + chatList.size());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("Robin", "ChatAdapter : onCreateViewHolder: ");
        View itemView = null;
        // The cases match getItemViewType: 0 own text, 1 own poll, 2 another user's text, 3
        // another user's poll; both poll cases inflate the same layout.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sender_chat_row, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sender_poll_share, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_chat_row, parent, false);
                break;
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sender_poll_share, parent, false);
                break;
            default:

        }
        ButterKnife.bind(this, itemView);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Chat message = chats.get(position);
        // A missing type turns into the string "null" here, so it binds as text, as
        // getItemViewType also lays it out.
        String type = String.valueOf(message.getType());
        // The sender id is unboxed here, so every message must carry one.
        int userId = message.getSenderId();

        if (type.equals("TEXT") || type.equals("null")) {
            holder.message.setText(message.getMessage());
            // addValueEventListener fires once with the current user data and again on every later
            // change to that node, until the row is recycled.
            holder.userRef = firebaseHandler.getUserDatabaseReference().child(String.valueOf(userId));
            holder.userListener = holder.userRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    FUser user = dataSnapshot.getValue(FUser.class);
                    // A sender with no user node shows no name.
                    holder.senderName.setText(user != null ? user.getName() : "");
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } else {
            // For non-text messages the message body holds the address of the poll page.
            final String url = message.getMessage();
            holder.userRef = firebaseHandler.getUserDatabaseReference().child(String.valueOf(userId));
            holder.userListener = holder.userRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    FUser user = dataSnapshot.getValue(FUser.class);
                    // A sender with no user node shows no name.
                    holder.creatorName.setText(user != null ? user.getName() : "");
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            // The page is read off the main thread, and the row is filled in when it has been.
            new PollMetadata() {
                @Override
                protected void onPostExecute(Metadata metadata) {
                    // On a failed read the Metadata has none of its fields set, so these calls
                    // show whatever an unset Metadata returns.
                    holder.pollTitle.setText(metadata.getPollTitle());

                    String pollImg = metadata.getImageUrl();

                    // No og:image content on the page leaves imgPoll unchanged. The application's
                    // Glide loads it, as the screen may have gone by now.
                    if (!TextUtils.isEmpty(pollImg))
                        Glide.with(mContext.getApplicationContext())
                                .load(pollImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.imgPoll);

                    holder.pollUrl.setText(metadata.getPollUrl());
                }
            }.execute(url);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // userRef and userListener are set together at each bind, so a non-null listener always
        // has its reference; without the removal the old listener would keep writing another
        // sender's name into this row.
        if (holder.userListener != null) {
            holder.userRef.removeEventListener(holder.userListener);
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The current user's id is read from stored preferences for every position and compared
        // with the sender.
        int userId = new PreferenceManager(mContext).getUserId();

        Chat chat = chats.get(position);
        String type = chat.getType();
        // Unboxes the sender id, so a message without one cannot be laid out.
        if (chat.getSenderId().intValue() == userId) {
            if (TextUtils.isEmpty(type) || chat.getType().equals("TEXT")) {
                viewType = 0;
            } else {
                viewType = 1;
            }
        } else {
            if (TextUtils.isEmpty(type) || chat.getType().equals("TEXT")) {
                viewType = 2;
            } else {
                viewType = 3;
            }
        }
        return viewType;
    }

    // Reads the Open Graph title and image of the shared poll page
    private class PollMetadata extends AsyncTask<String, Void, Metadata> {
        /**
         * Kept on the task instance; each bind creates a new PollMetadata, as an AsyncTask runs
         * only once.
         */
        String title;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Metadata doInBackground(String... params) {


            Metadata metadata = new Metadata();
            try {
                String url = params[0];
                // Jsoup fetches and parses the page with a blocking HTTP GET, which is why this
                // runs in doInBackground.
                Document doc = Jsoup.connect(url).get();
                Elements ogTitle = doc.select("meta[property=og:title]");
                if (ogTitle != null) {
                    // attr gives the content of the first matching tag, or an empty string when
                    // the page has no og:title.
                    title = ogTitle.attr("content");
                }
                metadata.setPollTitle(title);

                String img = null;
                Elements ogImage = doc.select("meta[property=og:image]");
                if (ogImage != null) {
                    // An absent og:image yields an empty string, which the TextUtils.isEmpty check
                    // in onBindViewHolder skips.
                    img = ogImage.attr("content");
                }
                metadata.setImageUrl(img);
                metadata.setPollUrl(url);

            } catch (IOException | IllegalArgumentException e) {
                // A malformed address fails like an unread page: the row gets no preview.
                e.printStackTrace();
            }

            // Returned even after a failure, with its fields unset, so onPostExecute always
            // receives an object.
            return metadata;

        }

        /**
         * Left empty; the anonymous subclass in onBindViewHolder supplies the work done with the
         * result.
         */
        @Override
        protected void onPostExecute(Metadata aResponse) {

        }
    }
}
