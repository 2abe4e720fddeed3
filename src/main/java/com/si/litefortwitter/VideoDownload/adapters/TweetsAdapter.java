/*
 * Shows a paged list of tweets as rows with a title, a thumbnail and a download button. Pressing
 * the button turns that tweet's video variants into a resolution dialog, or a short toast when
 * there are none. The paging library hands pages to the adapter and diffs old and new lists with
 * the item callback. getItemViewType returns the item type for every position, so each row is
 * built and bound as a tweet row.
 */
package com.si.litefortwitter.VideoDownload.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.si.litefortwitter.R;
import com.si.litefortwitter.VideoDownload.models.VideoDetail;
import com.si.litefortwitter.utils.DownloadUtility;
import com.si.litefortwitter.utils.Toaster;
import com.si.litefortwitter.utils.TwitterUtils;
import com.si.litefortwitter.utils.VideoDetailsManager;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.internal.TweetMediaUtils;

import java.util.List;

public class TweetsAdapter extends PagedListAdapter<Tweet, RecyclerView.ViewHolder> {

    private static final String TAG = "TweetsAdapter";
    /**
     * Two tweets are the same item when their IDs match. Their content is unchanged only when
     * equals holds, so a new object with the same ID but different content is redrawn in place
     * rather than moved.
     */
    private static final DiffUtil.ItemCallback<Tweet> ITEM_CALLBACK =
            new DiffUtil.ItemCallback<Tweet>() {
                @Override
                public boolean areItemsTheSame(Tweet oldItem, Tweet newItem) {
                    return oldItem.getId() == newItem.getId();
                }

                @Override
                public boolean areContentsTheSame(Tweet oldItem, Tweet newItem) {
                    return oldItem.equals(newItem);
                }
            };

    private Context context;

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Read only by the bind log in this code.
     */
    private int adPosition = 1;

    public TweetsAdapter(Context context) {
        super(ITEM_CALLBACK);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate tweet_view, so any view type yields a TweetsViewHolder, which the
        // cast in onBindViewHolder relies on.
        switch (viewType) {

            case VIEW_TYPE_ITEM:
                return new TweetsViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.tweet_view, parent, false));
            default:
                return new TweetsViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.tweet_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        Log.i(TAG, "onBindViewHolder: Pos: " + position + ", AdPos: " + adPosition + ", View type: " + viewType);
        switch (viewType) {

            case VIEW_TYPE_AD: {
                break;
            }
            default:
                TweetsViewHolder itemHolder = (TweetsViewHolder) holder;
                // With placeholders enabled, getItem returns null for a position whose page has
                // not loaded yet; such a row is left as it is.
                final Tweet tweet = getItem(position);
                if (tweet != null) {
                    itemHolder.txtTitle.setText(VideoDetailsManager.getVideoTitle(tweet.text));
                    // The thumbnail comes from the tweet's photo entity, and Picasso shows the
                    // placeholder drawable until that image loads.
                    MediaEntity mediaEntity = TweetMediaUtils.getPhotoEntity(tweet);
                    Picasso.with(context)
                            .load(mediaEntity.mediaUrl)
                            .placeholder(R.drawable.placeholder)
                            .into(itemHolder.imgThumb);
                    // A new listener is set on every bind, so after a holder is recycled a press
                    // always refers to the tweet last bound to it. The video variants are read
                    // only when the button is pressed, not during binding.
                    itemHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<VideoDetail> videoDetails = TwitterUtils.getTweetVideoVariants(tweet);
                            // A non-empty variant list opens the resolution dialog; an empty one
                            // means the tweet has no video and gives a short toast instead.
                            if (videoDetails.size() > 0) {
                                DownloadUtility downloadUtility = new DownloadUtility(context);
                                downloadUtility.showResolutionsDialog(videoDetails);
                            } else {
                                Toaster.show(context, R.string.non_video, Toast.LENGTH_SHORT);
                            }

                        }
                    });
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Looks up the three child views of tweet_view once per inflated row, so binding does not
     * search the view tree again.
     */
    class TweetsViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumb;
        public TextView txtTitle;
        public ImageButton btnDownload;

        TweetsViewHolder(View view) {
            super(view);
            imgThumb = view.findViewById(R.id.img_thumb);
            txtTitle = view.findViewById(R.id.txt_title);
            btnDownload = view.findViewById(R.id.btn_download);

        }
    }

}
