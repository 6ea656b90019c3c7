/*
 * Tests the binder proxies by pointing them at an in-process Binder, where transact reaches
 * onTransact directly and no remote service is needed. Service first checks the interface token
 * the proxy wrote. It then unpacks arguments according to the token and the code, records them as
 * a string in calls, and writes a reply. AdCallbacksTest reuses Service to back a
 * CacheServiceProxy.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxiesTest {
    /**
     * A service that checks the token, keeps each code with what the parcel held, and answers.
     */
    static class Service extends Binder {
        /**
         * The interface descriptor each proxy must write ahead of its arguments.
         */
        final String token;
        final List<String> calls = new ArrayList<>();
        /**
         * Keeps the binder received with code 1, so a test can check that the same object arrived.
         */
        IBinder strongBinder;

        Service(String token) {
            this.token = token;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException if the parcel does not start with this
            // token; it must be the first read because the token comes before the arguments.
            data.enforceInterface(token);
            if (token.endsWith("ICacheService")) {
                // Java evaluates the operands from left to right, so the int is read before the
                // string, matching the order the proxy writes them.
                calls.add(code + ":" + data.readInt() + ":" + data.readString());
                // The "no exception" header must come first, because the proxy reads it before the
                // value.
                reply.writeNoException();
                if (code == 3) {
                    reply.writeLong(42L);
                } else {
                    // writeTypedObject writes 0 for null and 1 followed by the object otherwise;
                    // code 1 gets the entry and code 2 gets null.
                    reply.writeTypedObject(code == 1 ? new CacheEntry(new byte[] {7}) : null, 0);
                }
            } else if (code == 1) {
                strongBinder = data.readStrongBinder();
                calls.add("1");
            } else {
                // For code 3 an int and then a string follow; for AdErrorParcel(2, "no fill") this
                // records "3:1:2:no fill", where 1 is the marker for a non-null object.
                calls.add(code + ":" + data.readInt() + (code == 3 ? ":" + data.readInt() + ":" + data.readString() : ""));
            }
            // Returning true marks the transaction as handled.
            return true;
        }
    }

    @Test
    public void cacheServiceProxySendsEachCodeWithTheRequest() throws Exception {
        Service service = new Service("com.google.android.gms.ads.internal.cache.ICacheService");
        CacheServiceProxy proxy = new CacheServiceProxy(service);
        LoaderListener request = new LoaderListener("https://a/b");
        // getCacheSize sends code 3 and receives 42 from the reply.
        assertEquals(42L, proxy.getCacheSize(request));
        assertArrayEquals(new byte[] {7}, proxy.fetchCacheEntry(request).data);
        assertNull(proxy.fetchCacheEntryAlt(request));
        // The calls follow the order of the proxy methods: 3, 1 and then 2, each with the marker 1
        // and then the request's URL.
        assertEquals(List.of("3:1:https://a/b", "1:1:https://a/b", "2:1:https://a/b"), service.calls);
    }

    @Test
    public void appOpenCallbackProxySendsEachCodeWithItsArgument() throws Exception {
        Service service = new Service("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
        AppOpenAdLoadCallbackProxy proxy = new AppOpenAdLoadCallbackProxy(service);
        Binder adBinder = new Binder();
        // The lambda implements the ad interface; because the binder stays in-process, the exact
        // object comes back as strongBinder.
        proxy.onAppOpenAdLoaded(() -> adBinder);
        // Code 2 carries only the int argument, which is 3 here.
        proxy.onLoadErrorCode(3);
        proxy.onAdFailedToLoad(new AdErrorParcel(2, "no fill"));
        assertSame(adBinder, service.strongBinder);
        assertEquals(List.of("1", "2:3", "3:1:2:no fill"), service.calls);
    }
}
