/*
 * Casts the object it receives to a ConfigWriter and applies the captured config's settings and
 * extras to it. Any other type throws ClassCastException.
 */
package unnamed;

public final class ValuesApplier implements ValueCallback {
	        public final AdConfig adConfig;
	        public ValuesApplier(final AdConfig adConfig) {
	            this.adConfig = adConfig;
	        }

	        @Override
	        public void apply(final Object object) {
	            final ConfigWriter configWriter = (ConfigWriter) object;

	            final AdConfig adConfig = this.adConfig;

	            configWriter.applyConfig(adConfig.settings, adConfig.extras);
	        }
	    }
