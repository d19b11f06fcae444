/*
 * Runs the steps a TV client takes before it plays a program or opens checkout, as a chain of
 * handlers that pass one shared Bundle from step to step. Each public start method builds a
 * MediaPaymentModel, seeds the Bundle with flags from a ResponsibilityContext, links a fixed chain
 * and hands the Bundle to its head. Handlers may finish at once or only after a network reply or a
 * dialog click, and each one decides whether to mark the flow finished. Once a PROCEED_TERMINATION
 * value is set, every later handler just passes the Bundle on. That lets the closing handlers
 * report the result to the caller and dismiss the loading dialog.
 */
package com.zentevia.asiaplay.tv.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam;
import com.zentevia.asiaplay.cloud.apiparam.RequestPlayTokenParams;
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;
import com.zentevia.asiaplay.cloud.apiservice2.ProgramApiService;
import com.zentevia.asiaplay.cloud.apiservice3.GqlMembershipProgramApiService;
import com.zentevia.asiaplay.cloud.apiservice3.GqlProgramApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback;
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager;
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint;
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant;
import com.zentevia.asiaplay.cloud.model.ErrorResponse;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.MyPlay;
import com.zentevia.asiaplay.cloud.model.RedeemVideoResult;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.model3.GqlProgram;
import com.zentevia.asiaplay.cloud.model3.type.ParentalControlBehaviorType;
import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel;
import com.zentevia.asiaplay.cloud.model3.type.TicketType;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.cloud.modelutils.PlayScenarioModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.CollectionUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.PaymentActivity;
import com.zentevia.asiaplay.tv.activity.PlayerActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.device.UserDeviceService;
import com.zentevia.asiaplay.tv.dialog.DeviceManagementDialog;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.Message3ButtonsDialog;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.events.TicketRedeemEvent;
import com.zentevia.asiaplay.tv.interfaces.IAlternativeCallback;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith3ButtonsListener;
import com.zentevia.asiaplay.tv.interfaces.IThreeOptionsCallback;
import com.zentevia.asiaplay.tv.models.MediaPaymentModel;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager;
import com.zentevia.asiaplay.tv.payment3.GpBillingProductItem;
import com.zentevia.asiaplay.tv.payment3.PaymentCache;
import com.zentevia.asiaplay.tv.payment3.RestorePurchaseManager;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.ApplicationConfigHelper;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.ParentalControlHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry object for the flows. Each start method builds a new handler chain and points
 * currentHandler at its head, so one instance can run several flows one after another. All steps
 * in a run share one Bundle, and it is changed in place, including from async callbacks.
 */
public class MediaPaymentHandler {

    /**
     * Log tag shared by every nested handler, so all chain steps log under one name.
     */
    public static final String TAG = "MediaPaymentHandler";

    /**
     * Per-instance flags. startWatchMedia copies all of them into the Bundle, while
     * startMediaPayment only reads the viewing-right flag; later changes to the context do not
     * reach a flow already running.
     */
    public ResponsibilityContext context;

    /**
     * Head of the most recently started chain. It is assigned just before process runs, so during
     * a run it points at the ProcessBeginHandler of the latest flow.
     */
    public AbstractMediaPaymentHandler currentHandler = null;

    /**
     * Reads the phone number from the cached profile for the PIN dialog. It returns null when no
     * profile is cached, and the null is passed straight through to ParentalControlHelper.
     */
    public static String getCellPhone() {
        Me me = ProfileCache.getInstance().getMe();
        String cellPhone = null;
        if (me != null) {
            cellPhone = me.cellPhone;
        }
        return cellPhone;
    }

    /**
     * Keeps the given context as is. The static create and createWith factories both route here.
     */
    public MediaPaymentHandler(ResponsibilityContext context) {
        this.context = context;
    }

    /**
     * Fetches the program by id first and only then builds the chain, so nothing is shown and no
     * loading dialog appears until the GraphQL reply arrives. The chain has no token, device or
     * player steps. It ends at PaymentHandler, or at CheckPlayableScenarioProgramHandler when the
     * scenario says the program can already be played.
     */
    public void startMediaPayment(final FragmentActivity activity, final String programId, Bundle bypassData) {

        // Read once, before the async fetch, so the value in the Bundle is the one the context
        // held at call time.
        final boolean skipViewingRightVerification = context.getSkipViewingRightVerification();
        // A null program from a successful reply falls through silently: no chain is built and no
        // dialog is shown.
        fetchProgramMedia(programId, new IProgramMediaModelResponse() {

            @Override
            public void onProgramMediaModel(ProgramMediaModel programMediaModel) {
                if (programMediaModel != null) {
                    // Derives a play id from the resource type when the model has none, so later
                    // steps and PlayerActivity see a watch type.
                    fillMediaType(programMediaModel);
                    CPLog.debugValue(TAG, "watchType is = " + programMediaModel.getPlayId() +
                            ", isContinue = " + programMediaModel.isAvailable());
                    Bundle bundle = new Bundle();
                    List<PricePlanLabel> pricePlanLabels = new ArrayList<>();
                    MediaPaymentModel mediaPaymentModel = new MediaPaymentModel(programMediaModel);
                    // When billing has not finished setting up, the IAP-unsupported label is
                    // passed on so the payment screen can account for it. Otherwise the list stays
                    // empty and the model keeps whatever labels it already had.
                    if (!PaymentCache.getInstance().getBillingInitialized()) {
                        pricePlanLabels.add(PricePlanLabel.GOOGLE_IAP_UNSUPPORTED);
                    }
                    if (!pricePlanLabels.isEmpty()) {
                        mediaPaymentModel.setPricePlanLabels(pricePlanLabels);
                    }
                    // Bundle keys used by every handler: MEDIA_PAYMENT_MODEL carries the model,
                    // and PAY_REQUIRED starts true so PaymentHandler opens checkout unless a
                    // scenario step clears it.
                    bundle.putParcelable("MEDIA_PAYMENT_MODEL", mediaPaymentModel);
                    bundle.putBoolean("SKIP_VIEWING_RIGHT_VERIFICATION", skipViewingRightVerification);
                    // BYPASS_DATA is handed to the login screen and later read by
                    // CheckPlayableScenarioProgramHandler for a PROGRAM_ID to reopen.
                    bundle.putBundle("BYPASS_DATA", bypassData);
                    bundle.putBoolean("PAY_REQUIRED", true);

                    //---------- do process here ----------
                    AbstractMediaPaymentHandler processBeginHandler = new ProcessBeginHandler(activity);
                    // Order matters: GetPlayScenarioHandler must run before
                    // RatingVerificationHandler and PaymentPlayScenarioHandler, because both read
                    // the playScenarioOutput it stores. ProcessEndHandler is last so the loading
                    // dialog is dismissed on every path that reaches it. There is no
                    // CallbackHandler, so the caller is not told the outcome.
                    linkHandler(processBeginHandler, new LoginVerificationHandler(activity))
                            .setNext(new RestorePurchaseOrderHandler(activity))
                            .setNext(new GetPlayScenarioHandler(activity))
                            .setNext(new RatingVerificationHandler(activity))
                            .setNext(new PaymentPlayScenarioHandler(activity))
                            .setNext(new PaymentHandler(activity))
                            .setNext(new CheckPlayableScenarioProgramHandler(activity))
                            .setNext(new ProcessEndHandler(activity));

                    MediaPaymentHandler.this.currentHandler = processBeginHandler;

                    // Runs synchronously until the first handler that waits on a network call or a
                    // dialog. The rest of the chain then continues from that callback.
                    processBeginHandler.process(bundle);
                }
            }

            @Override
            public void onError(GqlBaseErrors error) {
                // Fetch failure shows a single-button notice and builds no chain. The loading
                // dialog has not been shown at this point, so there is nothing to dismiss.
                Message2ButtonsDialog.newInstance()
                        .showWithButtons(activity.getSupportFragmentManager(), false,
                                activity.getString(R.string.payment_oops),
                                activity.getString(R.string.payment_no_plans),
                                "", activity.getString(R.string.payment_ok), null);
            }
        });
    }

    /**
     * Loads one program by id through the GraphQL program endpoint and wraps it in a
     * ProgramMediaModel. An empty or null id returns without calling either callback method, so
     * the caller simply gets no answer.
     */
    public final void fetchProgramMedia(String programId, final IProgramMediaModelResponse callback) {

        if (TextUtils.isEmpty(programId)) {
            return;
        }

        // The query text is built from the program endpoint plus its fragment file, and the same
        // text is passed to the response callback along with the request.
        String getPrograms = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(),
                GqlEndPoint.PROGRAM, GqlFileNameConstant.getProgramTypeFile);

        JsonObject variables = new JsonObject();
        variables.addProperty("id", programId);
        // Variables are a single id field holding the program id.
        GqlBodyParam bodyParam = new GqlBodyParam.Builder()
                .setQuery(getPrograms)
                .setVariables(variables)
                .build();
        ServiceGenerator.createService(GqlProgramApiService.class)
                .getGqlProgram(bodyParam)
                .enqueue(new GqlApiResponseCallback<GqlProgram>(bodyParam.query) {
                    @Override
                    public void onSuccess(GqlProgram gqlProgram) {
                        // A successful reply with no program is reported as
                        // onProgramMediaModel(null), not as an error, so callers must check for
                        // null.
                        if (gqlProgram != null) {
                            callback.onProgramMediaModel(
                                    new ProgramMediaModel(
                                            GenericModelUtils.toShallowProgramModel(gqlProgram)));
                        } else {
                            callback.onProgramMediaModel(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, GqlBaseErrors errors) {
                        // Only the GraphQL error object is forwarded; the throwable is dropped,
                        // and errors may be null when the failure was a transport one.
                        callback.onError(errors);
                    }
                });

    }

    /**
     * Fills the play id from the resource type, but only while it is empty; an id already set is
     * never replaced. Example: type equal to EPG_ITEM's type string and an empty play id gives
     * "channel". A type matching none of the listed types leaves the play id empty.
     */
    public final void fillMediaType(ProgramMediaModel programModel) {
        if (programModel == null)
            return;

        if (TextUtils.isEmpty(programModel.getPlayId())) {
            if (TextUtils.equals(programModel.type, GenericResourceType.MOVIE.getType())) {
                programModel.setPlayId("movie");
            } else if (TextUtils.equals(programModel.type, GenericResourceType.EPISODE.getType())) {
                programModel.setPlayId("episode");
            } else if (TextUtils.equals(programModel.type, GenericResourceType.CHANNEL.getType()) ||
                        TextUtils.equals(programModel.type, GenericResourceType.EPG_ITEM.getType())) {
                programModel.setPlayId("channel");
            } else if (TextUtils.equals(programModel.type, GenericResourceType.TRAILER.getType()) ||
                    TextUtils.equals(programModel.type, GenericResourceType.EPK.getType())) {
                programModel.setPlayId("trailer");
            }
        }
    }

    /**
     * Intro checkout with no callback, no preselected price plan and no bypass data.
     */
    public void startDefaultIntroPayment(FragmentActivity activity) {
        startIntroPayment(activity, null, null, null);
    }

    /**
     * Starts checkout for an introductory plan with no program attached. The chain is login, then
     * payment, then callback, then end, so a logged-in user always gets PaymentActivity because
     * PAY_REQUIRED is true. pricePlanId travels as the model's note and comes out as the
     * PRICE_PLAN_ID extra.
     */
    public void startIntroPayment(FragmentActivity activity, MediaPaymentCallback callback, String pricePlanId, Bundle bypassData) {
        //start introductory payment
        Bundle bundle = new Bundle();
        MediaPaymentModel mediaPaymentModel = new MediaPaymentModel();
        // The list must accept the later add of the IAP-unsupported label, hence a mutable copy of
        // the one-element INTRO array. Labels here are INTRO alone, or INTRO then
        // GOOGLE_IAP_UNSUPPORTED.
        List<PricePlanLabel> pricePlanLabels = CollectionUtils.asMutableList(new PricePlanLabel[]{PricePlanLabel.INTRO});
        if(!PaymentCache.getInstance().getBillingInitialized()) {
            pricePlanLabels.add(PricePlanLabel.GOOGLE_IAP_UNSUPPORTED);
        }
        mediaPaymentModel.setPricePlanLabels(pricePlanLabels);
        mediaPaymentModel.setNote(pricePlanId);
        bundle.putParcelable("MEDIA_PAYMENT_MODEL", mediaPaymentModel);
        bundle.putBundle("BYPASS_DATA", bypassData);
        bundle.putBoolean("PAY_REQUIRED", true);

        //---------- do process here ----------
        AbstractMediaPaymentHandler processBeginHandler = new ProcessBeginHandler(activity);
        // With no SKIP_LOGIN_VERIFICATION key the login step always checks the session. A
        // logged-out user is sent to sign in, the flow ends as RESULT, and the callback gets
        // onResult.
        linkHandler(processBeginHandler, new LoginVerificationHandler(activity))
                .setNext(new PaymentHandler(activity))
                .setNext(new CallbackHandler(activity, callback))
                .setNext(new ProcessEndHandler(activity));

        // Marks this chain as the active one before starting it.
        MediaPaymentHandler.this.currentHandler = processBeginHandler;

        processBeginHandler.process(bundle);
    }

    /**
     * Full watch flow for a program already loaded: sign-in, purchase restore, play scenario,
     * rating, device registration, play token, token error handling, scenario decision, payment,
     * player launch, an optional restart, the caller's callback and cleanup. programMediaModel
     * must be non-null, because the log line and the MediaPaymentModel constructor read it
     * directly.
     */
    public void startWatchMedia(FragmentActivity activity, MediaPaymentCallback callback, ProgramMediaModel programMediaModel) {
        // Must run before the model is wrapped so the play id sent with the token request and the
        // player launch is filled in.
        fillMediaType(programMediaModel);
        CPLog.debugValue(TAG, "watchType is = " + programMediaModel.getPlayId() +
                ", isContinue = " + programMediaModel.isAvailable());
        Bundle bundle = new Bundle();
        List<PricePlanLabel> pricePlanLabels = new ArrayList<>();
        MediaPaymentModel mediaPaymentModel = new MediaPaymentModel(programMediaModel);
        if (!PaymentCache.getInstance().getBillingInitialized()) {
            pricePlanLabels.add(PricePlanLabel.GOOGLE_IAP_UNSUPPORTED);
        }
        if (!pricePlanLabels.isEmpty()) {
            mediaPaymentModel.setPricePlanLabels(pricePlanLabels);
        }
        bundle.putParcelable("MEDIA_PAYMENT_MODEL", mediaPaymentModel);
        // Every context flag is copied into the Bundle. Handlers read only the Bundle, so a step
        // can change a flag for the rest of the run (FORCE_DEVICE_VERIFICATION is raised this way
        // before a restart).
        bundle.putBoolean("SKIP_RESTORE_VERIFICATION", context.getSkipRestoreVerification());
        bundle.putBoolean("SKIP_RATING_VERIFICATION", context.getSkipRatingVerification());
        bundle.putBoolean("SKIP_DEVICE_VERIFICATION", context.getSkipDeviceVerification());
        bundle.putBoolean("FORCE_DEVICE_VERIFICATION", context.getForceDeviceVerification());
        bundle.putBoolean("SKIP_TOKEN_VERIFICATION", context.getSkipTokenVerification());
        bundle.putBoolean("FORCE_TOKEN_VERIFICATION", context.getForceTokenVerification());
        bundle.putBoolean("SKIP_PLAY_VERIFICATION", context.getSkipPlayVerification());
        bundle.putBoolean("SKIP_VIEWING_RIGHT_VERIFICATION", context.getSkipViewingRightVerification());
        // Login is skipped only when both device and token checks are skipped. Example: skipDevice
        // true and skipToken false gives false, so the session is still checked.
        bundle.putBoolean("SKIP_LOGIN_VERIFICATION",
                context.getSkipDeviceVerification() && context.getSkipTokenVerification());
        // A continue-watch request makes GetPlayScenarioHandler send the program's own id as
        // previousProgramId.
        bundle.putBoolean("CONTNUE_WATCH_REQUEST", programMediaModel.isAvailable());
        // playbackNote doubles as the previous program id, and the key is only written when
        // non-empty, so GetPlayScenarioHandler can tell the two cases apart.
        if (!TextUtils.isEmpty(programMediaModel.getPlaybackNote())) {
            bundle.putString("PREVIOUS_PROGRAM_ID", programMediaModel.getPlaybackNote());
        }

        //---------- do process here ----------
        AbstractMediaPaymentHandler processBeginHandler = new ProcessBeginHandler(activity);
        // RecursiveHandler receives processBeginHandler so it can restart the whole chain on the
        // same Bundle. It sits after every step that can set PROCEED_RECURSIVE and before
        // CallbackHandler, so a restart is not reported to the caller as a result.
        linkHandler(processBeginHandler, new LoginVerificationHandler(activity))
                .setNext(new RestorePurchaseOrderHandler(activity))
                .setNext(new GetPlayScenarioHandler(activity))
                .setNext(new RatingVerificationHandler(activity))
                .setNext(new DeviceVerificationHandler(activity))
                .setNext(new TokenVerificationHandler(activity))
                .setNext(new WatchMediaExceptionHandler(activity))
                .setNext(new PaymentPlayScenarioHandler(activity))
                .setNext(new PaymentHandler(activity))
                .setNext(new PlayProgramHandler(activity))
                .setNext(new RecursiveHandler(activity, processBeginHandler))
                .setNext(new CallbackHandler(activity, callback))
                .setNext(new ProcessEndHandler(activity));

        MediaPaymentHandler.this.currentHandler = processBeginHandler;

        processBeginHandler.process(bundle);
    }

    /**
     * Instance with default flags, all false: nothing is skipped or forced.
     */
    public static MediaPaymentHandler create() {
        return new MediaPaymentHandler(ResponsibilityContext.create())
                ;
    }

    /**
     * Instance bound to a caller-built context; the object is kept by reference, not copied.
     */
    public static MediaPaymentHandler createWith(ResponsibilityContext contextWith) {
        return new MediaPaymentHandler(contextWith)
                ;
    }

    //------------------
    // handler flow
    //------------------
    public static abstract class Handler {

        /**
         * Following handler. Null at the tail, where proceedNext becomes a no-op.
         */
        public Handler next;

        /**
         * Returns the handler just linked rather than this, so calls can be chained to build a
         * list: a.setNext(b).setNext(c) links a to b and then b to c.
         */
        public Handler setNext(Handler handler) {
            this.next = handler;
            return next;
        }

        /**
         * The only forward move between steps; each handler must call it exactly once per run, or
         * the steps after it, including the loading-dialog dismissal, never run.
         */
        public void proceedNext(Bundle bundle) {
            if (this.next != null) {
                this.next.process(bundle);
            }
        }

        /**
         * Implementations receive the run's single Bundle and may mutate it before forwarding.
         */
        public abstract void process(final Bundle bundle);
    }

    /**
     * Base for all chain steps. It holds the activity weakly so a chain kept alive by a pending
     * network callback does not keep the screen alive, which means getActivity can return null.
     */
    public static abstract class AbstractMediaPaymentHandler extends Handler {
        /**
         * Read through getActivity; handlers test PageLifeUtils.isActivityDestroyed before using
         * it for dialogs or launches.
         */
        public WeakReference<FragmentActivity> activityRef;
        public MediaPaymentCallback callback;

        /**
         * Constructor for steps that need no result callback; callback stays null.
         */
        public AbstractMediaPaymentHandler(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * May be null once the activity has been collected.
         */
        public FragmentActivity getActivity() {
            return activityRef.get();
        }

        /**
         * Used only by CallbackHandler, the step that reports outcomes.
         */
        public AbstractMediaPaymentHandler(FragmentActivity activity, MediaPaymentCallback callback) {
            activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        public MediaPaymentCallback getCallback() {
            return this.callback;
        }
    }

    /**
     * First step of every chain: shows the loading dialog, then forwards at once. It runs again
     * when RecursiveHandler restarts the chain.
     */
    public static class ProcessBeginHandler extends AbstractMediaPaymentHandler {

        public ProcessBeginHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Does not look at PROCEED_TERMINATION, so on a restart the dialog is shown again before
         * the cleared Bundle moves on.
         */
        @Override
        public void process(Bundle bundle) {
            PacManLoadingDialog.showInActivity(getActivity());
            proceedNext(bundle);
        }
    }

    /**
     * Last step of every chain: dismisses the loading dialog whatever the outcome, then forwards
     * to nothing.
     */
    public static class ProcessEndHandler extends AbstractMediaPaymentHandler {

        public ProcessEndHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Runs on both RESULT and INTERRUPTION, as every earlier step forwards even after
         * termination.
         */
        @Override
        public void process(Bundle bundle) {
            PacManLoadingDialog.dismissInstance();
            proceedNext(bundle);
        }
    }

    /**
     * Checks the SSO session before anything else in every chain.
     */
    public static class LoginVerificationHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "LoginVerificationHandler";

        public LoginVerificationHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * The first three steps form the pattern every verifying handler repeats. If already
         * terminated, pass through. Then record this step's name as PROCEED_STATE, which
         * CallbackHandler reports on interruption. Then stop with INTERRUPTION if the activity is
         * gone.
         */
        @Override
        public void process(final Bundle bundle) {
            // Termination only short-circuits; the value is left in place for CallbackHandler to
            // read.
            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            // Written before any check, so an interruption raised here is reported under this
            // name.
            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                // INTERRUPTION marks a stop the caller did not ask for, as opposed to RESULT,
                // which marks a flow that ended with a user-facing outcome.
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // Bypass data is passed to the sign-in screen so the flow's context survives the
            // sign-in.
            Bundle bypassData = bundle.getBundle("BYPASS_DATA");
            boolean skipLoginVerification = bundle.getBoolean("SKIP_LOGIN_VERIFICATION", false);

            // check logged in
            if (!SSOModule.isLoggedIn() && !skipLoginVerification) {
                // A logged-out user is sent to sign in and the run ends as RESULT, not
                // INTERRUPTION. The callback's onResult fires, and the caller may start again
                // after sign-in.
                SSOModule.showEntryWithArgs(getActivity(), bypassData);
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
            } else {
                proceedNext(bundle);
            }
        }

    }

    /**
     * Tries to restore store purchases before the play scenario is fetched. Every path ends in
     * proceedNext with no termination set, so a failed restore never blocks playback or checkout.
     */
    public static class RestorePurchaseOrderHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "RestorePurchaseOrderHandler";

        public RestorePurchaseOrderHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Same pass-through, state and activity checks as the other verifying handlers.
         */
        @Override
        public void process(final Bundle bundle) {
            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // Set only from the context in startWatchMedia; the other flows leave it false and
            // always attempt the restore.
            boolean skipRestorePurchaseOrderVerification = bundle.getBoolean("SKIP_RESTORE_VERIFICATION", false);

            // check skip restore verification
            if(skipRestorePurchaseOrderVerification) {
                proceedNext(bundle);
                return;
            }
            // The activity is read once here and reused for both restore calls.
            FragmentActivity activity = getActivity();
            // restore purchase orders before going on
            if(RestorePurchaseManager.isSignedInAndRestoreAvailable(activity)) {
                // A failed store connection forwards at once. A successful connection only logs,
                // because forwarding is then left to the restore listener below.
                GpBillingConnectionManager.BillingConnectListener billingConnectListener = new GpBillingConnectionManager.BillingConnectListener() {
                    @Override
                    public void onConnectFailed(BillingResult billingResult) {
                        CPLog.debugValue(TAG, "RestorePurchaseOrderHandler BillingConnectListener onFail");
                        proceedNext(bundle);
                    }

                    @Override
                    public void onConnected(BillingResult billingResult) {
                        CPLog.debugValue(TAG, "RestorePurchaseOrderHandler BillingConnectListener onSuccess");
                    }
                };
                // The restore runs only with a known account id; without one the chain forwards
                // straight away.
                String userId = RecordHelper.getUserAccountId();
                if(userId != null) {
                    // Both outcomes of the restore listener forward the same Bundle, so the chain
                    // continues whether a restore finished or produced results. The trailing true
                    // is passed through to RestorePurchaseManager.
                    RestorePurchaseManager.restoreInAppPurchase(activity, userId, billingConnectListener,
                            new GpBillingConnectionManager.AllOrderRestoreListener() {
                        // Forwards without reading the product lists, since nothing downstream
                        // uses them.
                        @Override
                        public void onRestoreFinished(ArrayList<GpBillingProductItem> arrayList, ArrayList<GpBillingProductItem> inAppPurchasedList,
                                                   ArrayList<String> arrayOrderIdsToBeConsumed) {
                            CPLog.debugValue(TAG, "RestorePurchaseOrderHandler AllOrderRestoreListener onFail");
                            proceedNext(bundle);
                        }

                        // Also forwards without using the query results.
                        @Override
                        public void onRestoreResult(ArrayList<GpBillingProductItem> productQueryList, ArrayList<GpBillingProductItem> inAppPurchasedList) {
                            CPLog.debugValue(TAG, "RestorePurchaseOrderHandler AllOrderRestoreListener onFinish");
                            proceedNext(bundle);
                        }
                    }, true);
                } else {
                    CPLog.debugValue(TAG, "RestorePurchaseOrderHandler isAvailableOnRestore == false");
                    proceedNext(bundle);
                }
            } else {
                // Reached when RestorePurchaseManager reports no signed-in user or no restore
                // available for this activity.
                CPLog.debugValue(TAG, "RestorePurchaseOrderHandler userId not exist");
                proceedNext(bundle);
            }
        }

    }

    /**
     * Applies the play scenario's parental-control decision. It needs the playScenarioOutput
     * stored by GetPlayScenarioHandler, so it must come after that step.
     */
    public static class RatingVerificationHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "RatingVerificationHandler";

        public RatingVerificationHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * After the shared checks, either skip flag passes the Bundle on unchanged. A model
         * without program media, or a model without a scenario, ends the run as INTERRUPTION.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check skip rating verification
            if (bundle.getBoolean("SKIP_RATING_VERIFICATION", false)) {
                // Rating skip and play skip both bypass parental control entirely.
                proceedNext(bundle);
                return;
            }

            // check skip play verification
            if (bundle.getBoolean("SKIP_PLAY_VERIFICATION", false)) {
                proceedNext(bundle);
                return;
            }

            // The model is read back from the Bundle each time, because GetPlayScenarioHandler may
            // have replaced it with a new object.
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            // Cast without a type check; only MediaPaymentModel is stored under this key.
            MediaPaymentModel paymentModel = (MediaPaymentModel) p;

            //check program model
            if (paymentModel.programMedia == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            //check parental control flow
            if (paymentModel.playScenarioOutput != null) {
                // Reads parentalControl directly, so a scenario without a parentalControl block
                // cannot take this path.
                ParentalControlBehaviorType behaviorType = paymentModel.playScenarioOutput.parentalControl.behaviorType;
                // Age restriction: the positive button, and dismissing the dialog, stop the run as
                // INTERRUPTION; only the negative button lets it go on.
                if (behaviorType == ParentalControlBehaviorType.AGE_RESTRICTED) {
                    CPLog.debugValue(TAG, STATE_NAME + ", parentalControl behaviorType: AGE_RESTRICTED");
                    ParentalControlHelper.showAgeLimitDialog(getActivity(), paymentModel.playScenarioOutput.parentalControl.title,
                            paymentModel.playScenarioOutput.parentalControl.message, new IPopupDialogWith2ButtonsListener() {
                        // Positive here means declining to watch, so the run stops.
                        @Override
                        public void onPositiveClick() {
                            bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                            proceedNext(bundle);
                        }

                        // Continues to the next check with no flags changed.
                        @Override
                        public void onNegativeClick() {
                            proceedNext(bundle);
                        }

                        // Dismissal counts as the positive choice, so backing out of the dialog
                        // never plays the program.
                        @Override
                        public void onDialogDismiss() {
                            onPositiveClick();
                        }
                    });
                } else if (behaviorType == ParentalControlBehaviorType.PARENTAL_CONTROL_NOT_CONFIGURED) {
                    // Parental control not yet configured: the dialog either leads to setup or
                    // cancels.
                    CPLog.debugValue(TAG, STATE_NAME + ", parentalControl behaviorType: PARENTAL_CONTROL_NOT_CONFIGURED");
                    ParentalControlHelper.showParentalControlSetupDialog(getActivity(), paymentModel.playScenarioOutput.parentalControl.title,
                            paymentModel.playScenarioOutput.parentalControl.message, new ParentalControlHelper.OnParentalControlSetupConfirmListener() {
                        // Confirming ends the run as RESULT and stores the returned watch type as
                        // ACTION_REQUIREMENT. That value is the second argument CallbackHandler
                        // passes to onResult, and the only place in this chain it is set.
                        @Override
                        public void onConfirm(String watchType) {
                            bundle.putString("PROCEED_TERMINATION", "RESULT");
                            bundle.putString("ACTION_REQUIREMENT", watchType);
                            proceedNext(bundle);
                        }

                        // Cancelling setup stops the run as INTERRUPTION.
                        @Override
                        public void onCancel() {
                            bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                            proceedNext(bundle);
                        }
                    });
                } else if (behaviorType == ParentalControlBehaviorType.PIN_CODE_REQUIRED) {
                    // PIN required: the entered PIN is checked against the cached profile's phone
                    // number, which may be null.
                    CPLog.debugValue(TAG, STATE_NAME + ", parentalControl behaviorType: PIN_CODE_REQUIRED");
                    // Null when no profile is cached; it is passed on unchanged.
                    String cellphone = getCellPhone();
                    ParentalControlHelper.showPinCodeInputDialog(getActivity(), cellphone,
                            paymentModel.playScenarioOutput.parentalControl.title,
                            paymentModel.playScenarioOutput.parentalControl.message,
                            new ParentalControlHelper.OnParentalControlVerificationListener() {
                        // A failed check marks INTERRUPTION; either way the Bundle moves on, so a
                        // verified PIN just continues with no extra flag.
                        @Override
                        public void onResult(boolean isVerified, String msg) {
                            if (!isVerified) {
                                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                            }
                            proceedNext(bundle);
                        }
                    });
                } else { // NONE
                    // Any other behaviour type, including NONE, lets the run continue.
                    CPLog.debugValue(TAG, STATE_NAME + ", parentalControl behaviorType: NONE");
                    proceedNext(bundle);
                }
            } else {
                // Without a play scenario the rating cannot be judged, so the run stops. This also
                // catches the case where GetPlayScenarioHandler passed on without fetching.
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
            }
        }

    }

    /**
     * Fetches the play scenario for the program and replaces the Bundle's model with one built
     * from that scenario and the existing program media.
     */
    public static class GetPlayScenarioHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "GetPlayScenarioHandler";

        public GetPlayScenarioHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks as in the other verifying handlers. SKIP_PLAY_VERIFICATION skips the fetch
         * entirely, leaving no scenario in the model.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check skip play verification
            if (bundle.getBoolean("SKIP_PLAY_VERIFICATION", false)) {
                proceedNext(bundle);
                return;
            }

            // A null model stops the run.
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            final MediaPaymentModel paymentModel = (MediaPaymentModel) p;

            // check program id
            if (paymentModel.programMedia == null ||
                    TextUtils.isEmpty(paymentModel.mediaId)) {
                // No program media or no id: forwards without a scenario and without setting
                // termination. Later steps then treat the missing scenario as a reason to stop or
                // to pay.
                proceedNext(bundle);
                return;
            }

            // Key spelling matches the writer in startWatchMedia; the other flows never set it, so
            // it reads as false there.
            boolean isContinueWatchRequest = bundle.getBoolean("CONTNUE_WATCH_REQUEST", false);
            // Null unless startWatchMedia found a non-empty playbackNote.
            String previousProgramId = bundle.getString("PREVIOUS_PROGRAM_ID");

            // Query for the membership play-scenario endpoint, built with its fragments.
            String getMembershipProgramPlayScenario = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(),
                    GqlEndPoint.MEMBERSHIP_PROGRAM, GqlFileNameConstant.getPlayScenarioFile);
            // Payload shape is variables.input holding programId and, optionally,
            // previousProgramId.
            JsonObject variables = new JsonObject();
            JsonObject input = new JsonObject();
            // mediaId is the program id in this model.
            input.addProperty("programId", paymentModel.mediaId);
            // A continue-watch request wins over a stored previous id. Example: mediaId P1 with
            // the continue flag gives programId P1 and previousProgramId P1; without the flag and
            // with PREVIOUS_PROGRAM_ID P0 it gives previousProgramId P0; with neither, the field
            // is left out.
            if (isContinueWatchRequest) {
                input.addProperty("previousProgramId", paymentModel.mediaId);
            } else if (!TextUtils.isEmpty(previousProgramId)){
                input.addProperty("previousProgramId", previousProgramId);
            }
            // The input object is nested under the single variables key the query expects.
            variables.add("input", input);
            GqlBodyParam bodyParam = new GqlBodyParam.Builder()
                    .setQuery(getMembershipProgramPlayScenario)
                    .setVariables(variables)
                    .build();
            // Forwarding happens from the response callback, so the handlers after this one run
            // after the network reply.
            ServiceGenerator.createService(GqlMembershipProgramApiService.class)
                    .getPlayScenario(bodyParam)
                    .enqueue(new GqlApiResponseCallback<GqlPlayScenarioOutput>(bodyParam.query) {
                        // The reply may arrive after the screen is closed, hence a second
                        // destroyed check here.
                        @Override
                        public void onSuccess(GqlPlayScenarioOutput gqlPlayScenarioOutput) {

                            // check activity destroyed
                            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                                // Stops before any model is built when the screen is gone.
                                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                                proceedNext(bundle);
                                return;
                            }

                            // Converts the GraphQL reply into the generic scenario type that the
                            // later handlers switch on.
                            GenericPlayScenarioOutput playScenarioOutput =
                                    PlayScenarioModelUtils.toGenericPlayScenarioOutput(gqlPlayScenarioOutput);

                            // A reply that cannot be converted stops the run rather than letting
                            // later handlers guess.
                            if (playScenarioOutput == null) {
                                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                                proceedNext(bundle);
                                return;
                            }

                            CPLog.debugValue(TAG, STATE_NAME + ", getPlayScenario with programId: " + paymentModel.mediaId + " succeeded.");
                            // The new model pairs the scenario with the original program media.
                            // Later handlers must read it back from the Bundle, not keep the old
                            // reference.
                            MediaPaymentModel newPaymentModel = new MediaPaymentModel(playScenarioOutput, paymentModel.programMedia);
                            // The billing label is applied again to the new object rather than
                            // relying on what the old model held.
                            List<PricePlanLabel> pricePlanLabels = new ArrayList<>();
                            if (!PaymentCache.getInstance().getBillingInitialized()) {
                                pricePlanLabels.add(PricePlanLabel.GOOGLE_IAP_UNSUPPORTED);
                            }
                            if (!pricePlanLabels.isEmpty()) {
                                newPaymentModel.setPricePlanLabels(pricePlanLabels);
                            }
                            // Overwrites the previous model under the same key.
                            bundle.putParcelable("MEDIA_PAYMENT_MODEL", newPaymentModel);

                            proceedNext(bundle);
                        }

                        // Any failure, transport or GraphQL, is logged with whichever details
                        // exist and ends the run as INTERRUPTION.
                        @Override
                        public void onError(Throwable throwable, GqlBaseErrors cpApiError) {

                            CPLog.debugValue(TAG, STATE_NAME + ", getPlayScenario with programId failed." +
                                    ", throwable: " + (throwable != null ? throwable.getMessage() : null) +
                                    ", statusCode: " + (cpApiError != null ? cpApiError.code : null) +
                                    ", errorMessage: " + (cpApiError != null ? cpApiError.message : null) +
                                    ", apiError errorCode :" + (cpApiError != null ? cpApiError.error : null));
                            // A scenario that cannot be fetched always stops the run; it never
                            // falls back to payment.
                            bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                            proceedNext(bundle);
                        }

                    });

        }

    }

    /**
     * Turns the scenario's behaviour type into the MEDIA_PLAYABLE and PAY_REQUIRED flags that
     * PaymentHandler, PlayProgramHandler and CheckPlayableScenarioProgramHandler read. It can also
     * end the run through a dialog or a sign-in prompt. The dialog helpers and the ticket redeem
     * call live here as well.
     */
    public static class PaymentPlayScenarioHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "PaymentPlayScenarioHandler";

        public PaymentPlayScenarioHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks as in the other verifying handlers; the model is required before any flag
         * is set.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // The model stored by GetPlayScenarioHandler, if it ran.
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            final MediaPaymentModel paymentModel = (MediaPaymentModel) p;

            // check skip play verification
            if (bundle.getBoolean("SKIP_PLAY_VERIFICATION", false)) {
                // With play checks skipped the program counts as playable and free, so
                // PlayProgramHandler launches the player directly.
                bundle.putBoolean("MEDIA_PLAYABLE", true);
                bundle.putBoolean("PAY_REQUIRED", false);
                proceedNext(bundle);
                return;
            }

            // check program model
            if (paymentModel.programMedia == null) {
                // No program means nothing to play, so the flags point to checkout.
                bundle.putBoolean("MEDIA_PLAYABLE", false);
                bundle.putBoolean("PAY_REQUIRED", true);
                proceedNext(bundle);
                return;
            }

            //check playScenarioOutput is null
            if (paymentModel.playScenarioOutput == null) {
                // Without a scenario the flags also default to checkout. This case is reached when
                // GetPlayScenarioHandler passed on without fetching.
                bundle.putBoolean("MEDIA_PLAYABLE", false);
                bundle.putBoolean("PAY_REQUIRED", true);
                proceedNext(bundle);
                return;
            }

            //start processing Play Scenario.
            switch (paymentModel.playScenarioOutput.behaviorType) {
                // Sends the user to sign in and ends as RESULT, like LoginVerificationHandler, but
                // without bypass data.
                case LOGIN_REQUIRED : {
                    // check logged in
                    CPLog.debugValue(TAG, STATE_NAME + ", playScenario.behaviorType: LOGIN_REQUIRED");
                    // Unlike the login step, no bypass data is passed here.
                    SSOModule.showEntry(getActivity());
                    bundle.putString("PROCEED_TERMINATION", "RESULT");
                    proceedNext(bundle);
                    return;
                }
                // Paid content: with the viewing-right skip the flags go straight to checkout;
                // otherwise the user chooses between ending the run and paying.
                case PAY_REQUIRED : {
                    CPLog.debugValue(TAG, STATE_NAME + ", playScenario.behaviorType: PAY_REQUIRED");
                    // without viewing right verification go straight to payment
                    boolean skipViewingRightVerification = bundle.getBoolean("SKIP_VIEWING_RIGHT_VERIFICATION", false);
                    // startMediaPayment sets this skip from the context, so a direct payment
                    // request does not ask first.
                    if (skipViewingRightVerification) {
                        bundle.putBoolean("MEDIA_PLAYABLE", false);
                        bundle.putBoolean("PAY_REQUIRED", true);
                        proceedNext(bundle);
                    } else {
                        // The primary choice, and closing the dialog, end as RESULT; the secondary
                        // choice sets the payment flags and continues.
                        showNoViewingRightDialog(getActivity(), new IAlternativeCallback() {
                            @Override
                            public void onPrimaryChoice() {
                                // Leaves MEDIA_PLAYABLE and PAY_REQUIRED unchanged; termination
                                // alone makes PaymentHandler pass through.
                                bundle.putString("PROCEED_TERMINATION", "RESULT");
                                proceedNext(bundle);
                            }

                            @Override
                            public void onSecondaryChoice() {
                                // PaymentHandler will now open checkout.
                                bundle.putBoolean("MEDIA_PLAYABLE", false);
                                bundle.putBoolean("PAY_REQUIRED", true);
                                proceedNext(bundle);
                            }
                        });
                    }
                    return;
                }
                // Free to play: this clears PAY_REQUIRED, which startMediaPayment had seeded as
                // true.
                case PLAYABLE : {
                    CPLog.debugValue(TAG, STATE_NAME + ", playScenario.behaviorType: PLAYABLE");
                    bundle.putBoolean("MEDIA_PLAYABLE", true);
                    bundle.putBoolean("PAY_REQUIRED", false);
                    proceedNext(bundle);
                    return;
                }
                // Ticket-redeemable content. A ticket with count above zero leads to a redeem
                // offer by ticket type; otherwise the user is led toward payment.
                case REDEEMABLE : {
                    CPLog.debugValue(TAG, STATE_NAME + ", playScenario.behaviorType: REDEEMABLE");
                    // offer a ticket when one is left, otherwise lead to payment
                    if (paymentModel.playScenarioOutput.ticket != null &&
                            paymentModel.playScenarioOutput.ticket.count > 0) {
                        // A try-me ticket gets the on-the-house dialog. The handler, model and
                        // Bundle go to the listener object, which calls invokeRedeemVideo to
                        // redeem through this handler.
                        if(paymentModel.playScenarioOutput.ticket.type == TicketType.TRYME) {
                            // count is known to be at least 1 here, so the dialog's
                            // remaining-count figure is at least 0.
                            showOnTheHouseDialog(paymentModel.playScenarioOutput.ticket.count, getActivity(),
                                    new MediaPaymentHandlerPaymentPlayScenarioHandlerClosure2(this, paymentModel, bundle));
                        } else if (paymentModel.playScenarioOutput.ticket.type == TicketType.HOTPICK) {
                            // A hot-pick ticket gets the three-option dialog; its listener takes
                            // the same handler, model and Bundle.
                            showHotPickTicketDialog(paymentModel.playScenarioOutput.ticket.count, getActivity(),
                                    new MediaPaymentHandlerPaymentPlayScenarioHandlerClosure3(this, paymentModel, bundle));
                        } else {
                            // A ticket type with neither branch stops the run.
                            bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                            proceedNext(bundle);
                        }
                    } else {
                        // Count is zero or below, or there is no ticket at all; the two cases show
                        // different dialogs.
                        if (paymentModel.playScenarioOutput.ticket == null) {
                            // No ticket behaves exactly like PAY_REQUIRED above, including the
                            // viewing-right skip.
                            boolean skipViewingRightVerification = bundle.getBoolean("SKIP_VIEWING_RIGHT_VERIFICATION", false);
                            if (skipViewingRightVerification) {
                                bundle.putBoolean("MEDIA_PLAYABLE", false);
                                bundle.putBoolean("PAY_REQUIRED", true);
                                proceedNext(bundle);
                            } else {
                                showNoViewingRightDialog(getActivity(), new IAlternativeCallback() {
                                    @Override
                                    public void onPrimaryChoice() {
                                        bundle.putString("PROCEED_TERMINATION",
                                                "RESULT");
                                        proceedNext(bundle);
                                    }

                                    @Override
                                    public void onSecondaryChoice() {
                                        bundle.putBoolean("MEDIA_PLAYABLE", false);
                                        bundle.putBoolean("PAY_REQUIRED", true);
                                        proceedNext(bundle);
                                    }
                                });
                            }
                        } else {
                            // An empty try-me ticket shows the no-ticket dialog: the primary
                            // choice or dismissal ends as RESULT, the secondary choice goes to
                            // payment.
                            if (paymentModel.playScenarioOutput.ticket.type == TicketType.TRYME) {
                                // Same outcomes as the no-viewing-right dialog, with different
                                // wording.
                                showNoTicketDialog(getActivity(), new IAlternativeCallback() {
                                    @Override
                                    public void onPrimaryChoice() {
                                        bundle.putString("PROCEED_TERMINATION",
                                                "RESULT");
                                        proceedNext(bundle);
                                    }

                                    @Override
                                    public void onSecondaryChoice() {
                                        bundle.putBoolean("MEDIA_PLAYABLE", false);
                                        bundle.putBoolean("PAY_REQUIRED", true);
                                        proceedNext(bundle);
                                    }
                                });
                            } else if (paymentModel.playScenarioOutput.ticket.type == TicketType.HOTPICK) {
                                // An empty hot-pick ticket offers to pay right away, with the same
                                // outcome mapping.
                                showPayRightNowDialog(getActivity(), new IAlternativeCallback() {
                                    @Override
                                    public void onPrimaryChoice() {
                                        bundle.putString("PROCEED_TERMINATION",
                                                "RESULT");
                                        proceedNext(bundle);
                                    }

                                    @Override
                                    public void onSecondaryChoice() {
                                        bundle.putBoolean("MEDIA_PLAYABLE", false);
                                        bundle.putBoolean("PAY_REQUIRED", true);
                                        proceedNext(bundle);
                                    }
                                });
                            } else {
                                // An empty ticket of any other type stops the run.
                                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                                proceedNext(bundle);
                            }
                        }
                    }
                    return;
                }
                // Unavailable content: either button, and dismissal, end as RESULT, so the run
                // never reaches payment or playback.
                case UNAVAILABLE : {
                    CPLog.debugValue(TAG, STATE_NAME + ", playScenario.behaviorType: UNAVAILABLE");
                    // Both choices write the same termination, so which one the user picks makes
                    // no difference here.
                    showUnavailableDialog(getActivity(), new IAlternativeCallback() {
                        @Override
                        public void onPrimaryChoice() {
                            bundle.putString("PROCEED_TERMINATION", "RESULT");
                            proceedNext(bundle);
                        }

                        @Override
                        public void onSecondaryChoice() {
                            bundle.putString("PROCEED_TERMINATION", "RESULT");
                            proceedNext(bundle);
                        }
                    });
                    return;
                }
                // Not-supported content always ends as RESULT. A dialog is shown only when the
                // scenario carries a non-empty reason message.
                case NOT_SUPPORTED : {
                    CPLog.debugValue(TAG, STATE_NAME + ", playScenario.behaviorType: NOT_SUPPORTED");
                    // Both null checks are needed: the reason object and its message are each
                    // optional.
                    if ((paymentModel.playScenarioOutput.reason != null) &&
                            (!TextUtils.isEmpty(paymentModel.playScenarioOutput.reason.message))) {
                        // The server's message is shown as the dialog body.
                        showNotSupportedDialog(paymentModel.playScenarioOutput.reason.message,
                                getActivity(), new IAlternativeCallback() {
                            @Override
                            public void onPrimaryChoice() {
                                bundle.putString("PROCEED_TERMINATION", "RESULT");
                                proceedNext(bundle);
                            }
                            @Override
                            public void onSecondaryChoice() {
                                bundle.putString("PROCEED_TERMINATION", "RESULT");
                                proceedNext(bundle);
                            }
                        });
                    } else {
                        // With no message, the run ends silently.
                        bundle.putString("PROCEED_TERMINATION", "RESULT");
                        proceedNext(bundle);
                    }
                    return;
                }
                // Any other behaviour type forwards nothing from this handler, so the steps after
                // it do not run for that Bundle.
                default: {
                    //DO NOTHING
                }
            }
        }

        /**
         * Redeems a ticket for the model's video id. Success needs a non-null result with a
         * non-empty orderId. On success it logs analytics by ticket type, reports true and posts
         * TicketRedeemEvent; any other reply reports false.
         */
        public final void redeemVideo(MediaPaymentModel model, final FragmentActivity activity, final RedeemAction redeemAction) {

            // Uses the legacy payment API keyed by mediaId, not the GraphQL service.
            ServiceGenerator.createService(PaymentApiService.class).redeemByVideoId(model.mediaId)
                    .enqueue(new CompatibleApiResponseCallback<RedeemVideoResult>() {
                        @Override
                        public void onSuccess(RedeemVideoResult redeemResult) {

                            // A reply without an orderId counts as a failed redeem even when the
                            // call succeeded.
                            if (redeemResult != null && !TextUtils.isEmpty(redeemResult.orderId)) {

                                CPLog.debugValue(TAG, STATE_NAME + ", redeemVideo with video id " +
                                        model.mediaId + " success.");
                                // The ticket type is read from the model's scenario, and stays
                                // null when either part is missing; null then logs no analytics
                                // event.
                                TicketType ticketType = null;
                                if ((model.playScenarioOutput != null) &&
                                        (model.playScenarioOutput.ticket != null)) {
                                    ticketType = model.playScenarioOutput.ticket.type;
                                }

                                // The variant is the movie constant only for the MOVIE type; every
                                // other type, episodes included, logs as series.
                                if (ticketType == TicketType.TRYME) {
                                    AnalyticsTracker.getInstance().trackEvent(activity,
                                            "TryMeRedeemSuccess",
                                            (new AnalyticsEventProperties.Builder())
                                                    .withItemName(model.titleEng)
                                                    .withItemId(model.mediaId)
                                                    .withItemVariant((TextUtils.equals(model.type, GenericResourceType.MOVIE.getType()) ?
                                                            AnalyticsPropertiesParameter.movieType :
                                                            AnalyticsPropertiesParameter.seriesType))
                                                    .build());
                                } else if (ticketType == TicketType.HOTPICK) {
                                    // Same properties as the try-me event, under a different event
                                    // name.
                                    AnalyticsTracker.getInstance().trackEvent(activity,
                                            "TicketCreditRedeemSuccess",
                                            (new AnalyticsEventProperties.Builder())
                                                    .withItemName(model.titleEng)
                                                    .withItemId(model.mediaId)
                                                    .withItemVariant((TextUtils.equals(model.type, GenericResourceType.MOVIE.getType()) ?
                                                            AnalyticsPropertiesParameter.movieType :
                                                            AnalyticsPropertiesParameter.seriesType))
                                                    .build());
                                }

                                // The result is reported before the event is posted, so the redeem
                                // action sees it first.
                                if (redeemAction != null) {
                                    redeemAction.onRedeemResult(true);
                                }
                                // Posted only on success, for any registered subscriber to react
                                // to a used ticket.
                                EventBus.getDefault().post(new TicketRedeemEvent());

                            } else {
                                if (redeemAction != null) {
                                    redeemAction.onRedeemResult(false);
                                }
                            }
                        }

                        // Network or API errors report false; the status code and detail are only
                        // logged.
                        @Override
                        public void onError(int statusCode, JSONObject detailJson, String errorMsg, Throwable t) {
                            CPLog.debugValue(TAG, STATE_NAME + ", redeemVideo with video id " +
                                    model.mediaId + " failed. " + errorMsg);
                            redeemAction.onRedeemResult(false);
                        }
                    });
        }

        /**
         * Static route into redeemVideo for code that holds a handler reference but works from
         * outside the instance.
         */
        public static void invokeRedeemVideo(PaymentPlayScenarioHandler handler, MediaPaymentModel model,
                                             FragmentActivity activity, RedeemAction redeemAction) {
            handler.redeemVideo(model, activity, redeemAction);
        }

        /**
         * Notice for unavailable content. Every dialog helper in this class routes dismissal to
         * the positive path, so closing the dialog counts as the primary choice.
         */
        public final void showUnavailableDialog(FragmentActivity activity,
                                                final IAlternativeCallback alternativeCallback) {
            // The boolean is passed to Message2ButtonsDialog unchanged; the empty strings fill the
            // title and one button label.
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            activity.getString(R.string.poster_wording_Unavailable),
                            "", activity.getString(R.string.word_button_ok_but_confirm_on_zh),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onPrimaryChoice();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onSecondaryChoice();
                                    }
                                }

                                // Dismissal maps to the primary choice, which the UNAVAILABLE case
                                // turns into RESULT.
                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Asks whether to stop or to pay when the user has no viewing right. Primary (and
         * dismissal) means stop, and secondary means pay, in every caller.
         */
        public final void showNoViewingRightDialog(FragmentActivity activity,
                                                   final IAlternativeCallback alternativeCallback) {
            // Both button labels are filled, unlike the single-action notices.
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            activity.getString(R.string.continue_watch_noviewingrightpopup),
                            activity.getString(R.string.continue_watch_noviewingrightpopupbutton1),
                            activity.getString(R.string.continue_watch_noviewingrightpopupbutton2),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onPrimaryChoice();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onSecondaryChoice();
                                    }
                                }

                                // Closing the dialog therefore never starts a payment.
                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Three-way offer for a hot-pick ticket; the callback's first, second and third options
         * map to the positive, negative and neutral buttons.
         */
        public final void showHotPickTicketDialog(int ticketCounts, FragmentActivity activity,
                                                  final IThreeOptionsCallback threeOptionsCallback) {
            // Shows how many tickets would remain after this use, never below zero. Example: count
            // 3 shows 2, and count 1 shows 0.
            String tip2 = String.format(activity.getString(R.string.RedeemHotPickTicket_PopupDescription),
                    Math.max(ticketCounts - 1, 0));
            // Label order is cancel, use ticket, single rental, passed in that order to
            // Message3ButtonsDialog.
            Message3ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            tip2, activity.getString(R.string.word_button_cancel),
                            activity.getString(R.string.payment_use_ticket),
                            activity.getString(R.string.payment_single_rental),
                            new IPopupDialogWith3ButtonsListener() {

                                // The first option also receives dismissal, through
                                // onDialogDismiss below.
                                @Override
                                public void onPositiveClick() {
                                    if (threeOptionsCallback != null) {
                                        threeOptionsCallback.onFirstOption();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (threeOptionsCallback != null) {
                                        threeOptionsCallback.onSecondOption();
                                    }
                                }

                                // Third option for the neutral button.
                                @Override
                                public void onNeutralClick() {
                                    if (threeOptionsCallback != null) {
                                        threeOptionsCallback.onThirdOption();
                                    }
                                }

                                // Closing the dialog counts as the first option.
                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Shown when a try-me ticket count is used up. The wording depends on the app
         * configuration.
         */
        public final void showNoTicketDialog(FragmentActivity activity,
                                             final IAlternativeCallback alternativeCallback) {
            // shouldInitialize false picks the plain no-ticket text; true picks the campaign
            // wording.
            String tip = !ApplicationConfigHelper.shouldInitialize(activity) ?
                    activity.getString(R.string.movie_fan_no_ticket) :
                    activity.getString(R.string.movie_fan_no_ticket_campaign_always);
            // The second label leads to checkout, the first to cancel.
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            tip, activity.getString(R.string.word_button_cancel),
                            activity.getString(R.string.Payment),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onPrimaryChoice();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onSecondaryChoice();
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Shown when a hot-pick ticket count is used up; same choice mapping as the no-ticket
         * dialog.
         */
        public final void showPayRightNowDialog(FragmentActivity activity,
                                                final IAlternativeCallback alternativeCallback) {
            // Fixed rejection wording with no count.
            String tip = activity.getString(R.string.redeem_reject_message);
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            tip, activity.getString(R.string.word_button_cancel),
                            activity.getString(R.string.pay_right_now),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onPrimaryChoice();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onSecondaryChoice();
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Offer to play a try-me ticket.
         */
        public final void showOnTheHouseDialog(int ticketCounts, FragmentActivity activity,
                                               final IAlternativeCallback alternativeCallback) {
            // Remaining tickets after this use, floored at zero. Example: count 2 formats 1 into
            // the text.
            String tip2 = activity.getString(R.string.on_the_house_inquire_play_campaign_limit_time,
                    Math.max(ticketCounts - 1, 0));
            // The count-bearing text is used only when shouldInitialize is true; otherwise a fixed
            // message without a count is shown. This is the reverse of the choice in
            // showNoTicketDialog.
            String tip = ApplicationConfigHelper.shouldInitialize(activity) ?
                    tip2 :
                    activity.getString(R.string.PlanScenario_Popup_OnTheHouseTicket);
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            tip,
                            activity.getString(R.string.word_button_cancel),
                            activity.getString(R.string.play),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onPrimaryChoice();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onSecondaryChoice();
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Shows the server's not-supported message with a single confirm label; every choice maps
         * to primary or secondary, and the caller treats both alike.
         */
        public final void showNotSupportedDialog(String msg, FragmentActivity activity,
                                                 final IAlternativeCallback alternativeCallback) {
            // The message comes from the scenario, so no string resource is used for the body.
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                          false,
                            "",
                            msg,
                            "",
                            activity.getString(R.string.word_button_ok_but_confirm_on_zh),
                            new IPopupDialogWith2ButtonsListener() {

                                @Override
                                public void onPositiveClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onPrimaryChoice();
                                    }
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (alternativeCallback != null) {
                                        alternativeCallback.onSecondaryChoice();
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                    onPositiveClick();
                                }

                            });
        }

        /**
         * Receiver for redeemVideo's outcome: true only after a reply with an orderId.
         */
        public interface RedeemAction {

            /**
             * Called once per redeem call.
             */
            void onRedeemResult(boolean isSuccess);

        }

    }

    /**
     * Turns a failed play-token request into a specific dialog or into a payment attempt. It needs
     * the MEDIA_PLAY_TOKEN_ERROR string written by TokenVerificationHandler, so it must come after
     * that step.
     */
    public static class WatchMediaExceptionHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "WatchMediaExceptionHandler";

        public WatchMediaExceptionHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks, then a play-check skip passes through. A missing model or missing program
         * media stops the run.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check skip play verification
            if (bundle.getBoolean("SKIP_PLAY_VERIFICATION", false)) {
                proceedNext(bundle);
                return;
            }

            // check program model
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            MediaPaymentModel paymentModel = (MediaPaymentModel) p;
            if (paymentModel.programMedia == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check play token
            String playTokenError = bundle.getString("MEDIA_PLAY_TOKEN_ERROR");
            // Set true by a successful token request.
            boolean playable = bundle.getBoolean("MEDIA_PLAYABLE", false);
            // Nothing to handle when the token request succeeded or left no error text. On a
            // restart, a stale error from the first pass is ignored because the successful second
            // request sets MEDIA_PLAYABLE.
            if (playable || TextUtils.isEmpty(playTokenError)) {
                proceedNext(bundle);
                return;
            }

            // Error text that is not valid JSON leaves jsonObject null and stops the run below.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(playTokenError);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Parsed only when the JSON exists; either part failing stops the run.
            ErrorResponse errorResponse = jsonObject != null ?
                    ErrorResponse.getInstanceFromJson(jsonObject) : null;
            if (jsonObject == null || errorResponse == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            // Each known code below ends the run with its own outcome; an unmatched code falls
            // through to the payment flags at the end.
            String errorCode = errorResponse.getErrorCode();
            CPLog.debugValue(TAG, STATE_NAME + ", error:" + playTokenError);
            CPLog.debugValue(TAG, STATE_NAME + ", errorCode:" + errorCode);

            // check other device is playing
            if (ErrorHandler.isErrorCode(errorCode, "300001")) {
                // Another device holds the stream: show the limit notice and end as RESULT.
                CPLog.debugValue(TAG, STATE_NAME + ", other device is playing.");
                // The stream limit comes from the error's info object.
                JSONObject info = jsonObject.optJSONObject("info");
                // Without info the limit shown is 1; with info but no clientLimit key, optInt
                // gives 0.
                int clientLimit = info != null ? info.optInt("clientLimit") : 1;
                // Runs before the termination is written; the dialog does not block the chain.
                showCannotPlayDialog(getActivity(), clientLimit);
                AnalyticsTracker.getInstance().trackScreen(getActivity(), "PlayingLimit");
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
                return;
            }

            // check device not found
            if (ErrorHandler.isErrorCode(errorCode, "270001")) {
                // Device unknown to the server: instead of a dialog, the run restarts with forced
                // device registration.
                CPLog.debugValue(TAG, STATE_NAME + ", device is not found");
                // Read by DeviceVerificationHandler on the next pass, where it selects
                // createCurrentDevice instead of registerDeviceIfNeeded.
                bundle.putBoolean("FORCE_DEVICE_VERIFICATION", true);
                // Consumed by RecursiveHandler. RESULT makes every step between here and there
                // pass through, and RecursiveHandler then clears both flags before restarting.
                bundle.putBoolean("PROCEED_RECURSIVE", true);
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
                return;
            }

            // check video play on invalid region
            if (ErrorHandler.isErrorCode(errorCode, "110012")) {
                // Region block: show the territory notice and end as RESULT.
                CPLog.debugValue(TAG, STATE_NAME + ", video play on invalid region");
                showInvalidRegionDialog(getActivity());
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
                return;
            }

            // check video is downloaded in your device
            if (ErrorHandler.isErrorCode(errorCode, "930017")) {
                // Already downloaded on another device: show the device name and end as RESULT.
                CPLog.debugValue(TAG, STATE_NAME + ", video is downloaded in your device.");
                // Stays empty when info is absent, since getJSONObject throws and the catch keeps
                // the default.
                String deviceName = "";
                try {
                    deviceName = jsonObject.getJSONObject("info")
                            .optString("deviceName");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The name, empty or not, is formatted into the message.
                showDownloadedDialog(getActivity(), deviceName);
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
                return;
            }

            // Epg program not inside live period
            if (ErrorHandler.isErrorCode(errorCode, "300004")) {
                // Live program outside its airing window: notice and RESULT.
                CPLog.debugValue(TAG, STATE_NAME + ", not in live time");
                showNotWithinLiveDialog(getActivity());
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
                return;
            }

            // check program is not on shelf
            if (ErrorHandler.isErrorCode(errorCode, "121001")) {
                // Program off the shelf: shows the same unavailable wording as the scenario's
                // UNAVAILABLE case.
                CPLog.debugValue(TAG, STATE_NAME + ", program is not on shelf");
                showNotOnShelfDialog(getActivity());
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
                return;
            }

            // trigger payment flow
            bundle.putBoolean("MEDIA_PLAYABLE", false);
            // Any other token error is treated as a missing right and sends the user to checkout.
            bundle.putBoolean("PAY_REQUIRED", true);
            proceedNext(bundle);
        }

        /**
         * Title is formatted with the stream limit as a string. Example: clientLimit 2 formats "2"
         * into the title.
         */
        public final void showCannotPlayDialog(final FragmentActivity activity, int clientLimit) {
            // String.valueOf keeps the format argument a string whatever placeholder the resource
            // uses.
            String tip = String.format(activity.getString(R.string.Player_CannotPlay_Title),
                    String.valueOf(clientLimit));

            // Single-action notice with no listener, so nothing in the chain waits on it.
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            true,
                            tip,
                            activity.getString(R.string.Player_CannotPlay_Message),
                            "",
                            activity.getString(R.string.Player_CannotPlay_Button),
                            null);
        }

        /**
         * No listener; the chain already moved on when this was shown.
         */
        public final void showNotWithinLiveDialog(final FragmentActivity activity) {
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false, "",
                            activity.getString(R.string.Item_WatchNow_Message_NotWithinLivePeriod),
                            "",
                            activity.getString(R.string.word_button_ok_but_confirm_on_zh),
                            null);
        }

        /**
         * No listener, so closing it has no effect on the flow.
         */
        public final void showNotOnShelfDialog(final FragmentActivity activity) {
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false, "",
                            activity.getString(R.string.poster_wording_Unavailable),
                            "",
                            activity.getString(R.string.word_button_ok_but_confirm_on_zh),
                            null);
        }

        /**
         * Same single-action form as the cannot-play notice.
         */
        public final void showInvalidRegionDialog(FragmentActivity activity) {
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            true,
                            "",
                            activity.getString(R.string.app_warning_territory_error),
                            "",
                            activity.getString(R.string.word_button_ok_but_confirm_on_zh),
                            null);
        }

        /**
         * The parameter receives the device name read from the error info, and may be empty.
         */
        public final void showDownloadedDialog(FragmentActivity activity, String deviceId) {
            Message2ButtonsDialog.newInstance()
                    .showWithButtons(activity.getSupportFragmentManager(),
                            false,
                            "",
                            String.format(activity.getString(R.string.Player_stop_already_download_in_your_device),
                                    deviceId),
                            "",
                            activity.getString(R.string.word_button_ok_but_confirm_on_zh),
                            null);
        }

    }

    /**
     * Requests a play token for the program from the legacy program API. Success marks the program
     * playable; failure leaves the error text for WatchMediaExceptionHandler.
     */
    public static class TokenVerificationHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "TokenVerificationHandler";

        public TokenVerificationHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks, then skip flags, then the model and program media are required.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check skip token control verification
            if (bundle.getBoolean("SKIP_TOKEN_VERIFICATION", false)) {
                // Token skip passes through with MEDIA_PLAYABLE unchanged.
                proceedNext(bundle);
                return;
            }

            // check skip rating verification
            if (bundle.getBoolean("SKIP_RATING_VERIFICATION", false)) {
                // The rating skip also bypasses the token request.
                proceedNext(bundle);
                return;
            }

            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            final MediaPaymentModel paymentModel = (MediaPaymentModel) p;

            //check program model
            if (paymentModel.programMedia == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // From the context, or raised to true for the run by the Bundle. When set, it is
            // passed to the request as force.
            boolean isForce = bundle.getBoolean("FORCE_TOKEN_VERIFICATION", false);

            // Read from the device record; DeviceVerificationHandler runs just before this step,
            // so registration has had its chance first.
            String deviceId = RecordHelper.getUserDeviceId();
            String programId = paymentModel.mediaId;
            String programType = GenericModelUtils.toDisplayType(paymentModel.type);
            String watchType = paymentModel.programMedia.getPlayId();
            CPLog.debugValue(TAG, STATE_NAME
                    + ", request play token: deviceId: " + deviceId + ", programId: " + programId
                    + ", programType: " + programType + ", watchType: " + watchType
                    + ", isForce: " + isForce);

            // Uses the second-generation service generator, unlike the GraphQL calls in this
            // class.
            ProgramApiService programApiService = NewServiceApiGenerator.createService(ProgramApiService.class);
            // The play id filled by fillMediaType goes as watchType; the type is converted to its
            // display form.
            RequestPlayTokenParams params = new RequestPlayTokenParams(
                    programId, watchType, programType, deviceId);
            // Sets the force option on the request from the flag.
            params.force(isForce);
            // Forwarding happens from the reply callback.
            programApiService.requestPlayTokenForMovie(params)
                .enqueue(new CompatibleApiResponseCallback<MyPlay>() {
                    // A success overrides any earlier scenario-free default: the program is
                    // playable and free.
                    @Override
                    public void onSuccess(MyPlay myPlay) {

                        CPLog.debugValue(TAG, STATE_NAME + ", requestPlayToken success.");

                        // The play info is attached to the program media so PlayerActivity
                        // receives it along with the model.
                        paymentModel.programMedia.setMyPlay(myPlay);
                        // Stored again so the Bundle holds the model carrying the play info.
                        bundle.putParcelable("MEDIA_PAYMENT_MODEL", paymentModel);
                        bundle.putBoolean("MEDIA_PLAYABLE", true);
                        bundle.putBoolean("PAY_REQUIRED", false);
                        proceedNext(bundle);

                    }

                    // With detail JSON the error text is stored and the run goes on; without it,
                    // the run stops.
                    @Override
                    public void onError(int statusCode, JSONObject detailJson, String errorMsg, Throwable t) {

                        CPLog.debugValue(TAG, STATE_NAME + ", requestPlayToken failure");

                        // The whole detail object is kept as a string, and
                        // WatchMediaExceptionHandler parses it back.
                        String error = detailJson != null ? detailJson.toString() : null;
                        // A failure with no detail cannot be classified, so the run stops.
                        if (TextUtils.isEmpty(error)) {
                            bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                        } else {
                            // MEDIA_PLAYABLE false keeps WatchMediaExceptionHandler from passing
                            // the error through.
                            bundle.putString("MEDIA_PLAY_TOKEN_ERROR", error);
                            bundle.putBoolean("MEDIA_PLAYABLE", false);
                        }
                        proceedNext(bundle);
                    }
                });

        }

    }

    /**
     * Makes sure the current device is registered with the account before a token is requested. It
     * can force re-registration when a previous pass found the device unknown.
     */
    public static class DeviceVerificationHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "DeviceVerificationHandler";

        public DeviceVerificationHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks, then the device-skip flag passes through.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check skip device control verification
            if (bundle.getBoolean("SKIP_DEVICE_VERIFICATION", false)) {
                proceedNext(bundle);
                return;
            }

            //check if force re-register device
            boolean isForce = bundle.getBoolean("FORCE_DEVICE_VERIFICATION", false);

            // One callback serves both registration paths. Only success continues without
            // termination; a device limit ends as RESULT, and not-registered or an error ends as
            // INTERRUPTION.
            UserDeviceService.DeviceRegistrationCallback deviceRegistrationCallback = new UserDeviceService.DeviceRegistrationCallback() {

                // The returned device is not stored; the next step reads the device id from
                // RecordHelper.
                @Override
                public void onSuccess(GenericDeviceModel data) {
                    CPLog.debugValue(TAG, STATE_NAME + ", registerCurrentDevice onDeviceRegistered");
                    proceedNext(bundle);
                }

                // Too many devices: the management dialog lets the user free a slot, and the run
                // ends as RESULT so the caller can retry.
                @Override
                public void onDeviceLimitReached(List<GenericDeviceModel> devices, int maxLimit) {
                    CPLog.debugValue(TAG, STATE_NAME + ", registerCurrentDevice onDevicesReachMaxLimit");
                    // The dialog is skipped for a destroyed screen, but the termination is still
                    // written.
                    if(!PageLifeUtils.isActivityDestroyed(getActivity())) {
                        DeviceManagementDialog.newInstance().showDevicesIn(getActivity(), devices, maxLimit);
                    }
                    bundle.putString("PROCEED_TERMINATION", "RESULT");
                    proceedNext(bundle);
                }

                @Override
                public void onDeviceNotRegistered() {
                    // A device left unregistered interrupts this flow. It does not repeat
                    // registration here.
                    CPLog.debugValue(TAG, STATE_NAME + ", registerCurrentDevice onDeviceNotFound");
                    bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                    proceedNext(bundle);
                }

                // Any error args are ignored; the run stops.
                @Override
                public void onError(String... args) {
                    CPLog.debugValue(TAG, STATE_NAME + ", registerCurrentDevice onError");
                    bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                    proceedNext(bundle);
                }
            };

            // Normal path: register only when needed. The true argument is passed through to
            // UserDeviceService.
            if (!isForce) {
                // Logs the non-forced path.
                CPLog.debugValue(TAG, STATE_NAME + ", Begin add or update device.");
                UserDeviceService.registerDeviceIfNeeded(getActivity(), true, deviceRegistrationCallback);
            } else {
                //Force re-register device
                if (!FeatureModule.isAutoLoginSupported()) {
                    // Without auto login the device cannot be recreated silently, so the user is
                    // logged out and asked to sign in, and the run ends as RESULT.
                    CPLog.debugValue(TAG, STATE_NAME + ", " + " Device not auto login, force to log out.");
                    // Issued before the termination is written; the chain does not wait for the
                    // new sign-in.
                    UserDeviceService.forceLogoutAndRequestLogin(getActivity(), true);
                    bundle.putString("PROCEED_TERMINATION", "RESULT");
                    proceedNext(bundle);
                    return;
                }
                // Forced path with auto login: create a fresh device record.
                CPLog.debugValue(TAG, STATE_NAME + ", Begin force register device.");
                // Same callback outcomes as the normal path.
                UserDeviceService.createCurrentDevice(getActivity(), deviceRegistrationCallback);
            }
        }

    }

    /**
     * Used only in startMediaPayment, after PaymentHandler. When the scenario found the program
     * already playable, it tells the user, offers to reopen the program page and ends as RESULT.
     */
    public static class CheckPlayableScenarioProgramHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "CheckPlayableScenarioProgramHandler";

        public CheckPlayableScenarioProgramHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks plus model and program media required.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check payment model
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            MediaPaymentModel paymentModel = (MediaPaymentModel) p;

            // check program model
            if (paymentModel.programMedia == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // Set true only by PaymentPlayScenarioHandler's PLAYABLE case or by a play-check skip,
            // both of which also clear PAY_REQUIRED, so PaymentHandler will have passed through.
            boolean isPlayable = bundle.getBoolean("MEDIA_PLAYABLE", false);
            // A run still headed for payment would already carry RESULT from PaymentHandler, so
            // this pass-through covers non-playable runs that were not terminated.
            if(!isPlayable) {
                proceedNext(bundle);
                return;
            }

            CPLog.debugValue(TAG, "Ready to play program now.");

            // A null activity skips the dialog, but the run still ends as RESULT.
            if(getActivity() != null) {
                // The chain does not wait for the user; RESULT is written right after the dialog
                // is shown.
                showPlayableDialog(getActivity(), new IAlternativeCallback() {
                    // The primary choice, and dismissal, do nothing.
                    @Override
                    public void onPrimaryChoice() {

                    }

                    // Only the secondary choice acts, and only when the flow carried bypass data
                    // with a PROGRAM_ID.
                    @Override
                    public void onSecondaryChoice() {
                        // Read when the user clicks, after the chain has finished, from the same
                        // Bundle.
                        Bundle bypassData = bundle.getBundle("BYPASS_DATA");
                        if (bypassData != null) {
                            String programId = bypassData.getString("PROGRAM_ID", null);
                            if (programId != null) {
                                LocalBroadcastManager.getInstance(CPApplication.getAppContext())
                                        .sendBroadcast(new Intent("ACTION_OPEN_ITEM_PAGE").putExtra("programId", programId));
                            }
                        }
                    }
                });
            }

            // Ends the run whether or not the dialog was shown.
            bundle.putString("PROCEED_TERMINATION", "RESULT");
            proceedNext(bundle);
        }

        /**
         * Informs that the program can already be watched; dismissal maps to the primary choice.
         */
        public final void showPlayableDialog(FragmentActivity activity, final IAlternativeCallback callback) {
            Message2ButtonsDialog.newInstance().showWithButtons(activity.getSupportFragmentManager(),
                    false,
                    "",
                    activity.getString(R.string.deeplink_videoid_accessforviewingpopup),
                    "",
                    activity.getString(R.string.word_button_ok),
                    new IPopupDialogWith2ButtonsListener() {
                        @Override
                        public void onPositiveClick() {
                            if (callback != null) {
                                callback.onPrimaryChoice();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            if (callback != null) {
                                callback.onSecondaryChoice();
                            }
                        }

                        @Override
                        public void onDialogDismiss() {
                            onPositiveClick();
                        }
                    });
        }
    }

    /**
     * Launches the player for a playable program and ends as RESULT. Channels end as RESULT
     * without launching, and the player start is left to the caller's onResult.
     */
    public static class PlayProgramHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "PlayProgramHandler";

        public PlayProgramHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks plus model and program media required; a non-playable run passes through
         * so RecursiveHandler and CallbackHandler still see it.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check payment model
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }
            MediaPaymentModel paymentModel = (MediaPaymentModel) p;

            // check program model
            if (paymentModel.programMedia == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check play program
            boolean playable = bundle.getBoolean("MEDIA_PLAYABLE", false);
            // Reached only when an earlier step set MEDIA_PLAYABLE without ending the run.
            if (!playable) {
                proceedNext(bundle);
                return;
            }

            // Compares the model's type with the CHANNEL type string; EPG items do not match it
            // and launch the player.
            if (TextUtils.equals(paymentModel.type, GenericResourceType.CHANNEL.getType())) {
                CPLog.debugValue(TAG, "Ready to play channel program now.");
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
            } else {
                CPLog.debugValue(TAG, "Ready to play program now.");
                // Receives the program media, which carries the play info set by
                // TokenVerificationHandler when that step succeeded.
                PlayerActivity.launchPlayer(getActivity(), paymentModel.programMedia);
                bundle.putString("PROCEED_TERMINATION", "RESULT");
                proceedNext(bundle);
            }
        }

    }

    /**
     * Opens PaymentActivity when PAY_REQUIRED is true and ends the run as RESULT, so every later
     * step passes through.
     */
    public static class PaymentHandler extends AbstractMediaPaymentHandler {

        public static final String STATE_NAME = "PaymentHandler";

        public PaymentHandler(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Shared checks, then a null model stops the run before PAY_REQUIRED is read.
         */
        @Override
        public void process(final Bundle bundle) {

            if (null != bundle.getString("PROCEED_TERMINATION", null)) {
                // do any termination mechanism here
                proceedNext(bundle);
                return;
            }

            bundle.putString("PROCEED_STATE", STATE_NAME);

            // check activity destroyed
            if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            // check payment model
            Parcelable p = bundle.getParcelable("MEDIA_PAYMENT_MODEL");
            if (p == null) {
                bundle.putString("PROCEED_TERMINATION", "INTERRUPTION");
                proceedNext(bundle);
                return;
            }

            //if payment is required
            boolean payRequired = bundle.getBoolean("PAY_REQUIRED", false);
            // Playable or already-decided runs continue untouched.
            if(!payRequired) {
                proceedNext(bundle);
                return;
            }

            // Cast only after the payment decision, since a pass-through does not need the model.
            MediaPaymentModel paymentModel = (MediaPaymentModel) p;
            // The checkout event is tagged SVOD when no program is attached, as in intro checkout,
            // and TVOD with item details otherwise.
            AnalyticsEventProperties.Builder itemProperties = new AnalyticsEventProperties.Builder();
            if (paymentModel.programMedia == null) {
                itemProperties
                        .withItemCategory("SVOD");
            } else {
                itemProperties
                        .withItemCategory("TVOD")
                        .withItemId(paymentModel.mediaId)
                        .withItemName(paymentModel.titleEng)
                        .withItemVariant(TextUtils.equals(paymentModel.type, GenericResourceType.MOVIE.getType()) ?
                        AnalyticsPropertiesParameter.movieType :
                        AnalyticsPropertiesParameter.seriesType);
            }

            // Logged before the activity starts, once per checkout launch.
            AnalyticsTracker.getInstance().trackEvent(getActivity(),
                    "begin_checkout",
                    itemProperties.build());

            // Labels are sent by enum name. An empty or null list sends a null extra rather than
            // an empty one. Example: INTRO and GOOGLE_IAP_UNSUPPORTED become those two name
            // strings in that order.
            ArrayList<String> labels = null;
            if(paymentModel.pricePlanLabels != null && paymentModel.pricePlanLabels.size() > 0) {
                labels = new ArrayList<>();
                for (PricePlanLabel label : paymentModel.pricePlanLabels) {
                    labels.add(label.name());
                }
            }
            // Extras are the program model (may be null), the labels and the price plan id taken
            // from the model's note.
            Intent intent = new Intent();
            intent.putExtra("PROGRAM_MODEL", paymentModel.programMedia);
            intent.putStringArrayListExtra("PRICE_PLAN_LABELS", labels);
            // Carries the pricePlanId given to startIntroPayment; other flows leave the note as
            // the model has it.
            intent.putExtra("PRICE_PLAN_ID", paymentModel.note);
            intent.setClass(getActivity(), PaymentActivity.class);
            getActivity().startActivity(intent);

            // Ends the run after launching checkout; the chain does not wait for the purchase
            // result.
            bundle.putString("PROCEED_TERMINATION", "RESULT");
            proceedNext(bundle);
        }

    }

    /**
     * Restarts a chain from its head when a step asks for another pass on the same Bundle. In
     * startWatchMedia this happens only after the device-not-found token error.
     */
    public static class RecursiveHandler extends AbstractMediaPaymentHandler {

        /**
         * Head of the chain to re-run, normally the ProcessBeginHandler that precedes this
         * handler.
         */
        public final AbstractMediaPaymentHandler target;

        public RecursiveHandler(FragmentActivity activity, AbstractMediaPaymentHandler target) {
            super(activity);
            this.target = target;
        }

        @Override
        public void process(Bundle bundle) {
            // Runs before any termination check, so it acts even though the flag arrives alongside
            // RESULT.
            if(bundle.getBoolean("PROCEED_RECURSIVE", false)) {
                // Removing the flag first keeps the next pass from restarting again when it
                // reaches this handler.
                bundle.remove("PROCEED_RECURSIVE");
                // Clearing RESULT is what lets the verifying handlers do real work on the second
                // pass; left in place, they would all pass straight through.
                bundle.remove("PROCEED_TERMINATION");
                // No proceedNext: the restarted chain reaches CallbackHandler and
                // ProcessEndHandler itself, so the caller hears only the final outcome.
                target.process(bundle);
            } else {
                proceedNext(bundle);
            }
        }
    }

    /**
     * Maps the run's termination onto the caller's callback. RESULT calls onResult with the Bundle
     * and ACTION_REQUIREMENT; INTERRUPTION calls onInterruption with the last recorded step name.
     */
    public static class CallbackHandler extends AbstractMediaPaymentHandler {

        public CallbackHandler(FragmentActivity activity, MediaPaymentCallback callback) {
            super(activity, callback);
        }

        @Override
        public void process(Bundle bundle) {
            // A run with no termination, or any other value, calls neither method.
            if(TextUtils.equals(bundle.getString("PROCEED_TERMINATION"), "RESULT")) {
                if(getCallback() != null) {
                    getCallback().onResult(bundle, bundle.getString("ACTION_REQUIREMENT"));
                }
            } else if(TextUtils.equals(bundle.getString("PROCEED_TERMINATION"), "INTERRUPTION")) {
                if(getCallback() != null) {
                    getCallback().onInterruption(bundle.getString("PROCEED_STATE"));
                }
            }

            // Always forwards so ProcessEndHandler can dismiss the loading dialog.
            proceedNext(bundle);
        }
    }

    /**
     * Links target after previous, skipping the link when previous is null, and returns target so
     * setNext calls can follow.
     */
    public static AbstractMediaPaymentHandler linkHandler(AbstractMediaPaymentHandler previous, AbstractMediaPaymentHandler target) {
        if (previous != null) {
            previous.setNext(target);
        }
        return target;
    }

    //------------------
    // context
    //------------------
    public static class ResponsibilityContext {
        /**
         * Every flag starts false. startWatchMedia copies each one into a Bundle key of the same
         * meaning; startMediaPayment reads only skipViewingRightVerification.
         */
        public boolean skipRatingVerification = false;
        public boolean skipDeviceVerification = false;
        public boolean forceDeviceVerification = false;
        public boolean skipTokenVerification = false;
        public boolean forceTokenVerification = false;
        public boolean skipPlayVerification = false;
        public boolean skipViewingRightVerification = false;
        public boolean skipRestoreVerification = false;

        /**
         * Same as calling the constructor; kept so callers can write create().setX(...).
         */
        public static ResponsibilityContext create() {
            return new ResponsibilityContext();
        }

        /**
         * Force flags are read when a flow starts, and a handler can raise
         * FORCE_DEVICE_VERIFICATION in the Bundle during a run.
         */
        public boolean getForceDeviceVerification() {
            return forceDeviceVerification;
        }

        public boolean getForceTokenVerification() {
            return forceTokenVerification;
        }

        public boolean getSkipDeviceVerification() {
            return skipDeviceVerification;
        }

        public boolean getSkipPlayVerification() {
            return skipPlayVerification;
        }

        public boolean getSkipRatingVerification() {
            return skipRatingVerification;
        }

        public boolean getSkipRestoreVerification() {
            return skipRestoreVerification;
        }

        public boolean getSkipTokenVerification() {
            return skipTokenVerification;
        }

        public boolean getSkipViewingRightVerification() {
            return skipViewingRightVerification;
        }

        /**
         * Every setter returns this so flags can be chained onto create().
         */
        public ResponsibilityContext setForceTokenVerification(boolean forceTokenVerification) {
            this.forceTokenVerification = forceTokenVerification;
            return this;
        }

        public ResponsibilityContext setSkipDeviceVerification(boolean skipDeviceVerification) {
            this.skipDeviceVerification = skipDeviceVerification;
            return this;
        }

        public ResponsibilityContext setSkipPlayVerification(boolean skipPlayVerification) {
            this.skipPlayVerification = skipPlayVerification;
            return this;
        }

        public ResponsibilityContext setSkipRatingVerification(boolean skipRatingVerification) {
            this.skipRatingVerification = skipRatingVerification;
            return this;
        }

        public ResponsibilityContext setSkipRestoreVerification(boolean skipRestoreVerification) {
            this.skipRestoreVerification = skipRestoreVerification;
            return this;
        }

        public ResponsibilityContext setSkipTokenVerification(boolean skipTokenVerification) {
            this.skipTokenVerification = skipTokenVerification;
            return this;
        }

        public ResponsibilityContext setSkipViewingRightVerification(boolean skipViewingRightVerification) {
            this.skipViewingRightVerification = skipViewingRightVerification;
            return this;
        }
    }

    /**
     * Result of fetchProgramMedia: onProgramMediaModel may receive null, and onError may receive
     * null errors.
     */
    public interface IProgramMediaModelResponse {

        void onProgramMediaModel(ProgramMediaModel programMediaModel);

        void onError(GqlBaseErrors error);

    }

    /**
     * Caller's view of how a run ended, delivered by CallbackHandler.
     */
    public interface MediaPaymentCallback {

        /**
         * actionRequirement is null unless the parental-control setup dialog was confirmed, which
         * stores the returned watch type.
         */
        void onResult(Bundle bundle, String actionRequirement);

        /**
         * state is the STATE_NAME the last verifying handler wrote before the run stopped.
         */
        void onInterruption(String state);

    }

}
