/*
 * Application subclass that keeps a static reference to itself and, once init() runs, owns the
 * app-wide services returned by its getters. onCreate only stores the instance, so init() must be
 * called afterwards; until then every field-backed getter returns null. init() builds the shared
 * request service from the proxy host and port held in preferences, creates the remaining
 * services, and finally queues six initial requests.
 */
package syralia.FiveRhythms;

import android.app.Application;

import com.torrania.restafari.network.service.RequestService;
import com.torrania.restafari.network.service.RequestServiceOptions;
import com.facebook.FacebookSdk;
import com.thin.downloadmanager.DownloadManager;
import com.thin.downloadmanager.ThinDownloadManager;

import syralia.FiveRhythms.infrastructure.mediaplayer.service.MusicPlayer;
import syralia.FiveRhythms.infrastructure.request.CertificationsRequest;
import syralia.FiveRhythms.infrastructure.request.CitiesRequest;
import syralia.FiveRhythms.infrastructure.request.CountriesRequest;
import syralia.FiveRhythms.infrastructure.request.InstructorsLightRequest;
import syralia.FiveRhythms.infrastructure.request.LanguageRequest;
import syralia.FiveRhythms.infrastructure.request.StatesRequest;
import syralia.FiveRhythms.infrastructure.response.ResponseManager;
import syralia.FiveRhythms.infrastructure.service.GoogleApiClientService;
import syralia.FiveRhythms.infrastructure.service.UserService;
import syralia.FiveRhythms.infrastructure.service.network.LoginService;
import syralia.FiveRhythms.infrastructure.service.preference.PreferencesService;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "https://crash-reports.example/")
public class App extends Application {

  protected ThinDownloadManager downloadManager;
  protected PreferencesService preferencesService;
  protected LoginService loginService;
  protected UserService userService;
  protected GoogleApiClientService googleApiClientService;
  protected ResponseManager responseManager;
  protected MusicPlayer musicPlayer;
  /**
   * Static handle set in onCreate; it is null before the framework has created the application.
   */
  protected static App instance;

  public static App getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set here so getInstance() works for any caller after onCreate; init() itself goes through
    // getInstance() at its cookie-store step.
    instance = this;
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
  }

  /**
   * Order matters here: preferencesService must exist before the request options read the proxy
   * host and port from it, and RequestService.init must run before the cookie-store call that
   * reaches it through getRequestService().
   */
  public void init() {

    ACRA.init(this);

    FacebookSdk.sdkInitialize(getApplicationContext());

    preferencesService = new PreferencesService(this);

    RequestServiceOptions requestServiceOptions = new RequestServiceOptions.Builder()
            .setProxyHost(getPreferencesService().getProxyHost())
            .setProxyPort(getPreferencesService().getProxyPort())
            .setUnsafeConversions(true)
            .build();

    RequestService.init(this, requestServiceOptions);

    loginService = new LoginService(this);

    userService = new UserService();

    googleApiClientService = GoogleApiClientService.init(this);

    responseManager = new ResponseManager();

    musicPlayer = new MusicPlayer(this);

    downloadManager = new ThinDownloadManager();

    // Turns off active writing on the persistent cookie store of the request service initialised
    // above; because this goes through getInstance(), onCreate must already have run.
    getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(false);

    // The six addRequest calls come last, after every service above has been built.
    CountriesRequest.addRequest();
    StatesRequest.addRequest();
    CitiesRequest.addRequest();
    LanguageRequest.addRequest();
    CertificationsRequest.addRequest();
    InstructorsLightRequest.addRequest();
  }

  public RequestService getRequestService() {
    return RequestService.getInstance();
  }

  public PreferencesService getPreferencesService() {
    return preferencesService;
  }

  public LoginService getLoginService() {
    return loginService;
  }

  public GoogleApiClientService getGoogleApiClientService() {
    return googleApiClientService;
  }

  public ResponseManager getResponseManager() {
    return responseManager;
  }

  public UserService getUserService() {
    return userService;
  }

  public MusicPlayer getMusicPlayer() {
    return musicPlayer;
  }

  /**
   * Hands out the ThinDownloadManager under the library's DownloadManager interface type.
   */
  public DownloadManager getDownloadManager() {
    return downloadManager;
  }
}
