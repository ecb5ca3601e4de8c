/*
 * Shows one track loaded through a LoaderManager cursor, and drives buying, downloading and
 * playing it through the price button. onCreate reads the track id, hides the content behind a
 * spinner and starts loader 1. onLoadFinished turns the first row into a TrackModel and calls
 * create, which fills the views, builds the payment service once, and starts a download if the
 * track is owned but not yet on the device. A price click either pays (free tracks through the
 * request receiver, paid ones through PaymentTrackService, optionally after a login handled by
 * delayedTaskService) or plays. A successful payment leads to a download, and a finished download
 * leads to playback.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.listener.DownloadSongListener;
import syralia.FiveRhythms.infrastructure.listener.PaymentResultListener;
import syralia.FiveRhythms.infrastructure.provider.DelayedTask;
import syralia.FiveRhythms.infrastructure.request.TrackFreePaymentRequest;
import syralia.FiveRhythms.infrastructure.service.DelayedTaskService;
import syralia.FiveRhythms.infrastructure.service.network.DownloadSongService;
import syralia.FiveRhythms.infrastructure.service.network.PaymentTrackService;

public class TrackActivity extends AppActivity implements LoaderManager.LoaderCallbacks<Cursor>,
                                                          PaymentResultListener, DownloadSongListener {

    /**
     * Extra key for the track id; when it is missing from the extras, trackId ends up as 0.
     */
    public static final String TRACK_ID = "trackId";

    /**
     * Starts the activity with the track id and a "leftTitle" string stored as extras.
     */
    public static void newInstance(Context context, long trackId, String leftTitle) {
        Intent intent = new Intent(context, TrackActivity.class);
        intent.putExtra("leftTitle",leftTitle);
        intent.putExtra(TRACK_ID, trackId);
        context.startActivity(intent);
    }

    @Bind(R.id.loader_container)
    protected View loader;
    @Bind(R.id.track_image)
    protected ImageView trackImage;
    @Bind(R.id.track_title)
    protected TextView trackTitle;
    @Bind(R.id.track_artist_name)
    protected TextView trackArtist;
    @Bind(R.id.track_description)
    protected TextView trackDescription;
    @Bind(R.id.track_price)
    protected TextView trackPrice;
    @Bind(R.id.track_container)
    protected View trackContainer;
    @Bind(R.id.track_download_progress)
    protected ProgressBar downloadProgress;
    @Bind(R.id.loader)
    protected View trackLoading;
    /**
     * Holds work postponed until the login screen returns; onActivityResult either runs it or
     * drops it.
     */
    protected DelayedTaskService delayedTaskService = new DelayedTaskService();
    protected PaymentTrackService paymentTrackService;
    protected long trackId;
    protected Cursor cursor;
    protected TrackModel trackModel;
    /**
     * Id of the latest free-track request; onRequestSuccess and onRequestError ignore results for
     * any other id.
     */
    protected long trackFreeBuyReqId;
    protected DownloadSongService downloadSongService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        ButterKnife.bind(this);
        toolbarInit();
        setBackButton();
        processExtras();
        // The content stays hidden until a row arrives in onLoadFinished; if no row arrives, only
        // the spinner shows.
        trackContainer.setVisibility(View.GONE);
        trackLoading.setVisibility(View.VISIBLE);
        Bundle activityBundle = getIntent().getExtras();
        if (activityBundle!=null) {
            trackId = activityBundle.getLong(TRACK_ID);
        }
        // trackId must already be set here, because onCreateLoader reads it. initLoader reuses a
        // loader that survived a configuration change, and that loader delivers its existing
        // cursor.
        getLoaderManager().initLoader(1,null,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null when no download was ever started.
        if (downloadSongService!=null) {
            downloadSongService.cancel();
        }
        // On a configuration change the kept loader hands this cursor to the new activity.
        if (!isChangingConfigurations()) {
            closeCursor();
        }
    }

    /**
     * Does nothing when there is no cursor or it is already closed, so it can be called more than
     * once.
     */
    public void closeCursor() {
        if (cursor!=null&&!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Chooses the button label from ownership and download state: owned and on the device gives
     * "play", owned but not yet on the device gives "downloading", otherwise the price. For
     * example, a price of 1.5 is formatted as "1.50" and 12 as "12.00" before being put into
     * price_value. trackModel must be non-null here.
     */
    protected void updateTrackState() {
        if (App.getInstance().getUserService().isTrackOwned(trackModel)) {
            if (trackModel.isDownloaded(this)) {
                trackPrice.setText(getString(R.string.play));
            } else {
                trackPrice.setText(getString(R.string.downloading));
            }
        } else {
            trackPrice.setText(getString(R.string.price_value,new DecimalFormat("0.00").format(trackModel.getPrice())));
        }
    }

    /**
     * Can run again each time the loader delivers a new row. paymentTrackService is built only on
     * the first run, so it keeps the first model it was given.
     */
    protected void create() {
        if (trackModel!=null) {
            trackTitle.setText(trackModel.getName());
            trackArtist.setText(trackModel.getArtist());
            trackDescription.setText(trackModel.getDescription());
            String imageUrl = trackModel.getArtwork();
            // Without an artwork URL, the image view keeps whatever the layout shows.
            if (imageUrl!=null&&imageUrl.length()>0) {
                Glide.with(this)
                        .load(imageUrl)
                        .into(trackImage);
            }
            trackContainer.setVisibility(View.VISIBLE);
            trackLoading.setVisibility(View.GONE);
            if (paymentTrackService==null) {
                paymentTrackService = new PaymentTrackService(this,trackModel);
            }
            // An owned track that is missing from the device starts downloading as soon as it is
            // shown, without a click.
            if (App.getInstance().getUserService().isTrackOwned(trackModel) && !trackModel.isDownloaded(this)) {
                downloadSong();
            }
            updateTrackState();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new TrackTable().getLoaderFromId(trackId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty result for this id keeps the old cursor and model and leaves the spinner
        // visible.
        if (data.moveToFirst()) {
            // The previous cursor is closed before being replaced, so only the latest one stays
            // open until onDestroy, or for the new activity on a configuration change.
            closeCursor();
            cursor = data;
            trackModel = new TrackModel();
            trackModel.fromCursor(cursor);
            create();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    protected void requestLogin() {
        LoginActivity.newInstance(this);
    }

    @OnClick(R.id.track_price)
    protected void onTrackPriceClick(View view) {
        // Clicks are ignored until the first row has loaded. If the track is owned but still
        // downloading, none of the branches below matches and nothing happens.
        if (paymentTrackService!=null && trackModel!=null) {
            if (!App.getInstance().getUserService().isTrackOwned(trackModel)) {
                if (App.getInstance().getLoginService().isLogged()) {
                    createPaymentRequest();
                } else {
                    requestLogin();
                    // payment continues once the login screen returns successfully
                    delayedTaskService.add(new DelayedTask() {
                        public void run() {
                            createPaymentRequest();
                        }
                    });
                }
            } else if (trackModel.isDownloaded(this)) {
                playSong();
            }
        }
    }

    /**
     * The label is refreshed first, so it reads "play" once the file exists, and then the model is
     * handed to the app-wide music player.
     */
    protected void playSong() {
        updateTrackState();
        App.getInstance().getMusicPlayer().play(trackModel);
    }

    protected void downloadSong() {
        if (!trackModel.isDownloaded(this)) {
            // This activity is passed in as the DownloadSongListener, so progress and the result
            // arrive through the onSongDownload callbacks below.
            downloadSongService = new DownloadSongService(this, this, trackModel.getUrl());
        } else {
            playSong();
        }
    }

    /**
     * Reached from PaymentTrackService for paid tracks, or from onRequestSuccess for free ones.
     * updateTrackState now sees the track as owned, and downloadSong either fetches the file or
     * plays it right away.
     */
    @Override
    public void onPaymentSuccess() {
        loader.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
        updateTrackState();
        downloadSong();
    }

    @Override
    public void onPaymentFailed(String errorMsg) {
        // errorMsg is not shown; the user always sees the same generic message.
        Toast.makeText(this, getString(R.string.payment_failed),Toast.LENGTH_SHORT).show();
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // The payment service gets its lifecycle call before the base class runs, in both onResume
        // and onPause.
        if (paymentTrackService!=null) {
            paymentTrackService.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (paymentTrackService!=null) {
            paymentTrackService.onPause();
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the payment service first, whatever the request code.
        if (paymentTrackService!=null) {
            paymentTrackService.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode==LoginActivity.LOGIN_RESULT) {
            // On a successful login, the queued createPaymentRequest runs. Otherwise the queue is
            // cleared, so a later login does not start an old purchase.
            if (resultCode==Activity.RESULT_OK) {
                delayedTaskService.run();
            } else {
                delayedTaskService.clear();
            }
        }
    }

    /**
     * paymentTrackService must exist before the paid branch runs. Both callers go through
     * onTrackPriceClick, which checks that it does.
     */
    protected void createPaymentRequest() {
        if (trackModel!=null) {
            if (trackModel.isFree()) {
                // A free track is "bought" through a tracked request rather than the payment
                // service; its outcome comes back through onRequestSuccess or onRequestError,
                // matched by this id.
                trackFreeBuyReqId = TrackFreePaymentRequest.addRequest(trackModel.getId());
                getRequestReceiverService().addRequest(trackFreeBuyReqId);
                loader.setVisibility(View.VISIBLE);
            } else {
                paymentTrackService.newPayment(this, this);
                loader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestSuccess(long requestId) {
        if (requestId==trackFreeBuyReqId) {
            loader.setVisibility(View.GONE);
            onPaymentSuccess();
        }
    }

    @Override
    public void onRequestError(long requestId, int error, String errorMessage) {
        if (requestId==trackFreeBuyReqId) {
            loader.setVisibility(View.GONE);
            // An empty message is passed because onPaymentFailed does not use it.
            onPaymentFailed("");
        }
    }

    @Override
    public void onSongDownloaded(Uri songUri) {
        downloadProgress.setVisibility(View.GONE);
        playSong();
    }

    @Override
    public void onSongDownloadFailed(Uri songUri, int errorType, String errorMsg) {
        downloadProgress.setVisibility(View.GONE);
        // Unlike a payment failure, this shows the download's own error text.
        errorMessage(errorMsg);
    }

    @Override
    public void onSongDownloadProgress(Uri songUri, long totalBytes, long downloadedBytes, int progress) {
        // The bar appears on the first progress event. progress is set as given, so it has to fit
        // the bar's range, which is 0 to 100 by default.
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(progress);
    }
}
