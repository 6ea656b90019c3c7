/*
 * Opens a URI in a custom tab tied to the listener's session, then tells the listener the launch
 * happened. The omlUtil constructor argument is accepted but not kept.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.google.android.gms.ads.internal.util.zzt;

public final class CustomTabLauncher implements Launchable {
	    public final LaunchListener listener;

	    public final Context context;

	    public final Uri uri;

	    public CustomTabLauncher(
	        zzt omlUtil,
	        LaunchListener listener,
	        Context context,
	        Uri uri) {
	        this.listener = listener;
	        this.context = context;
	        this.uri = uri;
	    }

	    @Override
	    public void launch() {

	        CustomTabsSession session =
	            listener.getSession();

	        CustomTabsIntent tabsIntent =
	            new CustomTabsIntent.Builder(session).build();

	        // A null package list lets CustomTabsClient choose among the installed browsers. If
	        // none qualifies the result is null, and setPackage(null) leaves the intent unpinned.
	        String packageName = CustomTabsClient.getPackageName(context, null);

	        // Pins the intent to the custom-tabs browser package CustomTabsClient finds for this context.
	        tabsIntent.intent.setPackage(packageName);

	        tabsIntent.launchUrl(context, uri);

	        // The cast needs context to be an Activity. Any other Context throws
	        // ClassCastException, and by then the tab has already been launched.
	        listener.onLaunched((Activity) context);
	    }
	}
