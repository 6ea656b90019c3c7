/*
 * JVM tests for the ad callback classes, run under Robolectric so that Bundle, Uri, Log, Binder
 * and activities work. recorder builds a dynamic Proxy for a listener interface that appends
 * "method args" to the shared calls list. One list can therefore check the order of callbacks
 * across several collaborators. Futures are handed in already complete and executors run inline,
 * so nearly everything happens on the test thread. ShadowLog entries tagged "Ads" are flattened to
 * "priority:message:cause message" for comparison.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.JsonWriter;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.internal.ads.zzahb;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {
    /**
     * The list is synchronized because a recorded callback can run on whatever thread completes a
     * future, such as an executor's thread in the connection test.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * An implementation of the interface that notes each call with its arguments.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // Proxy passes null args for methods without parameters, which would otherwise break
            // the loop.
            for (Object arg : args == null ? new Object[0] : args) {
                // zzahb arguments are printed as their name followed by their errorCode, giving
                // strings such as "loaded0" and "failed3" in the assertions.
                call.append(' ').append(arg instanceof zzahb ? ((zzahb) arg).name + ((zzahb) arg).errorCode : arg);
            }
            calls.add(call.toString());
            // A proxy that returns null from a method with a boolean return type throws
            // NullPointerException, so boolean methods get false instead; every other return type
            // gets null.
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    private static List<String> logs() {
        List<String> logs = new ArrayList<>();
        // The item type is the Log priority, so 6 is ERROR and 5 is WARN in the expected strings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) logs.add(item.type + ":" + item.msg + ":" + item.throwable.getMessage());
        return logs;
    }

    @Test
    public void responseBuilderAssemblesPartsAndSkipsNullTags() throws Exception {
        View video = new View(RuntimeEnvironment.getApplication());
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        AdTag first = new AdTag(video, box);
        AdTag third = new AdTag(null, null);
        AdImage image = new AdImage();
        AdImage icon = new AdImage();
        AdImage asset = new AdImage();
        List<AssetEntry> assets = Arrays.asList(new AssetEntry(1, "title", "Hi", null), new AssetEntry(2, "logo", "x", asset));
        // Arguments are given in the order the callable reads them: builder, base response, items,
        // two images, a null future, the JSON, three tags and the asset list.
        AdResponse response = (AdResponse) new AdResponseBuilderCallable(new AdResponseLoader(), done(new AdResponse()), done(List.of("a")),
                done(image), done(icon), done(null), new JSONObject("{\"primary\":\"Buy\"}"), done(first), done(null), done(third), done(assets)).call();
        assertEquals(List.of("a"), response.items);
        assertSame(image, response.image);
        assertSame(icon, response.secondImage);
        assertEquals("Buy", response.primary);
        assertNull(response.secondary);
        // The first tag is taken apart into its view and its container; a null second tag leaves
        // secondTag null, and the third tag is kept whole even though both of its parts are null.
        assertSame(video, response.tagView);
        assertSame(box, response.tagContainer);
        assertNull(response.secondTag);
        assertSame(third, response.thirdTag);
        // Assets are split by content: the text-only entry goes to firstValues keyed by its name,
        // and the entry that carries an image goes to secondValues, mapped to that image.
        assertEquals(Collections.singletonMap("title", "Hi"), response.firstValues);
        assertEquals(Collections.singletonMap("logo", asset), response.secondValues);
    }

    /**
     * The future is already complete, so call() never waits on it.
     */
    private static CompletableFuture<Object> done(Object value) {
        return CompletableFuture.completedFuture(value);
    }

    /**
     * The loader gets recorded view callbacks, an EventForwarder over a recorded TaskExecutor, an
     * inline executor, and logged::add to collect the Bundles it logs.
     */
    private InterstitialLoader interstitialLoader(List<Bundle> logged) {
        return new InterstitialLoader(recorder(AdViewCallbacks.class), new EventForwarder(recorder(TaskExecutor.class)),
                Runnable::run, logged::add);
    }

    @Test
    public void interstitialSuccessHandsListenersToTheAdAndLogsTheResponse() {
        List<Bundle> logged = new ArrayList<>();
        InterstitialLoader loader = interstitialLoader(logged);
        // pendingLoad is set here so the test can see success clear it back to null.
        loader.pendingLoad = new CompletableFuture<>();
        AdEventHub hub = new AdEventHub();
        AdResponse adResponse = new AdResponse();
        adResponse.metadata = "{\"m\":1}";
        LoadedInterstitialAd ad = new LoadedInterstitialAd(hub, adResponse, new ResponseInfo("r1"));
        new InterstitialAdLoadListener(loader, recorder(AdListener.class), new SignalsBuilder(), null).onSuccess(ad);
        assertNull(loader.pendingLoad);
        // On success the loader's own listeners are installed on the ad's event hub.
        assertSame(InterstitialLoader.getAdListener(loader), hub.adListener);
        assertSame(InterstitialLoader.getEventListener(loader), hub.eventListener);
        // The expected order is one onAdLoaded carrying the ad, then one with no arguments, then
        // an executed event that prints as loaded0.
        assertEquals(List.of("onAdLoaded " + ad, "onAdLoaded", "execute loaded0"), calls);
        // The logged Bundle combines the response metadata, the id from ResponseInfo and
        // success=true.
        assertEquals("{\"m\":1} r1 true", logged.get(0).getString("metadata") + " " + logged.get(0).getString("response_id") + " " + logged.get(0).getBoolean("success"));
        // onSuccess takes any Object and casts it, so a value that is not an ad throws
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> new InterstitialAdLoadListener(loader, null, null, null).onSuccess("ad"));
    }

    @Test
    public void interstitialFailureWithCallbacksOffNotifiesReportsAndLogsTheError() {
        List<Bundle> logged = new ArrayList<>();
        InterstitialLoader loader = interstitialLoader(logged);
        // The mapper turns any throwable into error code 3 carrying the throwable's message.
        ErrorMapper errors = new ErrorMapper(t -> new AdErrorParcel(3, t.getMessage()), recorder(ErrorMapper.Listener.class));
        // The flag lives in a shared registry, so it is cleared in finally to keep later tests
        // from seeing it off.
        FlagRegistry.current().values.put(AdFlags.loaderCallbacksEnabled, false);
        try {
            new InterstitialAdLoadListener(loader, recorder(AdListener.class), new SignalsBuilder(), errors).onFailure(new Exception("no fill"));
        } finally {
            FlagRegistry.current().values.clear();
        }
        assertEquals(2, calls.size());
        assertTrue(calls.get(0).startsWith("notifyError unnamed.AdErrorParcel"));
        assertEquals("onLoadFailed", calls.get(1));
        // The error is logged as "error <code>:<message>" at priority 6, with the original
        // exception attached.
        assertEquals(List.of("6:InterstitialAdLoader.onFailure: error 3:no fill"), logs());
        assertEquals("3 false", logged.get(0).getInt("error_code") + " " + logged.get(0).getBoolean("success"));
        // With the flag cleared and no SignalsBuilder, a different path runs; entry 2 is not
        // checked, and entries 3 to 5 give this path's order.
        new InterstitialAdLoadListener(loader, recorder(AdListener.class), null, errors).onFailure(new Exception("again"));
        assertEquals(List.of("onAdFailed", "execute failed3", "onLoadFailed"), calls.subList(3, 6));
        // The second failure logs no Bundle, so only the first one is there.
        assertEquals(1, logged.size());
    }

    @Test
    public void signalCallbackForwardsUrisAndQueuesRewrittenClicks() throws Exception {
        zzv generator = new zzv(true, "sig");
        SignalCallback callback = new SignalCallback(generator, recorder(RemoteUriCallback.class));
        // Only the first URI has the click path; the second must pass through without being
        // rewritten.
        ArrayList<Uri> uris = new ArrayList<>(List.of(Uri.parse("https://ad.test/pagead/aclk?x=1"), Uri.parse("https://ad.test/img")));
        callback.onSuccess(uris);
        callback.onFailure(new Exception());
        // A failure with no message is reported as "Internal error: null".
        assertEquals(List.of("onSuccess " + uris, "onError Internal error: null"), calls);
        // The click URI keeps its own query, gains ms=sig and v=1, and is queued on the
        // generator's pinger; the other URI is not queued.
        assertEquals(List.of("https://ad.test/pagead/aclk?x=1&ms=sig&v=1"), generator.pinger.queued);
        zzv quiet = new zzv(false, "sig");
        new SignalCallback(quiet, recorder(RemoteUriCallback.class)).onSuccess(uris);
        // A generator built with false queues nothing, even for the same click URI.
        assertEquals(List.of(), quiet.pinger.queued);
    }

    /**
     * A pending result that completes when set, running its listeners then.
     */
    static class Result extends CompletableFuture<Object> implements TaskExecutor {
        /**
         * Events are ignored; the test only uses this class as a future.
         */
        public void execute(zzahb event) {}
        public void set(Object result) { complete(result); }
        public void setException(Throwable t) { completeExceptionally(t); }
        /**
         * whenCompleteAsync runs the listener on the given executor whether the result completed
         * normally or with an exception.
         */
        public void addListener(Runnable listener, Executor executor) { whenCompleteAsync((v, t) -> listener.run(), executor); }
    }

    @Test
    public void connectionCallbacksLoadOnlyOnTheFirstConnection() throws Exception {
        // The cache-interface Service answers code 1 with a CacheEntry holding {7}.
        BinderProxiesTest.Service service = new BinderProxiesTest.Service("com.google.android.gms.ads.internal.cache.ICacheService");
        SignalLoader owner = new SignalLoader(new SignalClientWrapper(new CacheServiceProxy(service)));
        Result result = new Result();
        ConnectionCallbacks callbacks = new ConnectionCallbacks(owner, new LoaderListener("u"), result);
        callbacks.onConnected(null);
        // The second onConnected triggers no new transaction: service.calls keeps a single entry.
        callbacks.onConnected(null);
        // The wait is bounded at five seconds because the result may be completed away from the
        // test thread.
        assertArrayEquals(new byte[] {7}, ((CacheEntry) result.get(5, TimeUnit.SECONDS)).data);
        // "1:1:u" means code 1, the int 1 read first, and the request's string "u".
        assertEquals(List.of("1:1:u"), service.calls);
        SignalLoader unbound = new SignalLoader(null);
        new ConnectionCallbacks(unbound, null, result).onConnected(null);
        // With no client wrapper, onConnected marks the loader as handled and sends no request.
        assertTrue(SignalLoader.isHandled(unbound));
    }

    @Test
    public void valuesApplierWritesTheConfigAsItIsAtCallTime() {
        AdConfig config = new AdConfig();
        ValuesApplier applier = new ValuesApplier(config);
        // settings is assigned after the applier is built, and the output shows this Bundle, so
        // the applier reads the config when apply runs.
        config.settings = new Bundle();
        applier.apply(recorder(ConfigWriter.class));
        assertEquals(List.of("applyConfig Bundle[{}] null"), calls);
    }

    @Test
    public void failuresAreLoggedAndListenersCalledOnlyWhenSet() {
        // The tag passed in is not used: the failure is logged as
        // "ActiveViewListener.callActiveViewJs" with the exception's message.
        new ActiveViewCallback("ignored").onFailure(new Exception("js"));
        AdErrorParcel error = new AdErrorParcel(1, "x");
        RemoteCallUtil.invokeListenerSafely(new AtomicReference<>(recorder(AdHandler.class)), new AdHandlerDispatcher(error));
        // An empty reference means no listener is set, so nothing is called or logged.
        RemoteCallUtil.invokeListenerSafely(new AtomicReference<AdHandler>(), new AdHandlerDispatcher(error));
        // A RemoteException is logged as an error and swallowed.
        RemoteCallUtil.invokeListenerSafely(new AtomicReference<>("l"), l -> { throw new RemoteException("down"); });
        // A NullPointerException is logged as a warning and swallowed.
        RemoteCallUtil.invokeListenerSafely(new AtomicReference<>("l"), l -> { throw new NullPointerException("npe"); });
        // Any other runtime exception is passed on to the caller.
        assertThrows(IllegalStateException.class,
                () -> RemoteCallUtil.invokeListenerSafely(new AtomicReference<>("l"), l -> { throw new IllegalStateException(); }));
        assertEquals(List.of("onAdError " + error), calls);
        assertEquals(List.of("6:ActiveViewListener.callActiveViewJs:js", "6:#007 Could not call remote method.:down",
                "5:NullPointerException occurs when invoking a method from a delegating listener.:npe"), logs());
    }

    @Test
    public void errorDescriptionWritesParamsEvenWithoutADescription() throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginArray().beginObject();
        // writeJson writes a name and value, so it must be called inside an open object; here it
        // adds a "params" object.
        new ErrorDescriptionJson("timeout").writeJson(writer);
        writer.endObject().beginObject();
        // A null description still writes "params", as an empty object.
        new ErrorDescriptionJson(null).writeJson(writer);
        writer.endObject().endArray().close();
        assertEquals("[{\"params\":{\"error_description\":\"timeout\"}},{\"params\":{}}]", out.toString());
    }

    @Test
    public void customTabLauncherOpensTheUriAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("https://ad.test/landing");
        // The launcher asks the listener for a session (the recorder answers null), starts a VIEW
        // intent for the URI with the session extra present, and then reports onLaunched with the
        // activity.
        new CustomTabLauncher(null, recorder(LaunchListener.class), activity, uri).launch();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(uri, opened.getData());
        assertTrue(opened.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(List.of("getSession", "onLaunched " + activity), calls);
    }
}
