/*
 * Builds the future for a signal request by creating a web view for the session's response, wiring
 * a generator component to it and loading the settings' content into that view. When the page load
 * completes, FragmentResultMapper in mode 1 maps the result on the owner's executor, so the future
 * yields the generator's ad.
 */
package ads.crypto;

import async.ResultFuture;

public final class SignalFutureBuilder implements FutureSupplier {
	public final WebAdLoader owner;
	public final Settings settings;
	public final AdSession session;
	public final ServiceRegistry services;

	public SignalFutureBuilder(WebAdLoader owner, Settings settings, AdSession session, ServiceRegistry services) {
		this.owner = owner;
		this.settings = settings;
		this.session = session;
		this.services = services;
	}

	@Override
	public ResultFuture buildSignals(Object requestId) throws RenderException {
		final WebAdLoader owner = this.owner;
		Settings settings = this.settings;
		AdSession session = this.session;
		ServiceRegistry services = this.services;
		CookieBox cookies = owner.webViewProvider.create(owner.requestContext.config, settings, (ResponseInfo) session.details.payload);
		cookies.setViewOption(settings.viewOption);
		// Fails fast when no service registry was supplied.
		services.getClass();
		final SettableResult future = new SettableResult();

		final ComponentSpec listener = new ComponentSpec(session, settings, null);
		final SignalHandler signalHandler = new SignalHandler(
			owner.context,
			owner.clientInfo,
			future,
			settings,
			cookies,
			owner.requestContext,
			owner.useExtraOptions,
			owner.extraOptions,
            owner.monitor
		);

		final GeneratorComponent generator = owner.componentFactory.createComponent(listener, new HandlerBinding(signalHandler, cookies));
		// The future is shared with signalHandler, so the generator is placed in it before the
		// event listener and view binding are attached.
		future.set(generator);

		generator
			.getEventSource()
			.addListener(new WebViewListener(cookies, 1), AdExecutors.SHARED);

		// Extra options reach the binder only when useExtraOptions is set; otherwise it receives
		// null.
		generator.getViewBinder().bind(cookies, true, owner.useExtraOptions ? owner.extraOptions : null);

		generator.getViewBinder();

		return FutureUtil.transform(
			PageLoader.load(
				cookies,
				settings.content.location,
				settings.content.data
			),
			new FragmentResultMapper(owner, cookies, settings, generator, 1),
			owner.executor
		);
	}
}
