/*
 * Fullscreen start screen. onCreate connects the start button to MainActivity through the
 * interstitial callback and builds a no-internet dialog, which it shows when no network is active.
 * It also fills a horizontal row of promoted apps from the list MyApp holds and loads a large
 * native ad. The inner adapter draws those entries and opens an app's link when its icon is
 * tapped; the inner dialog lets the user repeat the connection check. Back shows an interstitial
 * and opens ExitActivity in its callback.
 */
package com.si.litefortwitter.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.si.litefortwitter.AdsApiClass.AdManagerGoogle;
import com.si.litefortwitter.MyApp;
import com.si.litefortwitter.R;
import com.si.litefortwitter.model.AdsDetail;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {
    RecyclerView rvAdListView;
    /**
     * Overwritten in onCreate by the list MyApp returns, which may be null.
     */
    ArrayList<AdsDetail> adArrayList = new ArrayList<>();
    /**
     * Created only when that list is non-empty.
     */
    MoviesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManagerGoogle.getInstance().displayInterstitialAd(StartActivity.this, onAdDismissAdd -> {
                    Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismissAdd);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                });
            }
        });
        // The dialog must exist before getInternetConn runs, because that method shows or
        // dismisses it. The field is declared further down but assigned here.
        customDialog = new CustomDialog3(this);
        Window window = customDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Centres the dialog and clears the flag that dims the screen behind it.
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // Full width, with height sized to the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside does not close the dialog. Back can still cancel it, because its
        // cancelable setting is left at the default.
        customDialog.setCanceledOnTouchOutside(false);
        // Checks once at startup. When offline, getInternetConn itself shows the dialog and a
        // toast, and nothing here checks again later.
        if (getInternetConn()) {
            customDialog.dismiss();
        }



        rvAdListView = findViewById(R.id.rvAdListView);
        adArrayList = MyApp.getInstance().getAdsDetails();
        // A null or empty list hides the row. Otherwise the adapter keeps a reference to this same
        // list object, so later changes to it need an adapter notification before they show.
        if (adArrayList != null && adArrayList.size() != 0) {
            rvAdListView.setVisibility(View.VISIBLE);
            mAdapter = new MoviesAdapter(adArrayList);
            // Horizontal layout, not reversed.
            rvAdListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rvAdListView.setItemAnimator(new DefaultItemAnimator());
            rvAdListView.setAdapter(mAdapter);
        } else {
            rvAdListView.setVisibility(View.GONE);
        }

        FrameLayout nativeLayout = findViewById(R.id.admobNativeLarge);
        AdManagerGoogle.getInstance().loadAdMobNativeWithLoader(StartActivity.this, nativeLayout);


    }

    CustomDialog3 customDialog;

    /**
     * Treats a null getActiveNetworkInfo as offline: it shows the dialog and a toast and returns
     * false. Any non-null result counts as online, without checking whether that network is
     * actually connected.
     */
    boolean getInternetConn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            customDialog.show();
            Toast.makeText(this, "Please turn on internet", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            customDialog.dismiss();
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only inside the callback, after ExitActivity has been started.
        AdManagerGoogle.getInstance().displayInterstitialAd(StartActivity.this, onAdDismissAdd -> {
            Log.e("#DEBUG", "   onAdDismissAdd:  " + onAdDismissAdd);
            startActivity(new Intent(StartActivity.this, ExitActivity.class));
            super.onBackPressed();
        });
    }

    /**
     * Binds each promoted app entry to an app_list_row view. Glide loads the icon, the name is set
     * as text, and tapping the icon opens the entry's URL.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {


        private List<AdsDetail> adsDetails;

        public MoviesAdapter(List<AdsDetail> adsDetails) {
            this.adsDetails = adsDetails;
        }

        @Override
        public MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_list_row, parent, false);

            return new MoviesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MoviesAdapter.MyViewHolder holder, int position) {
            // Glide is tied to the activity, so pending loads are dropped when the activity is
            // destroyed. The click listener is rebuilt on every bind, so a recycled row always
            // opens the URL of the entry it currently shows.
            final AdsDetail adsDetail = adsDetails.get(position);
            Glide.with(StartActivity.this).load(adsDetail.getApp_icon()).into(holder.ivAppLogo);
            holder.tvAppName.setText(adsDetail.getApp_name());
            holder.ivAppLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no activity handles the URL, a toast says so.
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsDetail.getApp_url()));
                    try {
                        startActivity(storeIntent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(StartActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the list passed to the constructor; onCreate builds the adapter
            // only when that list is non-null.
            return adsDetails.size();
        }

        /**
         * Looks up the icon and name views once per row so binds can reuse them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivAppLogo;
            TextView tvAppName;

            public MyViewHolder(View view) {
                super(view);
                ivAppLogo = view.findViewById(R.id.ivAppLogo);
                tvAppName = view.findViewById(R.id.tvAppName);
            }
        }
    }

    /**
     * Offline dialog whose layout is set in onCreate, which the framework runs on the first show,
     * so txtContinue is null until then. Its continue text rechecks the network directly instead
     * of calling getInternetConn. While offline it only shows a toast; once a network is active it
     * dismisses the dialog.
     */
    public class CustomDialog3 extends Dialog {
        public Activity activity;
        TextView txtContinue;

        private void setupLayout() {
        }

        public CustomDialog3(Activity activity) {
            super(activity);
            this.activity = activity;
            setupLayout();
        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // requestWindowFeature must be called before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_for_dialog_for_internet);
            txtContinue = findViewById(R.id.txtContinue);
            txtContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) StartActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager.getActiveNetworkInfo() == null) {
                        Toast.makeText(activity, "Please turn on internet", Toast.LENGTH_SHORT).show();
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }
}
