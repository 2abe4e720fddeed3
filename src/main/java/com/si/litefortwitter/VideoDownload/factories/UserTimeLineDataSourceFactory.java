/*
 * Builds a fresh timeline data source for one screen name each time the paging library asks for
 * one. Each instance is also published through LiveData, so observers can reach the current
 * source.
 */
package com.si.litefortwitter.VideoDownload.factories;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import com.si.litefortwitter.VideoDownload.datasources.UserTimelineDataSource;
import com.twitter.sdk.android.core.models.Tweet;

public class UserTimeLineDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<ItemKeyedDataSource<Long, Tweet>> liveData = new MutableLiveData<>();
    private String screenName;

    public UserTimeLineDataSourceFactory(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public DataSource create() {
        UserTimelineDataSource userTimelineDataSource = new UserTimelineDataSource(screenName);
        // postValue is used because create can run off the main thread; observers receive the new
        // source after a main-thread dispatch.
        liveData.postValue(userTimelineDataSource);
        return userTimelineDataSource;
    }

    public MutableLiveData<ItemKeyedDataSource<Long, Tweet>> getLiveData() {
        return liveData;
    }
}
