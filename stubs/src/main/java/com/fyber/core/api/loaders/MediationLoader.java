// Stand-in for the ad SDK's mediation loader (the SDK is not served here): no other ad network's
// SDK is bundled, so no mediated network fills and every load completes without a result (null).
package com.fyber.core.api.loaders;

import android.content.Context;

import com.fyber.ads.Ad;
import com.fyber.ads.mediation.base.MediationAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class MediationLoader<R, E> {

	public final MediationAdapter<?> mediation;

	private MediationLoader(final MediationAdapter<?> mediation) {
		this.mediation = mediation;
	}

	public Future<R> load(final Context context, final Ad ad) {
		final FutureTask<R> load = new FutureTask<R>(new Callable<R>() {
			@Override
			public R call() {
				return null;
			}
		});
		load.run();
		return load;
	}

	public static final class Builder {
		private MediationAdapter<?> mediation;

		public Builder withMediation(final MediationAdapter<?> mediation) {
			this.mediation = mediation;
			return this;
		}

		public <R, E> MediationLoader<R, E> build() {
			return new MediationLoader<R, E>(mediation);
		}
	}
}
