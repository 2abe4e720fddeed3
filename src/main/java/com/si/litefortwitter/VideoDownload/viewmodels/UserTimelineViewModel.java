/*
 * Holds a paged, observable list of tweets for one query. init builds a data source factory from
 * the query, wraps it in a LivePagedListBuilder, and stores the result that getPagedList hands
 * out. init must run before getPagedList, which otherwise returns null.
 */
package com.si.litefortwitter.VideoDownload.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.si.litefortwitter.VideoDownload.factories.UserTimeLineDataSourceFactory;
import com.twitter.sdk.android.core.models.Tweet;

public class UserTimelineViewModel extends ViewModel {

    private LiveData<PagedList<Tweet>> pagedList;
    private LiveData<ItemKeyedDataSource<Long, Tweet>> itemKeyedDataSourceLiveData;

    public UserTimelineViewModel() {
    }

    /**
     * Each call makes a new factory and a new LiveData, so observers of an earlier list must
     * subscribe to the new one; each page asks for 200 tweets.
     */
    public void init(String query) {

        UserTimeLineDataSourceFactory factory = new UserTimeLineDataSourceFactory(query);
        itemKeyedDataSourceLiveData = factory.getLiveData();
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(200)
                .build();
        pagedList = new LivePagedListBuilder<Long, Tweet>(factory, config).build();
    }

    public LiveData<PagedList<Tweet>> getPagedList() {
        return pagedList;
    }

}
