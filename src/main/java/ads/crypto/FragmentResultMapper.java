/*
 * Maps a completed response to the stored component's result and ignores the response itself. It
 * pauses the fragment, running the configured pause first when settings ask for it, then reads the
 * component as SimpleAdComponent in mode 0 or as AdComponent in any other mode.
 */
package ads.crypto;

import androidx.activity.result.c_2;

public final class FragmentResultMapper implements ValueMapper {

	public final int mode;

	public final AdLoader host;
	public final Fragment fragment;
	public final Settings settings;
	public final c_2 result;

	public FragmentResultMapper(
		AdLoader host,
		CookieBox fragment,
		Settings settings,
		c_2 result,
		int mode
	) {
		this.mode = mode;
		this.host = host;
		this.fragment = fragment;
		this.settings = settings;
		this.result = result;
	}

	// The mode selects which component type the stored result is read as.
	@Override
	public Object apply(Object response)
	{
		switch (mode) {
			case 0: {
				Fragment fragment = this.fragment;
				if (this.settings.configuredPause) {
					fragment.prepareConfiguredPause();
				}

				SimpleAdComponent result = (SimpleAdComponent) this.result;

				// Both branches pause the fragment before reading the component's result.
				fragment.preparePause();
				fragment.onPause();

				return result.getResult();
			}
			default: {
				Fragment fragment = this.fragment;
				if (this.settings.configuredPause) {
					fragment.prepareConfiguredPause();
				}

				AdComponent result = (AdComponent) this.result;

				fragment.preparePause();
				fragment.onPause();

				return result.getAd();
			}
		}
	}
}
